/*
 * Holds static PathBuilder helpers that append short runs of line, move and close commands to a
 * caller's builder, plus a lookup from status code to a name.
 */
package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

object StatusPathHelper {

    @JvmStatic
    fun horizontalToMoveToHorizontalTo(
            builder: PathBuilder,
            x: Float,
            x1: Float,
            y1: Float,
            x2: Float,
            ) {
        builder.horizontalLineTo(x)
        builder.moveTo(x1, y1)
        builder.horizontalLineTo(x2)
    }

    @JvmStatic
    fun statusName(status: Int): String {
        // Codes other than 1 and 2, including 0, yield the four-letter text "null", not a null
        // reference.
        return when (status) {
            1 -> "OK"
            2 -> "BAD_CONFIG"
            else -> "null"
        }
    }

    @JvmStatic
    fun horizontalByCloseMoveToHorizontalBy(
            builder: PathBuilder,
            dx: Float,
            x: Float,
            y: Float,
            dx2: Float,
            ) {
        // Closes the subpath and starts another at (x, y), with dx2 measured from that new start.
        // For example, (3, 10, 12, 4) ends the second run at (14, 12).
        builder.horizontalLineToRelative(dx)
        builder.close()
        builder.moveTo(x, y)
        builder.horizontalLineToRelative(dx2)
    }

    @JvmStatic
    fun horizontalByLineToCloseNodes(builder: PathBuilder, dx: Float, x: Float, y: Float): List<PathNode> {
        builder.horizontalLineToRelative(dx)
        builder.lineTo(x, y)
        builder.close()
        return builder.nodes
    }

    @JvmStatic
    fun verticalByHorizontalByVerticalToClose(
            builder: PathBuilder,
            dy: Float,
            dx: Float,
            y: Float,
            ) {
        builder.verticalLineToRelative(dy)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineTo(y)
        builder.close()
    }
}
