/*
 * Joins two strings and appends fixed runs of path commands to a caller-supplied PathBuilder,
 * adding nodes in call order without reading them back.
 */
package androidx.ads.identifier;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class AdPathHelper {

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * Closes the current subpath after an absolute vertical line, so the later moveTo starts a
     * fresh one at (x, y).
     */
    public static void verticalLineAndMove(PathBuilder builder, float offset, float x, float y) {
        builder.verticalLineTo(offset);
        builder.close();
        builder.moveTo(x, y);
    }

    public static void lineRelativeAndCloseVertical(PathBuilder builder, float x, float y, float offset) {
        builder.lineToRelative(x, y);
        builder.verticalLineToRelative(offset);
        builder.close();
    }

    public static void verticalRelativeSegments(PathBuilder builder, float offset1, float offset2, float offset3) {
        builder.verticalLineToRelative(offset1);
        builder.horizontalLineToRelative(offset2);
        builder.verticalLineToRelative(offset3);
    }
}
