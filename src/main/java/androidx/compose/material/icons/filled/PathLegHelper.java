/*
 * Appends short runs of Compose PathBuilder commands, none of which close, and offers one factory
 * that starts a path with a single horizontal line. Because no run closes, the helpers can be
 * chained, each continuing from the point the previous one left.
 */
package androidx.compose.material.icons.filled;

import android.content.Context;

import androidx.compose.ui.graphics.vector.PathBuilder;

/**
 * Path helpers.
 */
public final class PathLegHelper {
    /**
     * Every method is static, so this shared instance carries no state.
     */
    public static final PathLegHelper INSTANCE = new PathLegHelper();

    public static void moveToVerticalByHorizontalTo(PathBuilder b, float moveX, float moveY, float v1, float h1) {
        b.moveTo(moveX, moveY);
        b.verticalLineToRelative(v1);
        b.horizontalLineTo(h1);
    }

    /**
     * The diagonal and vertical legs are relative; the final horizontal leg goes to absolute x =
     * h1.
     */
    public static void lineByVerticalByHorizontalTo(PathBuilder b, float lineRelX, float lineRelY, float v1, float h1) {
        b.lineToRelative(lineRelX, lineRelY);
        b.verticalLineToRelative(v1);
        b.horizontalLineTo(h1);
    }

    /**
     * All four legs are relative, and v2 is a horizontal distance despite its name: 1, 2, 3, 4
     * from (0, 0) ends at (6, 4).
     */
    public static void verticalByHorizontalByVerticalByHorizontalBy(PathBuilder b, float v1, float v2, float v3, float h) {
        b.verticalLineToRelative(v1);
        b.horizontalLineToRelative(v2);
        b.verticalLineToRelative(v3);
        b.horizontalLineToRelative(h);
    }

    public static PathBuilder newPathHorizontalTo(float moveX, float moveY, float horizontalX) {
        PathBuilder path = new PathBuilder();
        path.moveTo(moveX, moveY);
        path.horizontalLineTo(horizontalX);
        return path;
    }
}
