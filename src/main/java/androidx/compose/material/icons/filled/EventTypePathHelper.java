/*
 * Names two event-type codes and appends fixed runs of PathBuilder commands to a builder the
 * caller owns. The helpers mix absolute commands, which ignore the current point, with relative
 * ones, which are measured from it. The same arguments can therefore draw different shapes
 * depending on where the builder stands when the helper is called.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

/**
 * Helpers for building paths and naming event types.
 */
public final class EventTypePathHelper {
    /**
     * Four relative legs alternate horizontal and vertical: from (0, 0) with 2, 3, 4, 5 the point
     * moves to (2, 0), (2, 3), (6, 3) and (6, 8). The subpath stays open.
     */
    public static void horizontalByVerticalByHorizontalByVerticalBy(PathBuilder pathBuilder, float horizontalLength, float verticalLength, float relativeWidth, float relativeHeight) {
        pathBuilder.horizontalLineToRelative(horizontalLength);
        pathBuilder.verticalLineToRelative(verticalLength);
        pathBuilder.horizontalLineToRelative(relativeWidth);
        pathBuilder.verticalLineToRelative(relativeHeight);
    }

    /**
     * Code 1 gives the install name and 2 the custom-events name; any other code reaches throw
     * null, which throws a NullPointerException.
     */
    public static String eventTypeName(int eventContext) {
        if (eventContext != 1) {
            if (eventContext == 2) {
                return "CUSTOM_APP_EVENTS";
            }
            throw null;
        }
        return "MOBILE_APP_INSTALL";
    }

    public static void horizontalToVerticalByLineBy(PathBuilder pathBuilder, float horizontalLength, float verticalLength, float horizontalEndX, float horizontalEndY) {
        pathBuilder.horizontalLineTo(horizontalLength);
        pathBuilder.verticalLineToRelative(verticalLength);
        pathBuilder.lineToRelative(horizontalEndX, horizontalEndY);
    }

    /**
     * The last argument, despite its name, is an absolute y for the final vertical leg; the run
     * then closes.
     */
    public static void horizontalToVerticalByHorizontalByVerticalToClose(PathBuilder pathBuilder, float horizontalLength1, float verticalLength1, float horizontalLength2, float horizontalLength3) {
        pathBuilder.horizontalLineTo(horizontalLength1);
        pathBuilder.verticalLineToRelative(verticalLength1);
        pathBuilder.horizontalLineToRelative(horizontalLength2);
        pathBuilder.verticalLineTo(horizontalLength3);
        pathBuilder.close();
    }

    /**
     * Draws a relative diagonal, then absolute vertical and horizontal legs, then closes.
     */
    public static void lineByVerticalToHorizontalToClose(PathBuilder pathBuilder, float relativeX, float relativeY, float verticalLength, float horizontalLength) {
        pathBuilder.lineToRelative(relativeX, relativeY);
        pathBuilder.verticalLineTo(verticalLength);
        pathBuilder.horizontalLineTo(horizontalLength);
        pathBuilder.close();
    }
}
