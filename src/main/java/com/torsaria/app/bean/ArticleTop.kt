/*
 * Holds a url, text and logo, all required and never null.
 */
package com.torsaria.app.bean

data class ArticleTop(val url:String ,val text:String, val logo:String)
