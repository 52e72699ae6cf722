/*
 * Orders media files by how close their pixel area is to a target width times height, so the
 * best-sized file sorts first.
 */
package com.fenreria.sdk;

import java.util.Comparator;

public class MediaSizeSelector implements EventCallback {
    public int area;

    public MediaSizeSelector(int width, int height) {
        this.area = width * height;
    }

    public class AreaComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            int firstArea = ((MediaFile) first).width.intValue() * ((MediaFile) first).height.intValue();
            int secondArea = ((MediaFile) second).width.intValue() * ((MediaFile) second).height.intValue();
            // For a 1280x720 target (921600), a 1920x1080 file (2073600) differs by 1152000 and a
            // 640x360 file (230400) differs by 691200, so the smaller file sorts first.
            int firstDiff = Math.abs(firstArea - area);
            int secondDiff = Math.abs(secondArea - area);
            if (firstDiff < secondDiff) {
                return -1;
            }
            if (firstDiff > secondDiff) {
                return 1;
            }
            return 0;
        }
    }
}
