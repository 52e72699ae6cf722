package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;


import java.util.concurrent.TimeUnit;

/** Miscellaneous path helpers. */
public final class IconMiscUtils {

    /** Builds a very short path that moves then draws a relative line. */
    public static PathBuilder createLinePath(
            float startX, float startY, float horizontalDelta, float verticalDelta) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        // The line is relative: it ends at (startX + horizontalDelta, startY + verticalDelta). For
        // example, (2, 3) plus (4, -1) gives (6, 2).
        builder.lineToRelative(horizontalDelta, verticalDelta);
        return builder;
    }

    /**
     * Draws a vertical leg and closes the path before starting a new vertical line at the resume
     * point.
     */
    public static void verticalCloseMove(
            PathBuilder builder, float first, float resumeX, float resumeY, float last) {
        builder.verticalLineTo(first);
        // Closing before the move keeps the two vertical legs in separate subpaths.
        builder.close();
        builder.moveTo(resumeX, resumeY);
        builder.verticalLineTo(last);
    }

    /** Draws an absolute vertical, a relative horizontal and another absolute vertical leg. */
    public static void verticalHorizontalVertical(
            PathBuilder builder, float firstY, float horizontal, float finalY) {
        builder.verticalLineTo(firstY);
        // Only the middle leg is relative; both vertical legs end at absolute y values.
        builder.horizontalLineToRelative(horizontal);
        builder.verticalLineTo(finalY);
    }

    /** Alternates relative and absolute vertical legs with relative horizontal legs. */
    public static void verticalHorizontalMixed(
            PathBuilder builder, float firstVertical, float firstHorizontal, float secondVertical, float secondHorizontal) {
        builder.verticalLineToRelative(firstVertical);
        builder.horizontalLineToRelative(firstHorizontal);
        builder.verticalLineTo(secondVertical);
        builder.horizontalLineToRelative(secondHorizontal);
    }

}
