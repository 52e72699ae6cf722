/*
 * Combines a spacer forwarder, a string join, a request-code calculation based on the SDK's
 * callback offset, and PathBuilder factories and in-place runs of commands. Factories start at a
 * point and return an open builder. In-place helpers append to it, and some of them close one
 * subpath and open another.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Tiny utilities for spacer helpers and path builder shortcuts.
 */
public final class SpacerPathHelper {
    /**
     * Passes all four arguments unchanged to VerticalSpacerKt.VerticalSpacer.
     */
    public static void verticalSpacer(int heightValue, Modifier.Companion modifier, Composer composer, int flags) {
        VerticalSpacerKt.VerticalSpacer(heightValue, modifier, composer, flags);
    }

    /**
     * new StringBuilder(int) treats id as the initial capacity, so id never appears in the text:
     * (5, "a", 12, "b") returns "a12b". A negative id throws NegativeArraySizeException.
     */
    public static String joinWithTimestamp(int id, String prefix, long timestamp, String suffix) {
        return new StringBuilder(id)
                .append(prefix)
                .append(timestamp)
                .append(suffix)
                .toString();
    }

    /**
     * verticalDeltaOne is an absolute y, and lineDx, lineDy are an absolute end point, despite
     * their names.
     */
    public static PathBuilder newPathVerticalToLineTo(float startX, float startY, float verticalDeltaOne, float lineDx, float lineDy) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(startX, startY);
        pb.verticalLineTo(verticalDeltaOne);
        pb.lineTo(lineDx, lineDy);
        return pb;
    }

    public static PathBuilder newPathHorizontalBy(float startX, float startY, float horizontalDelta) {
        PathBuilder pb = new PathBuilder();
        pb.moveTo(startX, startY);
        pb.horizontalLineToRelative(horizontalDelta);
        return pb;
    }

    /**
     * Adds offset - 1 to the SDK's base, so offset 1 yields the base itself, and a base of 100
     * with offset 3 yields 102. Offset 0 reaches throw null and raises a NullPointerException
     * after the base has been read; int addition wraps on overflow.
     */
    public static final int callbackRequestCode(int offset) {
        int base = com.facebook.FacebookSdk.getCallbackRequestCodeOffset();
        if (offset == 0) {
            throw null;
        }
        return base + (offset - 1);
    }

    /**
     * Despite their names, relativeX and relativeY go to the absolute lineTo; the nodes are
     * returned after the close.
     */
    public static List verticalByLineToCloseNodes(PathBuilder pathBuilder, float verticalDeltaTwo, float relativeX, float relativeY) {
        pathBuilder.verticalLineToRelative(verticalDeltaTwo);
        pathBuilder.lineTo(relativeX, relativeY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Closes the subpath and opens a new one at (closeX, closeY); the vertical leg is relative and
     * the horizontal leg absolute.
     */
    public static void closeMoveToVerticalByHorizontalTo(PathBuilder pathBuilder, float closeX, float closeY, float verticalTarget, float horizontalTarget) {
        pathBuilder.close();
        pathBuilder.moveTo(closeX, closeY);
        pathBuilder.verticalLineToRelative(verticalTarget);
        pathBuilder.horizontalLineTo(horizontalTarget);
    }
}
