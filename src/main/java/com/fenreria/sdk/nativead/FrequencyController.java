/*
 * Decides whether a native ad impression counts, keyed by trigger id. Only the "normal" mode can
 * return true, and any other mode returns false. In that mode the visible rate must meet the
 * tracker's minimum, and the first qualifying time per trigger is remembered. The elapsed seconds
 * since then must reach the minimum time, and ListDivider must not report the id as listed with
 * the tracker's urls.
 */
package com.fenreria.sdk.nativead;

import com.fenreria.sdk.AdvertData;

import java.util.HashMap;
import java.util.Map;

public class FrequencyController {
    public final String frequencyMode;
    public final Map<String, Long> firstShownTimes = new HashMap<>();

    public FrequencyController(String frequencyMode) {
        this.frequencyMode = frequencyMode;
    }

    public boolean shouldShowAd(String triggerId,
                                AdvertData.ImpTracker impTracker,
                                float visibleRate) {
        switch (frequencyMode) {
            case "normal":
                boolean shown = impTracker.getImpMinRate() == 0 || visibleRate >= impTracker.getImpMinRate();
                if (shown) {
                    if (!firstShownTimes.containsKey(triggerId)) {
                        firstShownTimes.put(triggerId, System.currentTimeMillis());
                    }
                    long firstShownTime = firstShownTimes.get(triggerId);
                    // Counts whole seconds since the first qualifying view, so 2.9s truncates to 2
                    // and fails a minimum of 3. A minimum of 0 skips this check.
                    int duration = (int) ((System.currentTimeMillis() - firstShownTime) / 1000);

                    boolean durationValid = impTracker.getImpMinTime() == 0 || duration >= impTracker.getImpMinTime();
                    if (durationValid && !ListDivider.getInstance().isListed(triggerId, impTracker.getUrls())) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }
}
