package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;
import java.util.Objects;

/**
 * Path-building, error-correction level and string helpers.
 */
public final class QrCodeUtils {

    /**
     * Starts a new path at (moveX, moveY), then draws a relative vertical leg, a relative
     * horizontal leg and an absolute vertical leg.
     */
    public static PathBuilder createQrPath(
            float moveX, float moveY, float verticalRel, float horizontalRel, float xTarget) {
        // The path is returned open; further segments and the close are left to the caller.
        PathBuilder builder = new PathBuilder();
        builder.moveTo(moveX, moveY);
        builder.verticalLineToRelative(verticalRel);
        builder.horizontalLineToRelative(horizontalRel);
        // This leg is absolute: it ends at y = xTarget whatever moveY and verticalRel were.
        builder.verticalLineTo(xTarget);
        return builder;
    }

    /** Maps an error-correction enum name to its numeric id. */
    public static int ecLevelFromName(String name) {
        // Matching is exact and case sensitive, so "l" or " L" falls through to the
        // IllegalArgumentException.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("L")) {
            return 1;
        }
        if (name.equals("M")) {
            return 2;
        }
        if (name.equals("Q")) {
            return 3;
        }
        if (name.equals("H")) {
            return 4;
        }
        throw new IllegalArgumentException(
                "No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.".concat(name));
    }

    /** Maps a numeric error-correction id to its bit value. */
    public static int ecLevelToBits(int level) {
        // The results are not in id order: L gives 1, M 0, Q 3 and H 2. These are the two-bit
        // error-correction codes of QR format information.
        if (level == 1) {
            return 1;
        }
        if (level == 2) {
            return 0;
        }
        if (level == 3) {
            return 3;
        }
        if (level == 4) {
            return 2;
        }
        // Any level other than 1 to 4 throws NullPointerException.
        throw null;
    }

    /**
     * Draws a line, a relative vertical leg and an absolute horizontal leg.
     */
    public static void lineVerticalHorizontalAbs(
            PathBuilder builder, float lineX, float lineY, float vertical, float horizontalAbs) {
        builder.lineTo(lineX, lineY);
        builder.verticalLineToRelative(vertical);
        builder.horizontalLineTo(horizontalAbs);
    }

    /** Draws an absolute horizontal leg, a relative vertical leg and a relative horizontal leg. */
    public static void horizontalVerticalRel(
            PathBuilder builder, float horizontalAbs, float verticalRel, float horizontalRel) {
        builder.horizontalLineTo(horizontalAbs);
        builder.verticalLineToRelative(verticalRel);
        builder.horizontalLineToRelative(horizontalRel);
    }

    /** Draws an absolute vertical leg, closes the path and returns the nodes. */
    public static List verticalClosedNodes(PathBuilder builder, float verticalRel) {
        builder.verticalLineTo(verticalRel);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Appends the suffix to the current builder, copies its contents into the next builder and
     * returns a fresh builder holding the input.
     */
    public static StringBuilder chainAppend(
            StringBuilder current,
            String suffix,
            StringBuilder next,
            String input) {
        // current is changed in place and next receives a snapshot of it, so later appends to
        // current do not reach next. Neither argument is returned.
        current.append(suffix);
        next.append(current.toString());
        return new StringBuilder().append(input);
    }

    /** Builds a string with the given capacity from a head string and a numeric tail. */
    public static String buildWithCapacity(
            int capacity, String head, int before) {
        // capacity only sizes the initial buffer, so longer output still fits. A negative capacity
        // throws NegativeArraySizeException. ("id=", 7) gives "id=7".
        return new StringBuilder(capacity).append(head).append(before).toString();
    }
}
