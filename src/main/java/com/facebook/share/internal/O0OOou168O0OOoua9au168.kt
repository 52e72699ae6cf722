package com.facebook.share.internal

import com.facebook.share.model.ShareOpenGraphAction
import com.facebook.share.model.ShareOpenGraphObject
import com.facebook.share.model.ShareOpenGraphValueContainer
import com.facebook.share.model.SharePhoto
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object O0OOou168O0OOoua9au168 {
  interface oOooOu119oOooOu1051u119 {
    fun oOooOęoOooOၑę(photo: SharePhoto): JSONObject?
  }

  /**
   * Returns null for a null action, not an empty object; each key's value goes through
   * oOoooĚoOoooюĚ.
   */
  @Throws(JSONException::class)
  fun oOooOęoOooOၑę(action: ShareOpenGraphAction?, photoConverter: oOooOu119oOooOu1051u119?): JSONObject? {
    action ?: return null
    val result = JSONObject()
    for (key in action.keySet()) {
      result.put(key, oOoooĚoOoooюĚ(action.get(key), photoConverter))
    }
    return result
  }

  /**
   * Converts a value of a ShareOpenGraphAction (a primitive, SharePhoto, ShareOpenGraphObject or
   * List) into its JSON representation, serializing nested objects recursively.
   *
   * @param value The value to be serialized.
   * @param photoConverter Maps a SharePhoto to a JSONObject; without it photos become null.
   * @return The JSON representation, or null if the value cannot be converted.
   */
  @Throws(JSONException::class)
  fun oOoooĚoOoooюĚ(value: Any?, photoConverter: oOooOu119oOooOu1051u119?): Any? {
    // A null value becomes JSONObject.NULL so its key is kept, since JSONObject.put with a null
    // value removes the key.
    return if (value == null) {
      JSONObject.NULL
    } else if (
        value !is String &&
            value !is Boolean &&
            value !is Double &&
            value !is Float &&
            value !is Int &&
            value !is Long) {
      try {
        when (value) {
          is SharePhoto -> {
            return photoConverter?.oOooOęoOooOၑę(value)
          }
          is ShareOpenGraphObject -> {
            val o: ShareOpenGraphValueContainer<*, *> = value
            val jsonObject = JSONObject()
            for (key in o.keySet()) {
              jsonObject.put(key, oOoooĚoOoooюĚ(o.get(key), photoConverter))
            }
            return jsonObject
          }
          is List<*> -> {
            val array = JSONArray()
            for (o: Any? in value) {
              array.put(oOoooĚoOoooюĚ(o, photoConverter))
            }
            return array
          }
        }
        // Other types, including Short, Byte, Char and Map, give null.
        null
      } catch (e: Exception) {
        null
      }
    } else {
      value
    }
  }
}
