package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.PathBuilder
import java.util.Date

object O0oO0u171O0oO0u199u171 {

    /**
     * All three moves are relative offsets, whatever the parameter names say, and the subpath is
     * closed at the end.
     */
    @JvmStatic
    fun `O000oŠO000o͗Š`(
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
    fun `O00ooťO00ooӂť`(builder: PathBuilder, x: Float, y: Float, x2_rel: Float, y2: Float) {
        builder.verticalLineToRelative(x)
        builder.horizontalLineTo(y)
        builder.lineToRelative(x2_rel, y2)
    }

    @JvmStatic
    fun `O0O0oŦO0O0oࢼŦ`(type: Int): String {
        return when (type) {
            1 -> "ChatroomInfo"
            2 -> "UserProfile"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun `oOOooşoOOooವş`(value: String?, expression: String?, prefix: String?): StringBuilder {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression)
        return StringBuilder().append(prefix)
    }

    @JvmStatic
    fun `oOoOŞoOoO๓Ş`(x: Float, y: Float, x2: Float, y2: Float): PathBuilder = PathBuilder().apply {
        moveTo(x, y)
        horizontalLineTo(x2)
        verticalLineTo(y2)
    }

    @JvmStatic
    fun `oOooOęoOooOၑę`(): Long = Date().getTime()

    @JvmStatic
    fun `oOoooĚoOoooюĚ`(x: Float, y: Float): PathBuilder = PathBuilder().apply {
        moveTo(x, y)
    }
}
