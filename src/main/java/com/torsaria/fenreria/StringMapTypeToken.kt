/*
 * Lets Gson deserialize JSON into HashMap<String, String> despite type erasure.
 */
package com.torsaria.fenreria

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<HashMap<String, String>>()
