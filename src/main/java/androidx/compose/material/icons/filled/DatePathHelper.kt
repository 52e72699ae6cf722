/*
 * Adds line steps to vector paths, either onto a caller's PathBuilder mid-path or onto a new one
 * started with moveTo. It also names type codes, null-checks a value before starting a
 * StringBuilder, and reads the clock. Builders returned by the newPath functions are left open for
 * the caller to extend and close.
 */
package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.PathBuilder
import java.util.Date

object DatePathHelper {

    /**
     * All three moves are relative offsets, whatever the parameter names say, and the subpath is
     * closed at the end.
     */
    @JvmStatic
    fun verticalByHorizontalByVerticalByClose(
            builder: PathBuilder,
            x: Float,
            y: Float,
            x2: Float,
            ) {
        builder.verticalLineToRelative(x)
        builder.horizontalLineToRelative(y)
        builder.verticalLineToRelative(x2)
        builder.close()
    }

    /**
     * Only y is absolute; the other moves are relative.
     */
    @JvmStatic
    fun verticalByHorizontalToLineBy(builder: PathBuilder, x: Float, y: Float, x2_rel: Float, y2: Float) {
        builder.verticalLineToRelative(x)
        builder.horizontalLineTo(y)
        builder.lineToRelative(x2_rel, y2)
    }

    /**
     * Only 1 and 2 have names. Any other code, 0 included, throws NullPointerException instead of
     * returning a default.
     */
    @JvmStatic
    fun typeName(type: Int): String {
        return when (type) {
            1 -> "ChatroomInfo"
            2 -> "UserProfile"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun checkNotNullAndStart(value: String?, expression: String?, prefix: String?): StringBuilder {
        // A null value throws NullPointerException naming expression, so no builder is made. A
        // null prefix is appended as the text "null".
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression)
        return StringBuilder().append(prefix)
    }

    @JvmStatic
    fun newPathHorizontalToVerticalTo(x: Float, y: Float, x2: Float, y2: Float): PathBuilder = PathBuilder().apply {
        moveTo(x, y)
        horizontalLineTo(x2)
        verticalLineTo(y2)
    }

    /**
     * Milliseconds since the epoch, read from a new Date.
     */
    @JvmStatic
    fun currentTimeMillis(): Long = Date().getTime()

    @JvmStatic
    fun newPath(x: Float, y: Float): PathBuilder = PathBuilder().apply {
        moveTo(x, y)
    }
}
