/*
 * Wraps exactly one GameItem, which cannot be null.
 */
package com.torsaria.app.bean

data class FenreriaItem(val  game:GameItem )
