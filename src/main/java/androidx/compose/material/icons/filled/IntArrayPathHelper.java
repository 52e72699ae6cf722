/*
 * Creates a zero-filled int array and appends runs of PathBuilder commands. One helper builds a
 * whole closed subpath in a new builder and returns only its nodes. Each in-place helper ends with
 * close, so the shape it finishes is sealed before the caller adds more commands.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;


import java.util.List;

/**
 * Utility helpers for working with int arrays and building vector paths.
 */
public final class IntArrayPathHelper {
    /**
     * All three elements start at 0.
     */
    public static int[] newIntArrayOfThree() {
        return new int[3];
    }

    /**
     * The builder is local, so only its node list leaves the method. The last argument is applied
     * as a relative horizontal leg despite its name: from (1, 1) with 4, 2, -4 the legs reach (5,
     * 1), (5, 3) and (1, 3) before closing.
     */
    public static List newPathHorizontalByVerticalByHorizontalByCloseNodes(float moveX, float moveY, float horizontalRel, float verticalRel, float horizontalAbs) {
        PathBuilder p = new PathBuilder();
        p.moveTo(moveX, moveY);
        p.horizontalLineToRelative(horizontalRel);
        p.verticalLineToRelative(verticalRel);
        p.horizontalLineToRelative(horizontalAbs);
        p.close();
        return p.getNodes();
    }

    public static void horizontalByVerticalToHorizontalToVerticalToClose(PathBuilder p, float horizontalRel, float verticalAbs, float horizontalAbs, float verticalAbs2) {
        p.horizontalLineToRelative(horizontalRel);
        p.verticalLineTo(verticalAbs);
        p.horizontalLineTo(horizontalAbs);
        p.verticalLineTo(verticalAbs2);
        p.close();
    }

    /**
     * Draws an absolute line to (lineToX, lineToY), then a second line measured from that point,
     * then closes.
     */
    public static void lineToLineByClose(PathBuilder p, float lineToX, float lineToY, float horizontalRel, float verticalRel) {
        p.lineTo(lineToX, lineToY);
        p.lineToRelative(horizontalRel, verticalRel);
        p.close();
    }

    /**
     * The third argument is used as a relative vertical leg; only the final horizontal leg is
     * absolute.
     */
    public static void verticalByHorizontalByVerticalByHorizontalToClose(PathBuilder p, float verticalRel, float horizontalRel, float verticalAbs, float horizontalAbs) {
        p.verticalLineToRelative(verticalRel);
        p.horizontalLineToRelative(horizontalRel);
        p.verticalLineToRelative(verticalAbs);
        p.horizontalLineTo(horizontalAbs);
        p.close();
    }
}
