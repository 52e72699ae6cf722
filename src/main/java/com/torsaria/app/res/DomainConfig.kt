/*
 * Maps short region codes to host suffixes that each begin with a dot, held in a TreeMap so
 * iteration runs in alphabetical key order.
 */
package com.torsaria.app.res

import java.util.SortedMap
import java.util.TreeMap

object DomainConfig {
    /**
     * A suffix may serve several keys, as "my" and "bd" share one.
     */
    val domains: SortedMap<String, String> = TreeMap(mapOf(
        "global" to ".site-alpha.example",
        "vn" to ".site-bravo.example",
        "th" to ".site-charlie.example",
        "in" to ".site-delta.example",
        "id" to ".site-echo.example",
        "ph" to ".site-foxtrot.example",
        "br" to ".site-golf.example",
        "ar" to ".site-hotel.example",
        "tr" to ".site-india.example",
        "eg" to ".site-juliet.example",
        "mx" to ".site-kilo.example",
        "my" to ".site-lima.example",
        "ru" to ".site-mike.example",
        "bd" to ".site-lima.example",
        "co" to ".site-november.example"
    ))
}
