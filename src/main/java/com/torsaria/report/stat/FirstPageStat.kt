/*
 * Generic event report under module client with a caller-chosen event name.
 */
package com.torsaria.report.stat

class FirstPageStat(event: String) : BaseEventStat("client", event)
