package androidx.compose.animation.core;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Small path-building and string helpers.
 */
public final class AnimationCoreHelpers {

    /**
     * Draws two consecutive absolute segments on the supplied builder and closes the shape. The
     * parameters represent:
     * <ul>
     *     <li>first absolute leg endpoint</li>
     *     <li>second absolute leg endpoint</li>
     * </ul>
     */
    public static void twoLinesAndClose(
            PathBuilder builder,
            float firstX,
            float firstY,
            float secondX,
            float secondY) {
        // Both points are absolute, so the result does not depend on the builder's current point.
        // Close then draws back to the subpath start.
        builder.lineTo(firstX, firstY);
        builder.lineTo(secondX, secondY);
        builder.close();
    }

    /**
     * Draws an absolute horizontal leg, followed by a vertical leg and ends with a relative horizontal
     * leg.
     */
    public static void horizontalVerticalRelative(
            PathBuilder builder, float horizontal, float vertical, float relativeHorizontal) {
        // Only the last leg is relative: it ends at x = horizontal + relativeHorizontal, for
        // example 4 + 2 = 6.
        builder.horizontalLineTo(horizontal);
        builder.verticalLineTo(vertical);
        builder.horizontalLineToRelative(relativeHorizontal);
    }

    /**
     * Concatenates the base, index, and suffix character.
     */
    public static String concatWithIndex(String base, int index, char suffix) {
        // base + index builds a String first, so the char is appended as a character, not added as
        // a number. ("a", 3, 'x') gives "a3x", and a null base gives "null3x".
        return base + index + suffix;
    }

    /**
     * Draws a vertical relative leg, closes the shape, and returns the generated nodes.
     */
    public static List verticalClosedNodes(PathBuilder builder, float relativeVertical) {
        builder.verticalLineToRelative(relativeVertical);
        builder.close();
        return builder.getNodes();
    }
}
