/*
 * Lets Gson deserialize JSON into GiftBoxBean by capturing its full type.
 */
package com.torsaria.app.repository

import com.torsaria.app.bean.GiftBoxBean
import com.google.gson.reflect.TypeToken

class GiftBoxTypeToken : TypeToken<GiftBoxBean>()
