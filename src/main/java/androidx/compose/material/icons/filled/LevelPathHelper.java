/*
 * Names three warning levels and appends runs of PathBuilder commands. Some runs start a fresh
 * builder, and some close one subpath and open the next. In the close-then-move helpers, the
 * moveTo after close starts a new subpath, so later relative legs are measured from that new point
 * rather than from the closed shape.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

/**
 * Helper methods for building paths and naming warning levels.
 */
public final class LevelPathHelper {
    /**
     * Starts at (moveX, moveY), draws an absolute line, then a relative horizontal leg; the
     * builder comes back open.
     */
    public static PathBuilder newPathLineToHorizontalBy(float moveX, float moveY, float lineX, float lineY, float horizontalX) {
        PathBuilder path = new PathBuilder();
        path.moveTo(moveX, moveY);
        path.lineTo(lineX, lineY);
        path.horizontalLineToRelative(horizontalX);
        return path;
    }

    /**
     * Levels 1, 2 and 3 map to WARNING, ERROR and HIDDEN; any other value returns the text "null",
     * not a null reference.
     */
    public static String levelName(int level) {
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    return "null";
                }
                return "HIDDEN";
            }
            return "ERROR";
        }
        return "WARNING";
    }

    /**
     * The second and third arguments are the new start point and the last two are relative legs:
     * 2, 2, 3, 4 starts at (2, 2) and ends at (5, 6).
     */
    public static void closeMoveToHorizontalByVerticalBy(PathBuilder path, float closeToStartX, float closeToStartY, float moveX, float moveY) {
        path.close();
        path.moveTo(closeToStartX, closeToStartY);
        path.horizontalLineToRelative(moveX);
        path.verticalLineToRelative(moveY);
    }

    /**
     * All three legs are absolute, so the point before the call matters only as the start of the
     * first horizontal line.
     */
    public static void horizontalToLineToHorizontalTo(PathBuilder path, float horizontalX, float lineX, float lineY, float horizontalRel) {
        path.horizontalLineTo(horizontalX);
        path.lineTo(lineX, lineY);
        path.horizontalLineTo(horizontalRel);
    }

    public static void horizontalToCloseMoveToVerticalBy(PathBuilder path, float horizontalX, float closeToStartX, float closeToStartY, float verticalRel) {
        path.horizontalLineTo(horizontalX);
        path.close();
        path.moveTo(closeToStartX, closeToStartY);
        path.verticalLineToRelative(verticalRel);
    }
}
