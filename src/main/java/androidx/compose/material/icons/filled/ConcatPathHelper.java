/*
 * Builds one string from alternating text and int pieces, and appends three fixed runs of
 * PathBuilder commands to a builder the caller owns.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class ConcatPathHelper {
    /**
     * String concatenation renders the ints in decimal: ("a", 1, "b", 2) gives "a1b2", and a null
     * String appears as "null".
     */
    public static String concat(String left, int mid, String right, int tail) {
        return (left + mid) + right + tail;
    }

    /**
     * Draws an absolute line to (x, y), then relative horizontal and vertical legs from that
     * point, then closes.
     */
    public static void lineToHorizontalByVerticalByClose(PathBuilder p, float x, float y, float hdx, float vdy) {
        p.lineTo(x, y);
        p.horizontalLineToRelative(hdx);
        p.verticalLineToRelative(vdy);
        p.close();
    }

    public static void lineByVerticalToClose(PathBuilder p, float ldx, float ldy, float vdy) {
        p.lineToRelative(ldx, ldy);
        p.verticalLineTo(vdy);
        p.close();
    }

    public static void moveToHorizontalByVerticalTo(PathBuilder p, float mx, float my, float hdx, float vdy) {
        p.moveTo(mx, my);
        p.horizontalLineToRelative(hdx);
        p.verticalLineTo(vdy);
    }
}
