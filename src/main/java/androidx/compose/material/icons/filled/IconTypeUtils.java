package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.lang.reflect.Type;

/** Path-building helpers and a type-concatenation helper. */
public final class IconTypeUtils {

    /** Starts a new path, draws a relative vertical leg, then an absolute line. */
    public static PathBuilder createVlinePath(
            float startX, float startY, float verticalDelta, float diagonalDeltaX, float diagonalDeltaY) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.verticalLineToRelative(verticalDelta);
        // The line ends at the absolute point (diagonalDeltaX, diagonalDeltaY), not at an offset
        // from the vertical leg.
        builder.lineTo(diagonalDeltaX, diagonalDeltaY);
        return builder;
    }

    /** Starts a new path, draws a relative diagonal segment then an absolute horizontal leg. */
    public static PathBuilder createRelLinePath(
            float startX, float startY, float relDx, float relDy, float horizontal) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.lineToRelative(relDx, relDy);
        // The leg ends at x = horizontal, independent of startX + relDx.
        builder.horizontalLineTo(horizontal);
        return builder;
    }

    /** Starts a new path, draws a relative horizontal leg, then an absolute vertical leg. */
    public static PathBuilder createHvLinePath(
            float moveX, float moveY, float horizontalLength, float verticalAbs) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(moveX, moveY);
        builder.horizontalLineToRelative(horizontalLength);
        builder.verticalLineTo(verticalAbs);
        return builder;
    }

    /** Closes the current path, moves to a new point and draws an absolute line. */
    public static void closeMoveLine(
            PathBuilder builder, float parkedX, float resumeX, float startY, float walkY) {
        builder.close();
        // The move goes to (parkedX, resumeX) and the line to (startY, walkY). The close above
        // keeps them in a separate subpath.
        builder.moveTo(parkedX, resumeX);
        builder.lineTo(startY, walkY);
    }

    /** Returns the prefix concatenated with the type. */
    public static String concatType(String prefix, Type type) {
        // A null type is rendered as "null"; otherwise the type's toString is used.
        return prefix + type;
    }
}
