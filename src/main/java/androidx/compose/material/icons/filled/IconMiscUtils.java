package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.exoplayer2.l.q;
import com.applovin.impl.sdk.c.b;

import java.util.concurrent.TimeUnit;

/** Miscellaneous path, setting and logging helpers. */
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

    /** Creates an entry for the given key holding the duration converted to milliseconds. */
    public static b toMillisEntry(TimeUnit timeUnit, long value, String destinationKey) {
        // toMillis truncates and saturates. 1500 microseconds become 1 ms, and values too large
        // for milliseconds clamp to Long.MAX_VALUE or Long.MIN_VALUE.
        return b.a(destinationKey, Long.valueOf(timeUnit.toMillis(value)));
    }

    /** Builds a log entry by concatenating two strings and dispatching to the provided logger. */
    public static void logConcat(
            String first, String second, String destination) {
        // A null first or second string is concatenated as "null".
        q.c(destination, first + second);
    }
}
