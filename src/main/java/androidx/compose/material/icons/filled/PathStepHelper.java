/*
 * Starts and extends Compose PathBuilder paths with fixed runs of commands.
 * newPathVerticalToLineBy returns an open builder. The in-place helpers then add a three-leg run
 * that is either left open or closed, and lineToHorizontalByVerticalByCloseNodes closes the
 * subpath and returns the builder's nodes.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Helper utilities for building paths.
 */
public final class PathStepHelper {
    /**
     * Draws an absolute vertical line to y = verticalY, then a diagonal relative to its end: (1,
     * 1), 5, (2, 2) ends at (3, 7).
     */
    public static PathBuilder newPathVerticalToLineBy(float moveXIn, float moveYIn, float verticalY, float lineXIn, float lineYIn) {
        PathBuilder path = new PathBuilder();
        path.moveTo(moveXIn, moveYIn);
        path.verticalLineTo(verticalY);
        path.lineToRelative(lineXIn, lineYIn);
        return path;
    }

    /**
     * Two relative legs lead out, then an absolute horizontal leg returns to x = horizontalInX;
     * the subpath stays open.
     */
    public static void horizontalByVerticalByHorizontalTo(PathBuilder builder, float horizontalOutX, float verticalOutY, float horizontalInX) {
        builder.horizontalLineToRelative(horizontalOutX);
        builder.verticalLineToRelative(verticalOutY);
        builder.horizontalLineTo(horizontalInX);
    }

    /**
     * The first line is absolute and the next two are relative to its end; the node list is
     * returned after the close.
     */
    public static List lineToHorizontalByVerticalByCloseNodes(PathBuilder builder, float lineToX, float lineToY, float relX, float relY) {
        builder.lineTo(lineToX, lineToY);
        builder.horizontalLineToRelative(relX);
        builder.verticalLineToRelative(relY);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Same three legs as horizontalByVerticalByHorizontalTo, but this one also closes the subpath.
     */
    public static void horizontalByVerticalByHorizontalToClose(PathBuilder builder, float horizontalOutX, float verticalOutY, float horizontalInX) {
        builder.horizontalLineToRelative(horizontalOutX);
        builder.verticalLineToRelative(verticalOutY);
        builder.horizontalLineTo(horizontalInX);
        builder.close();
    }
}
