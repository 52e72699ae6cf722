package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.applovin.mediation.MaxAdFormat;

import java.util.List;

/**
 * Path-building helpers plus HTTP method and ad-format label helpers.
 */
public final class HttpMethodUtils {

    /** Draws a relative line, then an absolute line, and closes the path. */
    public static void relativeLineClosed(
            PathBuilder builder, float relDx, float relDy, float x, float y) {
        // The relative leg is measured from the current point, while the absolute one ends at (x,
        // y) regardless.
        builder.lineToRelative(relDx, relDy);
        builder.lineTo(x, y);
        builder.close();
    }

    /** Starts a new path and emits a horizontal/vertical/horizontal shape, returning the builder. */
    public static PathBuilder createHvPath(
            float moveX, float moveY, float horizontalOne, float verticalTwo, float horizontalTwo) {
        // The path is returned unclosed so more segments can be added.
        PathBuilder builder = new PathBuilder();
        builder.moveTo(moveX, moveY);
        builder.horizontalLineToRelative(horizontalOne);
        builder.verticalLineToRelative(verticalTwo);
        // The last leg is absolute: it ends at x = horizontalTwo, while the first leg ends at
        // moveX + horizontalOne.
        builder.horizontalLineTo(horizontalTwo);
        return builder;
    }

    /** Draws vertical, horizontal, vertical and horizontal legs, closes the path and returns the nodes. */
    public static List buildVhvClosedNodes(
            PathBuilder builder, float vertical1, float horizontal, float vertical2, float closingX) {
        builder.verticalLineToRelative(vertical1);
        builder.horizontalLineToRelative(horizontal);
        builder.verticalLineToRelative(vertical2);
        // closingX is an absolute x, so the final corner does not depend on the sum of the
        // relative legs.
        builder.horizontalLineTo(closingX);
        builder.close();
        return builder.getNodes();
    }

    /** Convenience helper that maps a numeric HTTP method id to its debug label. */
    public static String methodName(int method) {
        // Codes map as 1 POST, 2 GET, 3 DELETE and 4 PUT; any other value throws
        // NullPointerException.
        if (method == 1) {
            return "POST";
        }
        if (method == 2) {
            return "GET";
        }
        if (method == 3) {
            return "DELETE";
        }
        if (method != 4) {
            throw null;
        }
        return "PUT";
    }

    /** Draws a moveTo followed by a vertical and horizontal relative leg. */
    public static void moveVerticalHorizontal(
            PathBuilder builder, float moveX, float moveY, float verticalDelta, float horizontalDelta) {
        builder.moveTo(moveX, moveY);
        builder.verticalLineToRelative(verticalDelta);
        builder.horizontalLineToRelative(horizontalDelta);
    }

    /** Appends the ad format label and the supplied message to the builder. */
    public static void appendFormatLabel(
            MaxAdFormat adFormat, StringBuilder sb, String message) {
        // A null adFormat throws NullPointerException. The builder keeps both appended parts.
        sb.append(adFormat.getLabel());
        sb.append(message);
    }
}
