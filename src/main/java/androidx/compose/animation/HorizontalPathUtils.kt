/*
 * Starts or extends short axis-aligned path runs on a PathBuilder, appends four strings to a
 * StringBuilder, and closes a nest of Compose groups around a node. Each helper makes its calls in
 * a fixed order on the object it receives, and the two create functions return a new builder for
 * the caller to extend.
 */
package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder

/**
 * Starts a new subpath at (startX, startY), goes to absolute y endY, then shifts by moveX; from
 * (1,1) with endY 5 and moveX 2 the pen ends at (3,5).
 */
inline fun appendMoveVerticalHorizontal(
    builder: PathBuilder,
    startX: Float,
    startY: Float,
    endY: Float,
    moveX: Float,
) {
    builder.moveTo(startX, startY)
    builder.verticalLineTo(endY)
    builder.horizontalLineToRelative(moveX)
}

inline fun appendAll(
    builder: StringBuilder,
    a: String,
    b: String,
    c: String,
    d: String,
) {
    builder.append(a)
    builder.append(b)
    builder.append(c)
    builder.append(d)
}

/**
 * Ends two replaceable groups, then the node, then two more groups, so the composer must already
 * hold that exact nesting or its group bookkeeping breaks.
 */
inline fun endNodeGroups(composer: Composer) {
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
}

inline fun createHorizontalStartPath(
    startX: Float,
    startY: Float,
    moveX: Float,
    moveY: Float,
): PathBuilder {
    val pathBuilder2 = PathBuilder()
    pathBuilder2.moveTo(startX, startY)
    pathBuilder2.horizontalLineToRelative(moveX)
    pathBuilder2.verticalLineToRelative(moveY)
    return pathBuilder2
}

/**
 * From (0,0) with moveX 4, moveY 3 and moveBackX 1 the pen visits (4,0), (4,3) and (1,3), and the
 * path is left open.
 */
inline fun createHorizontalStepPath(
    startX: Float,
    startY: Float,
    moveX: Float,
    moveY: Float,
    moveBackX: Float,
): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(startX, startY)
    builder.horizontalLineToRelative(moveX)
    builder.verticalLineTo(moveY)
    builder.horizontalLineTo(moveBackX)
    return builder
}
