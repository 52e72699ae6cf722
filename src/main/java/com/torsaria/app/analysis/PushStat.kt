/*
 * Base for push statistics: module is fixed to push, and ts records wall-clock milliseconds at
 * creation.
 */
package com.torsaria.app.analysis

abstract class PushStat {
    val module = "push"
    val ts = System.currentTimeMillis()
}
