package androidx.compose.material.icons.filled;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;


import java.util.List;

/** Path builder helpers. */
public final class IconPathUtils {

    /** Draws a relative horizontal leg, an absolute vertical leg and an absolute horizontal leg. */
    public static void verticalHorizontalLine(
            PathBuilder builder, float x, float yStart, float yEnd) {
        // Only the first leg is relative. The vertical leg ends at y = yStart and the last leg at
        // x = yEnd.
        builder.horizontalLineToRelative(x);
        builder.verticalLineTo(yStart);
        builder.horizontalLineTo(yEnd);
    }

    /** Draws a line followed by a vertical leg and a relative horizontal leg. */
    public static void lineVerticalRelative(
            PathBuilder builder, float x, float y, float vertical, float horizontal) {
        builder.lineTo(x, y);
        builder.verticalLineTo(vertical);
        builder.horizontalLineToRelative(horizontal);
    }

    /** Draws two absolute lines, closes the path and returns the nodes. */
    public static List twoLinesClosedNodes(
            PathBuilder builder, float firstX, float firstY, float secondX, float secondY) {
        builder.lineTo(firstX, firstY);
        builder.lineTo(secondX, secondY);
        // Close comes before getNodes, so the returned list includes the close node.
        builder.close();
        return builder.getNodes();
    }

    /** Draws an absolute horizontal leg followed by a diagonal line then closes the path. */
    public static List horizontalLineClosedNodes(
            PathBuilder builder, float horizontalX, float diagonalX, float diagonalY) {
        builder.horizontalLineTo(horizontalX);
        builder.lineTo(diagonalX, diagonalY);
        builder.close();
        return builder.getNodes();
    }
}
