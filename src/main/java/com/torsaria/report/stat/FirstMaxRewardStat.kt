/*
 * Fixed event report with module ad, event first_reward and no extra fields.
 */
package com.torsaria.report.stat

class FirstMaxRewardStat : BaseEventStat("ad", "first_reward") {

}
