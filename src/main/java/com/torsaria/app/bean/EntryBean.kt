/*
 * Both URL entries default to null, and both lists default to empty yet still accept null.
 */
package com.torsaria.app.bean

data class EntryBean(
    val feedback: EntryUrl? = null,
    val wallet: EntryUrl? = null,
    val shortcuts: List<EntryItem>? = emptyList(),
    val activities: List<ActivitiesItem>? = emptyList()
)
