/*
 * Small inline helpers that splice fixed steps into Compose and path-building code: running an
 * updater block and then opening two replaceable groups, appending set sequences of segments to a
 * PathBuilder, mapping small integer tags to name strings and back, and appending a RecyclerView's
 * exception label to a StringBuilder. The functions share no state, and each acts only on the
 * builder, composer or value passed in. targetAppName and targetAppOrdinal invert each other for
 * tags 1 and 2.
 */
package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.recyclerview.widget.RecyclerView

import com.fenreria.sdk.o0Ooou1bbo0Ooou539u1bb

import java.util.Objects

import kotlin.jvm.internal.O0ooou177O0ooou640u177
import kotlin.jvm.internal.OoOoOu193OoOoOuca2u193

/**
 * Runs block with the updater, composer and changed mask first, then opens replaceable groups
 * keyed key1 and then key2, so the caller must later end both groups, the key2 group first.
 */
inline fun updateWith(
    changed: Int,
    block: (SkippableUpdater<*>, Composer, Int) -> Unit,
    skippableUpdater: SkippableUpdater<*>,
    composer: Composer,
    key1: Int,
    key2: Int,
) {
    block.invoke(skippableUpdater, composer, changed)
    composer.startReplaceableGroup(key1)
    composer.startReplaceableGroup(key2)
}

/**
 * Moves vertically by verticalLength and then horizontally by horizontalWrap, both relative, then
 * draws a straight line to the absolute anchor; from (0,0) with 5, 3 and anchor (10,10) the pen
 * visits (0,5), (3,5) and (10,10).
 */
inline fun appendVerticalHorizontalLine(
    pathBuilder: PathBuilder,
    verticalLength: Float,
    horizontalWrap: Float,
    anchorX: Float,
    anchorY: Float,
) {
    pathBuilder.verticalLineToRelative(verticalLength)
    pathBuilder.horizontalLineToRelative(horizontalWrap)
    pathBuilder.lineTo(anchorX, anchorY)
}

/**
 * downStartX is a horizontal offset, downX a vertical offset, rightY a horizontal offset and downY
 * an absolute y; after these four segments, close() joins the pen back to the subpath start.
 */
inline fun buildClosedStepPath(
    builder: PathBuilder,
    downStartX: Float,
    downX: Float,
    rightY: Float,
    downY: Float,
) {
    builder.horizontalLineToRelative(downStartX)
    builder.verticalLineToRelative(downX)
    builder.horizontalLineToRelative(rightY)
    builder.verticalLineTo(downY)
    builder.close()
}

/**
 * Only outputWidth is relative; from (2,2) with outputWidth 4, point (1,6) and rightX 9, the pen
 * visits (6,2), (1,6) and (9,6).
 */
inline fun appendHorizontalLinePath(
    existing: PathBuilder,
    outputWidth: Float,
    leftX: Float,
    leftY: Float,
    rightX: Float,
) {
    existing.horizontalLineToRelative(outputWidth)
    existing.lineTo(leftX, leftY)
    existing.horizontalLineTo(rightX)
}

/**
 * Tag 1 or 2 selects an upper-case name, and any other tag throws NullPointerException instead of
 * returning null.
 */
inline fun targetAppName(appTag: Int) = when (appTag) {
    1 -> "FACEBOOK"
    2 -> "INSTAGRAM"
    else -> throw NullPointerException()
}


/**
 * A null name throws from requireNonNull, the first name gives 1, any string other than the second
 * name throws IllegalArgumentException, and the second name gives 2; matching is exact and
 * case-sensitive.
 */
inline fun targetAppOrdinal(target: String?): Int {
    Objects.requireNonNull(target, "Name is null")
    if (target == "FACEBOOK") {
        return 1
    }
    if (target != "INSTAGRAM") {
        throw IllegalArgumentException("No enum constant com.facebook.login.LoginTargetApp." + target)
    }
    return 2
}

inline fun propertyReference(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
): kotlin.reflect.O0Oo0u169O0Oo0uc92u169 =
    OoOoOu193OoOoOuca2u193.oOOooşoOOooವş(O0ooou177O0ooou640u177(owner, name, signature, flags))

/**
 * Appends this view's exceptionLabel() to the caller's builder, which changes that builder, and
 * returns all of its accumulated text, not just the label.
 */
inline fun RecyclerView.appendExceptionLabel(target: StringBuilder): String {
    target.append(exceptionLabel())
    return target.toString()
}

inline fun createIntPair(): IntArray = o0Ooou1bbo0Ooou539u1bb.O00ooťO00ooӂť(2)


/**
 * Lower-case counterpart of targetAppName, with the same tags and the same NullPointerException
 * for any other value.
 */
inline fun socialAppName(platform: Int) = when (platform) {
    1 -> "facebook"
    2 -> "instagram"
    else -> throw NullPointerException()
}
