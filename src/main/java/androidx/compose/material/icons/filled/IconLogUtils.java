package androidx.compose.material.icons.filled;

import android.os.Bundle;

import androidx.compose.ui.graphics.vector.PathBuilder;


/** Vector-path and string helpers. */
public final class IconLogUtils {

    /**
     * Draws a relative vertical leg and an absolute horizontal leg, twice.
     */
    public static void verticalHorizontalMix(
            PathBuilder builder, float vertical1, float horizontal1, float vertical2, float horizontal2) {
        // Vertical legs are relative and horizontal legs absolute. From y = 10 with vertical1 = 2
        // and vertical2 = 3, the path ends at y = 15 and x = horizontal2.
        builder.verticalLineToRelative(vertical1);
        builder.horizontalLineTo(horizontal1);
        builder.verticalLineToRelative(vertical2);
        builder.horizontalLineTo(horizontal2);
    }

    /** Draws a line to (startX, startY), then a relative vertical and a relative horizontal leg. */
    public static void lineVerticalRelative(
            PathBuilder builder, float startX, float startY, float verticalRel, float horizontalRel) {
        builder.lineTo(startX, startY);
        builder.verticalLineToRelative(verticalRel);
        builder.horizontalLineToRelative(horizontalRel);
    }

    /** Draws a line, an absolute horizontal leg, and closes the path. */
    public static void lineHorizontalClosed(
            PathBuilder builder, float startX, float startY, float horizontal) {
        // Close draws back to the subpath start after the horizontal leg ends at x = horizontal.
        builder.lineTo(startX, startY);
        builder.horizontalLineTo(horizontal);
        builder.close();
    }

    /** Draws a line, then an absolute vertical and an absolute horizontal leg. */
    public static void lineVerticalHorizontalAbs(
            PathBuilder builder, float startX, float startY, float verticalAbs, float horizontalAbs) {
        builder.lineTo(startX, startY);
        builder.verticalLineTo(verticalAbs);
        builder.horizontalLineTo(horizontalAbs);
    }

    /** Extracts a message from an exception and appends it to the given builder. */
    public static String messageOf(Exception exception, StringBuilder builder) {
        // getMessage may return null, which is appended as "null". The returned string also
        // includes any earlier builder contents.
        builder.append(exception.getMessage());
        return builder.toString();
    }

    /** Computes initial - (multiplier1 + multiplier2) * factor. */
    public static int subtractProduct(int multiplier1, int multiplier2, int factor, int initial) {
        // int arithmetic, so overflow wraps. Example: (2, 3, 4, 20) gives 20 - (2 + 3) * 4 = 0.
        return initial - (multiplier1 + multiplier2) * factor;
    }

    /** Builds a five-part string using a capacity-sized builder. */
    public static String buildFiveParts(
            int capacity, String prefix, int first, String suffix, int last) {
        // Example: (16, "w=", 3, ",h=", 4) gives "w=3,h=4". capacity only sizes the initial
        // buffer.
        return new StringBuilder(capacity).append(prefix).append(first).append(suffix).append(last).toString();
    }
}
