/*
 * Holds an optional style string and list of EntryItem, both defaulting to empty.
 */
package com.torsaria.app.bean

data class ActivitiesItem(val style:String? = "",
                          val items:List<EntryItem>? = listOf())
