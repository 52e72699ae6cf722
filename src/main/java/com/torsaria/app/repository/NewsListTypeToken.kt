package com.torsaria.app.repository

import com.torsaria.app.bean.NewsBean
import com.google.gson.reflect.TypeToken

// 用于 Gson 泛型反序列化
class NewsListTypeToken : TypeToken<List<NewsBean>>()
