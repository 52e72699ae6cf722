/*
 * Maps a small status code to a name and appends fixed runs of PathBuilder commands, one of which
 * creates a fresh builder. The path helpers mutate the builder in the order of their calls. Their
 * relative legs therefore depend on where the previous helper left the current point.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

/**
 * Small collection of path-building helpers and status name helpers.
 */
public final class AuthStatusPathHelper {
    /**
     * Codes 1, 2 and 3 map to names; every other value, including 0 and negatives, returns the
     * four-letter text "null", not a null reference.
     */
    public static String statusName(int status) {
        if (status == 1) return "OK";
        if (status == 2) return "BAD_CONFIG";
        if (status != 3) return "null";
        return "AUTH_ERROR";
    }

    /**
     * Closes the current subpath, then starts a new one at (x, y) with a horizontal line to
     * absolute x = targetX.
     */
    public static void closeMoveToHorizontalTo(PathBuilder pb, float x, float y, float targetX) {
        pb.close();
        pb.moveTo(x, y);
        pb.horizontalLineTo(targetX);
    }

    public static void moveToHorizontalToVerticalBy(PathBuilder pb, float startX, float startY, float targetX, float verticalRel) {
        pb.moveTo(startX, startY);
        pb.horizontalLineTo(targetX);
        pb.verticalLineToRelative(verticalRel);
    }

    /**
     * The vertical leg is absolute and the last two legs are relative: (0, 0), 5, 3, -2 ends at
     * (3, 3).
     */
    public static PathBuilder newPathVerticalToHorizontalByVerticalBy(float startX, float startY, float verticalAbs, float horizontalRel, float verticalRel) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(startX, startY);
        pb.verticalLineTo(verticalAbs);
        pb.horizontalLineToRelative(horizontalRel);
        pb.verticalLineToRelative(verticalRel);
        return pb;
    }

    public static void horizontalToVerticalToHorizontalToClose(PathBuilder pb, float h0, float v0, float h1) {
        pb.horizontalLineTo(h0);
        pb.verticalLineTo(v0);
        pb.horizontalLineTo(h1);
        pb.close();
    }
}
