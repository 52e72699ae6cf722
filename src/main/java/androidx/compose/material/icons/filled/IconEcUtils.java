package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/** Path-building helpers. */
public final class IconEcUtils {

    /** Draws two relative lines, closes the path and returns the nodes. */
    public static List relativeTwoLinesClosedNodes(
            PathBuilder builder, float firstX, float firstY, float secondX, float secondY) {
        builder.lineToRelative(firstX, firstY);
        builder.lineToRelative(secondX, secondY);
        // Close follows the two relative lines and comes before getNodes, so the list includes it.
        builder.close();
        return builder.getNodes();
    }

    /** Closes the current path, moves to the anchor, then draws relative vertical and horizontal legs. */
    public static void closeMoveVertical(
            PathBuilder builder, float anchorX, float anchorY, float verticalDelta, float horizontalDelta) {
        // Closing before the move starts the new legs in a separate subpath at the anchor.
        builder.close();
        builder.moveTo(anchorX, anchorY);
        builder.verticalLineToRelative(verticalDelta);
        builder.horizontalLineToRelative(horizontalDelta);
    }

    /** Draws an absolute vertical, a relative horizontal and an absolute vertical leg, then closes. */
    public static void verticalHvClosed(
            PathBuilder builder, float vertical, float horizontalRel, float vertical2) {
        builder.verticalLineTo(vertical);
        builder.horizontalLineToRelative(horizontalRel);
        builder.verticalLineTo(vertical2);
        builder.close();
    }

    /** Mixes absolute and relative coordinates in a V/H/V/H helper. */
    public static void vhvhAbsRel(
            PathBuilder builder, float firstVertical, float horizontal, float vertical, float horizontalRel) {
        // The path ends at x = horizontal + horizontalRel and y = vertical; only the first leg
        // depends on the starting y.
        builder.verticalLineToRelative(firstVertical);
        builder.horizontalLineTo(horizontal);
        builder.verticalLineTo(vertical);
        builder.horizontalLineToRelative(horizontalRel);
    }

}
