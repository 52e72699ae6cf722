/*
 * Names three steps, builds a two-entry map, and creates or extends Compose PathBuilder paths.
 * Factory methods start a new builder at a given point and return it open. In-place helpers append
 * to a builder the caller passes, and the node-returning helper closes the subpath before
 * returning the builder's node list. Which helpers a caller chains, and in what order, decides
 * where each relative leg starts.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Utility methods for naming steps, building paths and creating maps.
 */
public final class MapPathHelper {
    /**
     * Ids 1, 2 and 3 map to their step names; every other id returns the text "null".
     */
    public static String stepName(int stepId) {
        if (stepId == 1) return "INITIALIZE";
        if (stepId == 2) return "SWITCH_TO_SOURCE_SERVICE";
        if (stepId != 3) return "null";
        return "DECODE_DATA";
    }

    /**
     * Draws a relative line and closes, then a moveTo opens a new subpath at absolute (moveX,
     * moveY), unaffected by where the closed shape ended.
     */
    public static void lineByCloseMoveTo(PathBuilder pathBuilder,
                                    float lineToX, float lineToY,
                                    float moveX, float moveY) {
        pathBuilder.lineToRelative(lineToX, lineToY);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    /**
     * Two relative legs come before two absolute ones: from (1, 1) with 3, 2, 0, 0 the point
     * visits (4, 1), (4, 3), (0, 3) and (0, 0) before the close.
     */
    public static List horizontalByVerticalByHorizontalToVerticalToCloseNodes(PathBuilder pathBuilder,
                                   float horizontal1,
                                   float vertical1,
                                   float horizontal2,
                                   float vertical2) {
        pathBuilder.horizontalLineToRelative(horizontal1);
        pathBuilder.verticalLineToRelative(vertical1);
        pathBuilder.horizontalLineTo(horizontal2);
        pathBuilder.verticalLineTo(vertical2);
        pathBuilder.close();

        return pathBuilder.getNodes();
    }

    /**
     * All legs are absolute, so the resulting shape depends only on the arguments.
     */
    public static PathBuilder newPathHorizontalToVerticalToHorizontalTo(float startX,
                                          float startY,
                                          float horizontal1,
                                          float vertical1,
                                          float horizontal2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineTo(horizontal1);
        pathBuilder.verticalLineTo(vertical1);
        pathBuilder.horizontalLineTo(horizontal2);
        return pathBuilder;
    }

    /**
     * The vertical leg is relative to the start, and the diagonal is relative to the vertical
     * leg's end: (0, 0), 5, (2, -1) ends at (2, 4).
     */
    public static PathBuilder newPathVerticalByLineBy(float startX,
                                           float startY,
                                           float vertical1,
                                           float lineToX,
                                           float lineToY) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.verticalLineToRelative(vertical1);
        pathBuilder.lineToRelative(lineToX, lineToY);
        return pathBuilder;
    }

    /**
     * key1 is inserted before key2, so equal keys leave one entry holding value2. HashMap also
     * accepts null keys and values.
     */
    public static HashMap twoEntryMap(String key1,
                                       String value1,
                                       String key2,
                                       String value2) {
        HashMap map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
