/*
 * Groups two CidsItem entries, recommend and video; neither may be null.
 */
package com.torsaria.app.bean

data class Cids(val recommend: CidsItem, val video: CidsItem)
