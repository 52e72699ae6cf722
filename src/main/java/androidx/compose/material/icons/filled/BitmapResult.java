package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Generic vector path helpers plus a result-name and string helper.
 */
public final class BitmapResult {

    /**
     * Draws a line to (startX, startY), followed by a relative horizontal and a relative vertical leg.
     */
    public static void lineHorizontalVerticalRel(
            PathBuilder builder, float startX, float startY, float horizontal, float vertical) {
        // The relative legs start from (startX, startY), so the path ends at (startX + horizontal,
        // startY + vertical).
        builder.lineTo(startX, startY);
        builder.horizontalLineToRelative(horizontal);
        builder.verticalLineToRelative(vertical);
    }

    /**
     * Draws an absolute horizontal leg, closes the current path and re-opens at a new starting
     * point with another absolute horizontal leg.
     */
    public static void closeMoveLine(
            PathBuilder builder, float horizontal, float moveX, float moveY, float resumeX) {
        builder.horizontalLineTo(horizontal);
        // Closing before the move keeps the two pieces as separate subpaths.
        builder.close();
        builder.moveTo(moveX, moveY);
        builder.horizontalLineTo(resumeX);
    }

    /**
     * Draws an absolute horizontal leg, a relative vertical leg and another absolute horizontal leg.
     */
    public static void horizontalVerticalRelHorizontal(
            PathBuilder builder, float horizontal1, float vertical, float horizontal2) {
        builder.horizontalLineTo(horizontal1);
        builder.verticalLineToRelative(vertical);
        builder.horizontalLineTo(horizontal2);
    }

    /**
     * Maps a result code to its name; unknown codes give "null".
     */
    public static String resultName(int result) {
        var value = result;
        if (value == 1) {
            return "OK";
        }
        if (value == 2) {
            return "DISCARDED";
        }
        // Unknown codes return the four-letter string "null", not a null reference.
        return "null";
    }

    /**
     * Appends the given prefix and two characters to the builder and returns its contents.
     */
    public static String appendAndBuild(
            StringBuilder builder, String prefix, char separator, char suffix) {
        // The caller's builder keeps the appended text, and the returned string includes what it
        // already held: "ab" plus ("c", '-', 'd') gives "abc-d".
        builder.append(prefix);
        builder.append(separator);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Horizontal, vertical, horizontal and vertical legs, then closes the path and returns the nodes.
     */
    public static List buildMixedClosedNodes(
            PathBuilder builder, float horizontal1, float vertical, float horizontal2, float closingX) {
        // The horizontal legs are absolute and then relative: with horizontal1 = 5 and horizontal2
        // = 2 the third leg ends at x = 7.
        builder.horizontalLineTo(horizontal1);
        builder.verticalLineToRelative(vertical);
        builder.horizontalLineToRelative(horizontal2);
        // closingX is used here as an absolute y coordinate.
        builder.verticalLineTo(closingX);
        builder.close();
        return builder.getNodes();
    }
}
