/*
 * Appends fixed runs of Compose vector path commands to a PathBuilder, plus one string-joining
 * helper. Some path helpers create a builder, move it to a start point and return it open for
 * further calls. Others append commands to a builder the caller passes in, and some of these close
 * the subpath. Relative commands are measured from the point the previous command left, so the
 * order in which a caller chains these helpers decides the shape.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Utility class providing helpers for combining strings and working with vector path builders.
 */
public final class AppendPathHelper {
    /**
     * The class holds no state, so this one instance is shared.
     */
    public static final AppendPathHelper INSTANCE = new AppendPathHelper();

    /**
     * Appends the four parts in order and returns the builder's whole text, including anything it
     * held before: sb "x" with "a", "b", "-", "c" gives "xab-c". sb stays modified, and a null
     * part appends the text "null".
     */
    public static String appendParts(StringBuilder sb,
                                      String part1,
                                      String part2,
                                      String separator,
                                      String part3) {
        sb.append(part1);
        sb.append(part2);
        sb.append(separator);
        sb.append(part3);

        return sb.toString();
    }

    /**
     * Starts at (x0, y0), draws a vertical line to absolute y = yOffset, then moves xRelative
     * along x: (2, 3), 10, 5 ends at (7, 10). The builder is returned unclosed so callers can keep
     * appending.
     */
    public static PathBuilder newPathVerticalToHorizontalBy(float x0, float y0,
                                           float yOffset,
                                           float xRelative) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x0, y0);
        builder.verticalLineTo(yOffset);
        builder.horizontalLineToRelative(xRelative);
        return builder;
    }

    /**
     * Adds a horizontal leg relative to the current point, closes the subpath and returns the
     * builder's nodes.
     */
    public static List horizontalByCloseNodes(PathBuilder builder,
                                   float xRelative) {
        builder.horizontalLineToRelative(xRelative);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Both legs are measured from the previous end point: from (4, 4) with 6, 2, -3 they reach (4,
     * 10) and then (6, 7) before the close.
     */
    public static void verticalByLineByClose(PathBuilder builder,
                                    float verticalRelative,
                                    float lineDx,
                                    float lineDy) {
        builder.verticalLineToRelative(verticalRelative);
        builder.lineToRelative(lineDx, lineDy);
        builder.close();
    }

    public static void horizontalByVerticalByLineByClose(PathBuilder builder,
                                   float horizontalRelative,
                                   float verticalRelative,
                                   float lineDx,
                                   float lineDy) {
        builder.horizontalLineToRelative(horizontalRelative);
        builder.verticalLineToRelative(verticalRelative);
        builder.lineToRelative(lineDx, lineDy);
        builder.close();
    }

}
