package com.torsaria.app.bean

/** Push limits: how long (seconds) a notification stays, how many ungrouped ones are kept. */
data class PushConfig(val showMaxTtl: Int? = null, val nogroupMaxCnt: Int? = null)
