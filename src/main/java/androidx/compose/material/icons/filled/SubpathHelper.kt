/*
 * Offers static PathBuilder fragments that chain horizontal and vertical lines, mixing absolute
 * and relative forms. All of them write to the caller's builder; the one that returns nodes also
 * closes the path, so it must be called last.
 */
package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

object SubpathHelper {

    @JvmStatic
    fun horizontalToVerticalByHorizontalToVerticalBy(
            builder: PathBuilder,
            x: Float,
            dy: Float,
            x2: Float,
            dy2: Float,
            ) {
        // Absolute x values alternate with relative y steps. From (0, 0), the arguments (4, 2, 8,
        // 3) visit (4, 0), (4, 2) and (8, 2), and end at (8, 5).
        builder.horizontalLineTo(x)
        builder.verticalLineToRelative(dy)
        builder.horizontalLineTo(x2)
        builder.verticalLineToRelative(dy2)
    }

    @JvmStatic
    fun closeMoveToHorizontalToVerticalBy(
            builder: PathBuilder,
            x: Float,
            y: Float,
            x2: Float,
            dy: Float,
            ) {
        builder.close()
        builder.moveTo(x, y)
        builder.horizontalLineTo(x2)
        builder.verticalLineToRelative(dy)
    }

    @JvmStatic
    fun verticalToHorizontalToCloseNodes(builder: PathBuilder, y: Float, x: Float): List<PathNode> {
        builder.verticalLineTo(y)
        builder.horizontalLineTo(x)
        builder.close()
        return builder.nodes
    }

    @JvmStatic
    fun verticalToHorizontalByVerticalBy(
            builder: PathBuilder,
            y: Float,
            dx: Float,
            dy: Float,
            ) {
        builder.verticalLineTo(y)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
    }
}
