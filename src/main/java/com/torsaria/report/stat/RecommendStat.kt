/*
 * Event stat that fixes BaseEventStat's first argument to recommend; callers supply the event
 * name.
 */
package com.torsaria.report.stat

class RecommendStat(event: String) :
    BaseEventStat("recommend", event)
