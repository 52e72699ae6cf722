/*
 * Collects static helpers. Most either append a fixed run of absolute and relative commands to a
 * PathBuilder or start a new builder, so icon code can share command sequences. The others
 * concatenate strings, read and check a flag, or pass an exception on to a callback.
 */
package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.fenreria.sdk.o0Ooou1bbo0Ooou539u1bb
import com.inmobi.media.b2
import com.inmobi.media.o5
import kotlin.jvm.internal.O0o0ou16fO0o0ou37bu16f
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.oOooou11aoOooou44eu11a

object O0Ooou16bO0Ooou6d0u16b {

    @JvmStatic
    fun `oOooOęoOooOၑę`(): IntArray = o0Ooou1bbo0Ooou539u1bb.`O00ooťO00ooӂť`(4)

    @JvmStatic
    fun `O000oŠO000o͗Š`(
            builder: PathBuilder,
            x: Float,
            y: Float,
            x2: Float,
            y2: Float,
            ) {
        // The pen goes to (x, y), then across to x2 and up or down to y2. For example, (4, 4, 20,
        // 20) passes (20, 4) and ends at (20, 20).
        builder.lineTo(x, y)
        builder.horizontalLineTo(x2)
        builder.verticalLineTo(y2)
    }

    @JvmStatic
    fun `O00ooťO00ooӂť`(e: Exception?, callback: o5) {
        callback.a(b2(e))
    }

    @JvmStatic
    fun `O0O0oŦO0O0oࢼŦ`(
            flagField: oOooou11aoOooou44eu11a.oOooou11aoOooou44eu11a_2,
            flags: Int,
            expression: String?,
            ): Boolean {
        // The value given to the check is the same one returned, so callers get the flag only if
        // the check call returns normally.
        val value = flagField.`oOoooĚoOoooюĚ`(flags)
        O0o0ou16fO0o0ou37bu16f.`oOOooşoOOooವş`(value, expression)
        return value
    }

    @JvmStatic
    fun `O0OOoŨO0OOoચŨ`(
            x: Float,
            y: Float,
            x2: Float,
            dy: Float,
            x3: Float,
            ): PathBuilder = PathBuilder().apply {
        moveTo(x, y)
        horizontalLineTo(x2)
        verticalLineToRelative(dy)
        horizontalLineTo(x3)
    }

    @JvmStatic
    fun `oOOooşoOOooವş`(
            builder: PathBuilder,
            x: Float,
            y: Float,
            x2: Float,
            y2: Float,
            ): List<PathNode> {
        // Ends the current subpath and hands back the builder's nodes, which suits it as the final
        // step before addPath.
        builder.reflectiveCurveToRelative(x, y, x2, y2)
        builder.close()
        return builder.nodes
    }

    /**
     * Null arguments concatenate as the text "null". For example, ("a", null, "b", "", "c") gives
     * "anullbc".
     */
    @JvmStatic
    fun `oOoOŞoOoO๓Ş`(
            str1: String?,
            str2: String?,
            str3: String?,
            str4: String?,
            str5: String?,
            ): String = str1 + str2 + str3 + str4 + str5

    @JvmStatic
    fun `oOoooĚoOoooюĚ`(
            x: Float,
            y: Float,
            x2: Float,
            y2: Float,
            dy: Float,
            ): PathBuilder = PathBuilder().apply {
        moveTo(x, y)
        lineTo(x2, y2)
        verticalLineToRelative(dy)
    }
}
