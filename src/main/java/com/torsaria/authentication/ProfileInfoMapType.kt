/*
 * Subclassing TypeToken keeps the full Map<String, Any> type available to Gson at runtime.
 */
package com.torsaria.authentication

import com.google.gson.reflect.TypeToken

class ProfileInfoMapType : TypeToken<Map<String, Any>>()
