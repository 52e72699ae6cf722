package androidx.compose.animation.core;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

/**
 * Stateless path-building and composition helpers.
 */
public final class AnimationCoreUtils {

    /**
     * Appends an horizontal, vertical, horizontal segment to a path and returns the resulting
     * nodes. The method closes the path before returning the segment nodes.
     *
     * @param builder the builder to draw on.
     * @param h1 first horizontal delta.
     * @param v vertical delta.
     * @param h2 second horizontal delta.
     */
    public static List buildHvClosedNodes(PathBuilder builder, float h1, float v, float h2) {
        // The three legs are relative, so the end point is the start shifted by (h1 + h2, v). For
        // h1 = 2, v = 3 and h2 = -2 it lands 3 units straight below the start.
        builder.horizontalLineToRelative(h1);
        builder.verticalLineToRelative(v);
        builder.horizontalLineToRelative(h2);
        // Closing before reading puts the close node in the returned list. That list holds every
        // node in the builder, not only these four.
        builder.close();
        return builder.getNodes();
    }

    /**
     * Closes the current subpath, moves to (startX, startY) and draws a horizontal/vertical
     * segment.
     *
     * @param builder destination builder.
     * @param startX path start X.
     * @param startY path start Y.
     * @param horizontalLength length of the horizontal leg.
     * @param verticalEnd end Y for the vertical leg.
     */
    public static void moveAndHorizontal(
            PathBuilder builder,
            float startX,
            float startY,
            float horizontalLength,
            float verticalEnd) {
        // Ends the current subpath first, so the move below starts a separate one instead of
        // drawing a line to the new start.
        builder.close();
        builder.moveTo(startX, startY);
        builder.horizontalLineToRelative(horizontalLength);
        // This leg is absolute: it ends at y = verticalEnd whatever startY was, while the
        // horizontal leg above ends at x = startX + horizontalLength.
        builder.verticalLineTo(verticalEnd);
    }

    /**
     * Draws a line to (fromX, fromY), then a vertical leg, closes the path and returns the
     * generated nodes.
     *
     * @param builder destination builder.
     * @param fromX line end X.
     * @param fromY line end Y.
     * @param toY final vertical coordinate.
     */
    public static List lineVerticalClosedNodes(
            PathBuilder builder, float fromX, float fromY, float toY) {
        builder.lineTo(fromX, fromY);
        builder.verticalLineTo(toY);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Computes (name.hashCode() + seed) * multiplier.
     *
     * @param name the name to hash.
     * @param seed the value added to the string hash.
     * @param multiplier the multiplier applied after the string hash.
     */
    public static int hashMix(String name, int seed, int multiplier) {
        // int arithmetic wraps on overflow, and a null name throws NullPointerException. Example:
        // "a".hashCode() is 97, so seed 3 and multiplier 31 give (97 + 3) * 31 = 3100.
        return (name.hashCode() + seed) * multiplier;
    }

    /**
     * Simple helper that opens two replaceable groups and extracts the remembered value.
     *
     * @param composer active composer.
     * @param outerGroup first replaceable group key.
     * @param innerGroup nested replaceable group key.
     * @return the remembered value.
     */
    public static Object rememberedValueAt(Composer composer, int outerGroup, int innerGroup) {
        // Both groups are still open on return. The caller must end them, inner first, to keep the
        // composer's group nesting balanced.
        composer.startReplaceableGroup(outerGroup);
        composer.startReplaceableGroup(innerGroup);
        return composer.rememberedValue();
    }
}
