/*
 * Tracks playback state for one video: its URLs, the current position, whether it finished, which
 * quartile reports were sent, and a map of progress times. updatePosition stores each new
 * position, and a position under 1000 clears the report flags and the progress map. equals and
 * hashCode compare the same fields, so instances can serve as map keys or be compared across
 * updates, as long as they are not mutated while stored.
 */
package com.fenreria.sdk;

import java.util.Map;
import java.util.Objects;

public class VideoPlayData {

    public String url;
    public String fileUrl;

    /**
     * Written by updatePosition and included in equality, so moving the position changes the hash
     * code.
     */
    public long position;
    public boolean finish;

    public boolean haveReportFirstQuartile;
    public boolean haveReportMidpoint;
    public boolean haveReportThirdQuartile;
    public boolean haveReportCompletion;
    /**
     * Keys are Long; the map is set to null, not emptied, on a reset.
     */
    public Map<Long, String> progressTimes;

    /**
     * Compares all nine fields; the URLs and the map are compared null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VideoPlayData)) {
            return false;
        }
        VideoPlayData other = (VideoPlayData) o;
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        if (!Objects.equals(fileUrl, other.fileUrl)) {
            return false;
        }
        if (position != other.position) {
            return false;
        }
        if (finish != other.finish) {
            return false;
        }
        if (haveReportFirstQuartile != other.haveReportFirstQuartile) {
            return false;
        }
        if (haveReportMidpoint != other.haveReportMidpoint) {
            return false;
        }
        if (haveReportThirdQuartile != other.haveReportThirdQuartile) {
            return false;
        }
        if (haveReportCompletion != other.haveReportCompletion) {
            return false;
        }
        return Objects.equals(progressTimes, other.progressTimes);
    }

    /**
     * Uses 43 for null references and 79 or 97 for true or false.
     */
    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        result = result * prime + (url == null ? 43 : url.hashCode());
        result = result * prime + (fileUrl == null ? 43 : fileUrl.hashCode());
        // cover and linkText are always null
        result = result * prime + 43;
        result = result * prime + 43;
        // Folds the long into an int by XOR-ing its high half into its low half; for example,
        // position 5 contributes 5.
        result = result * prime + (int) (position ^ position >>> 32);
        result = result * prime + (finish ? 79 : 97);
        result = result * prime + (haveReportFirstQuartile ? 79 : 97);
        result = result * prime + (haveReportMidpoint ? 79 : 97);
        result = result * prime + (haveReportThirdQuartile ? 79 : 97);
        result = result * prime + (haveReportCompletion ? 79 : 97);
        result = result * prime + (progressTimes == null ? 43 : progressTimes.hashCode());
        return result;
    }

    /**
     * Only a position below 1000 triggers the reset. Larger positions, including backward seeks
     * above it, keep every flag. finish is never reset here.
     */
    public void updatePosition(long position) {
        this.position = position;
        if (position < 1000) {
            if (haveReportFirstQuartile) {
                haveReportFirstQuartile = false;
            }
            if (haveReportMidpoint) {
                haveReportMidpoint = false;
            }
            if (haveReportThirdQuartile) {
                haveReportThirdQuartile = false;
            }
            if (progressTimes != null) {
                progressTimes = null;
            }
            if (haveReportCompletion) {
                haveReportCompletion = false;
            }
        }
    }

    /**
     * Always prints null for cover and linkText, matching the constant slots in hashCode.
     */
    @Override
    public String toString() {
        return new StringBuilder("AdVideoPlayData(url=").append(url)
                .append(", fileUrl=").append(fileUrl)
                .append(", cover=").append((String) null)
                .append(", linkText=").append((String) null)
                .append(", position=").append(position)
                .append(", finish=").append(finish)
                .append(", haveReportFirstQuartile=").append(haveReportFirstQuartile)
                .append(", haveReportMidpoint=").append(haveReportMidpoint)
                .append(", haveReportThirdQuartile=").append(haveReportThirdQuartile)
                .append(", haveReportCompletion=").append(haveReportCompletion)
                .append(", progressTimes=").append(progressTimes)
                .append(")").toString();
    }
}
