// rememberBoxMeasurePolicy is internal to foundation-layout.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.animation

import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy

/**
 * Moves by dx1 horizontally, dy vertically and dx2 horizontally, all relative to the current
 * point, then closes back to the subpath start.
 */
inline fun appendClosedHorizontalStep(
    builder: PathBuilder,
    dx1: Float,
    dy: Float,
    dx2: Float,
) {
    builder.horizontalLineToRelative(dx1)
    builder.verticalLineToRelative(dy)
    builder.horizontalLineToRelative(dx2)
    builder.close()
}

/**
 * Closes the current subpath with absolute segments, then moves to (startX, startY) so that any
 * later segments begin a new subpath there.
 */
inline fun horizontalMoveClose(
    builder: PathBuilder,
    x1: Float,
    y1: Float,
    startX: Float,
    startY: Float,
) {
    builder.horizontalLineTo(x1)
    builder.verticalLineTo(y1)
    builder.close()
    builder.moveTo(startX, startY)
}

/**
 * Finishes with absolute segments and a close, then returns the builder's node list, which also
 * holds every node added before this call.
 */
inline fun buildNodesPath(
    builder: PathBuilder,
    endX: Float,
    endY: Float,
    x1: Float,
    y1: Float,
): List<PathNode> {
    builder.lineTo(endX, endY)
    builder.horizontalLineTo(x1)
    builder.verticalLineTo(y1)
    builder.close()
    return builder.nodes
}

/**
 * Remembers a TopStart box measure policy, then opens replaceable group key after it, so the
 * caller must end that group.
 */
@Composable
inline fun rememberTopStartBox(
    alignmentCompanion: Alignment.Companion,
    includeTransform: Boolean,
    key: Int,
): MeasurePolicy {
    val policy = rememberBoxMeasurePolicy(alignmentCompanion.TopStart, includeTransform)
    currentComposer.startReplaceableGroup(key)
    return policy
}

/**
 * Formats with only the first size arguments; copyOf pads with nulls if size exceeds args.size and
 * throws if size is negative. For example, "%s-%s" with args [a, b, c] and size 2 gives "a-b".
 */
inline fun formatAndCheck(
    args: Array<Any?>,
    size: Int,
    format: String,
    skip: String,
): String {
    return format.format(
        args = args.copyOf(size),
    )
}
