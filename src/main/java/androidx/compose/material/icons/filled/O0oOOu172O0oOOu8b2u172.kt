/*
 * Pairs a component factory with a companion of static helpers; the factory's single override
 * hands the container to TransportRegistrar and returns the result. The companion holds one shared
 * instance, two lookups from a 1-based type code to fixed strings, path builder fragments, and a
 * routine that checks a fetched tag before logging with it.
 */
package androidx.compose.material.icons.filled

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.google.firebase.components.oOoOu15eoOoOue53u15e
import com.google.firebase.datatransport.TransportRegistrar
import com.inmobi.ads.controllers.a
import com.inmobi.media.d5
import kotlin.jvm.internal.O0o0ou16fO0o0ou37bu16f

class O0oOOu172O0oOOu8b2u172 : com.google.firebase.components.O000ou160O000ou357u160 {

    override fun `oOooOęoOooOၑę`(container: oOoOu15eoOoOue53u15e): Any? {
        return TransportRegistrar.`oOooOęoOooOၑę`(container)
    }

    companion object {
        /**
         * Created once when the companion initialises, then shared through this field.
         */
        @JvmField
        val `Ooo0OƗOoo0OઘƗ`: O0oOOu172O0oOOu8b2u172 = O0oOOu172O0oOOu8b2u172()

        // The type value is 1-based; 0 stands for null.
        @JvmStatic
        fun `oOoOŞoOoO๓Ş`(type: Int): String {
            if (type == 0) {
                throw NullPointerException()
            }
            // Shifting by one sends code 1 to the first branch and code 2 to the second. Any code
            // above 2, or below 0, reaches the throwing else branch.
            return when (type - 1) {
                0 -> "MTML_INTEGRITY_DETECT"
                1 -> "MTML_APP_EVENT_PRED"
                else -> throw kotlin.O0O0ou166O0O0ou8bcu166()
            }
        }

        @JvmStatic
        fun `oOoooĚoOoooюĚ`(type: Int): String {
            if (type == 0) {
                throw NullPointerException()
            }
            // Uses the same code scheme as the function above, with different strings; for
            // example, code 2 gives "app_event_pred".
            return when (type - 1) {
                0 -> "integrity_detect"
                1 -> "app_event_pred"
                else -> throw kotlin.O0O0ou166O0O0ou8bcu166()
            }
        }

        @JvmStatic
        fun `O000oŠO000o͗Š`(
                builder: PathBuilder,
                dx: Float,
                dy: Float,
                x: Float,
                y: Float,
                ): List<PathNode> {
            // Mixes one relative and one absolute line. From (5, 5) with arguments (2, -2, 1, 1),
            // the pen visits (7, 3), then (1, 1), and close joins back to the subpath start.
            builder.lineToRelative(dx, dy)
            builder.lineTo(x, y)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun `O00ooťO00ooӂť`(builder: PathBuilder, x: Float, dy: Float, x2: Float) {
            builder.horizontalLineTo(x)
            builder.verticalLineToRelative(dy)
            builder.horizontalLineTo(x2)
            builder.close()
        }

        @JvmStatic
        fun `O0O0oŦO0O0oࢼŦ`(
                builder: PathBuilder,
                dy: Float,
                x: Float,
                y: Float,
                dy2: Float,
                ) {
            // Closes the current subpath before starting a new one at (x, y), so the relative dy2
            // is measured from that fresh start point.
            builder.verticalLineToRelative(dy)
            builder.close()
            builder.moveTo(x, y)
            builder.verticalLineToRelative(dy2)
        }

        @JvmStatic
        fun `O0OOoŨO0OOoચŨ`(expression: String?, logger: d5, message: String?) {
            val tag = a.j()
            O0o0ou16fO0o0ou37bu16f.`oOOooşoOOooವş`(tag, expression)
            logger.b(tag, message)
        }

        @JvmStatic
        fun `oOOooşoOOooವş`(
                x: Float,
                y: Float,
                dy: Float,
                x2: Float,
                dy2: Float,
                ): PathBuilder = PathBuilder().apply {
            // Starts a fresh builder, so the caller must keep the returned one and pass it to
            // later helpers.
            moveTo(x, y)
            verticalLineToRelative(dy)
            horizontalLineTo(x2)
            verticalLineToRelative(dy2)
        }
    }
}
