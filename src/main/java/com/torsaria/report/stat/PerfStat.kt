/*
 * Event stat that fixes BaseEventStat's first argument to client_perf; callers supply the event
 * name.
 */
package com.torsaria.report.stat

class PerfStat(event: String) : BaseEventStat("client_perf", event)
