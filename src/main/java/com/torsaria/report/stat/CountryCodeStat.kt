/*
 * Generic event report filed under module register with a caller-chosen event.
 */
package com.torsaria.report.stat

class CountryCodeStat(event: String) : BaseEventStat("register", event) {
}
