/*
 * Appends runs of Compose PathBuilder commands in place and extracts a substring. The path helpers
 * only mutate the builder passed to them, so the caller chooses where each run starts.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;


/**
 * Utility methods for building vector path patterns and substrings.
 */
public final class SubSequencePathHelper {
    /**
     * Despite the names, h is a relative vertical leg, v a relative horizontal leg and h2 an
     * absolute y.
     */
    public static void verticalByHorizontalByVerticalTo(PathBuilder p, float h, float v, float h2) {
        p.verticalLineToRelative(h);
        p.horizontalLineToRelative(v);
        p.verticalLineTo(h2);
    }

    public static void lineToVerticalByHorizontalByClose(PathBuilder p, float l1, float l2, float v, float h) {
        p.lineTo(l1, l2);
        p.verticalLineToRelative(v);
        p.horizontalLineToRelative(h);
        p.close();
    }

    /**
     * Draws a relative vertical leg and an absolute horizontal one, then closes and starts a new
     * subpath at (c1, c2).
     */
    public static void verticalByHorizontalToCloseMoveTo(PathBuilder p, float v, float h, float c1, float c2) {
        p.verticalLineToRelative(v);
        p.horizontalLineTo(h);
        p.close();
        p.moveTo(c1, c2);
    }

    /**
     * Takes s from index base up to start + length: ("hello world", 2, 3, 0) gives "hello". A
     * negative base, a base above start + length, or an end past s.length() throws
     * IndexOutOfBoundsException.
     */
    public static String subSequence(int start, int length, String s, int base) {
        return s.subSequence(base, start + length).toString();
    }

    /**
     * Draws a relative diagonal, then an absolute horizontal leg to x = finalX, then closes.
     */
    public static void lineByHorizontalToClose(PathBuilder p, float dxRel, float dyRel, float finalX) {
        p.lineToRelative(dxRel, dyRel);
        p.horizontalLineTo(finalX);
        p.close();
    }
}
