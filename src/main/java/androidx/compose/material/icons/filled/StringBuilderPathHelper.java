/*
 * Creates and extends Compose PathBuilder paths, and offers one helper that moves text between two
 * StringBuilders. The path factory returns an open builder after one relative vertical leg. The
 * in-place helpers add more legs, close subpaths, or close and return the builder's nodes.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;


import java.util.List;

/**
 * Shared helpers for building paths and converting builders to node lists.
 */
public final class StringBuilderPathHelper {
    /**
     * Every method is static, so this single shared instance holds no state.
     */
    public static final StringBuilderPathHelper INSTANCE = new StringBuilderPathHelper();

    public static PathBuilder newPathVerticalBy(float startX, float startY, float relativeLength) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.verticalLineToRelative(relativeLength);
        return path;
    }

    /**
     * Draws a relative diagonal from the current point, closes, then returns the builder's node
     * list.
     */
    public static List lineByCloseNodes(PathBuilder pathBuilder, float relativeX, float relativeY) {
        pathBuilder.lineToRelative(relativeX, relativeY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Appends value to sb1, copies sb1's whole text onto the end of sb2, and returns a new builder
     * holding only suffix. sb1 "ab", 3, sb2 "x" and "!" leave "ab3" and "xab3" and return "!".
     */
    public static StringBuilder appendAndCopy(StringBuilder sb1, int value, StringBuilder sb2, String suffix) {
        sb1.append(value);
        String builtString = sb1.toString();
        sb2.append(builtString);

        return new StringBuilder().append(suffix);
    }

    /**
     * The absolute vertical and final horizontal legs surround two relative ones; the run then
     * closes.
     */
    public static void verticalToHorizontalByVerticalByHorizontalToClose(PathBuilder pathBuilder, float verticalTarget, float horizontalRelative, float verticalRelative, float horizontalTarget) {
        pathBuilder.verticalLineTo(verticalTarget);
        pathBuilder.horizontalLineToRelative(horizontalRelative);
        pathBuilder.verticalLineToRelative(verticalRelative);
        pathBuilder.horizontalLineTo(horizontalTarget);
        pathBuilder.close();
    }

    /**
     * Relative and absolute legs alternate, and the subpath is left open for further commands.
     */
    public static void horizontalByVerticalToHorizontalToVerticalBy(PathBuilder pathBuilder, float horizontalRelative, float verticalTarget, float horizontalTarget, float verticalRelative) {
        pathBuilder.horizontalLineToRelative(horizontalRelative);
        pathBuilder.verticalLineTo(verticalTarget);
        pathBuilder.horizontalLineTo(horizontalTarget);
        pathBuilder.verticalLineToRelative(verticalRelative);
    }
}
