package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;


import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/** Map and path helpers. */
public final class IconJsonUtils {

    /** Alternates relative coordinates before ending with an absolute horizontal leg. */
    public static void vhvhMixed(
            PathBuilder builder, float firstVertical, float firstHorizontal, float secondVertical, float secondHorizontal) {
        builder.verticalLineToRelative(firstVertical);
        builder.horizontalLineToRelative(firstHorizontal);
        builder.verticalLineToRelative(secondVertical);
        builder.horizontalLineTo(secondHorizontal);
    }

    /** Draws a relative-only triangle that closes back to the origin. */
    public static void relativeTwiceClosed(
            PathBuilder builder, float firstX, float firstY, float secondX, float secondY) {
        // Both legs are relative. From (0, 0), offsets (3, 0) and (0, 4) give corners (3, 0) and
        // (3, 4). Close returns to the subpath start, forming a triangle when that start was the
        // current point.
        builder.lineToRelative(firstX, firstY);
        builder.lineToRelative(secondX, secondY);
        builder.close();
    }

    /** Returns an unmodifiable copy of the hash map. */
    public static Map copyUnmodifiable(HashMap source) {
        // Copying first detaches the result from later changes to source. The wrapper throws
        // UnsupportedOperationException on writes, and a null source throws NullPointerException.
        return Collections.unmodifiableMap(new HashMap<>(source));
    }

    /**
     * Produces a small relative path (line plus horizontal) followed by closing and returning
     * the equivalent path-node list.
     */
    public static List relativeClosedNodes(
            PathBuilder builder, float relDx, float relDy, float relDx2) {
        // The offsets are relative: from (1, 1), (2, 0) and then 3 end at (6, 1).
        builder.lineToRelative(relDx, relDy);
        builder.horizontalLineToRelative(relDx2);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Draws a line to (startX, startY), then a relative vertical and horizontal leg, closes, and
     * returns the nodes.
     */
    public static List lineRelativeClosedNodes(
            PathBuilder builder, float startX, float startY, float vertical, float horizontal) {
        builder.lineTo(startX, startY);
        // The legs are relative to (startX, startY), so the last corner before close is (startX +
        // horizontal, startY + vertical).
        builder.verticalLineToRelative(vertical);
        builder.horizontalLineToRelative(horizontal);
        builder.close();
        return builder.getNodes();
    }

}
