/*
 * Closes vector subpaths with a fixed mix of relative and absolute axis segments and returns the
 * builder's nodes, starts a diagonal step path, converts destination names to ordinals 1 and 2 and
 * back, joins strings with a presized StringBuilder, and sets an InspectorInfo name. The name and
 * ordinal helpers invert each other, and none of the functions keeps state between calls.
 */
package androidx.compose.animation

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import java.util.Objects

/**
 * Only dy2 is absolute; from (0,0) with 2, 3 and 5 the pen visits (0,2), (3,2) and (3,5), then
 * closes back to (0,0).
 */
inline fun createVerticalPath(
    builder: PathBuilder,
    dy1: Float,
    dx1: Float,
    dy2: Float,
): List<PathNode> {
    builder.verticalLineToRelative(dy1)
    builder.horizontalLineToRelative(dx1)
    builder.verticalLineTo(dy2)
    builder.close()
    return builder.nodes
}

/**
 * Unlike createVerticalPath, the horizontal step here is absolute: verticalMid is an x coordinate
 * and depth an absolute y.
 */
inline fun createHorizontalPath(
    pathBuilder: PathBuilder,
    horizontalEnd: Float,
    verticalMid: Float,
    depth: Float,
): List<PathNode> {
    pathBuilder.verticalLineToRelative(horizontalEnd)
    pathBuilder.horizontalLineTo(verticalMid)
    pathBuilder.verticalLineTo(depth)
    pathBuilder.close()
    return pathBuilder.nodes
}

/**
 * lineToRelative takes (dx, dy), so moveY is the horizontal offset and moveX the vertical one;
 * from (0,0) with 2, 3 and 4 the pen reaches (2,3) and then (2,7).
 */
inline fun createStepPath(
    startX: Float,
    startY: Float,
    moveY: Float,
    moveX: Float,
    moveBackY: Float,
): PathBuilder {
    val pathBuilder = PathBuilder()
    pathBuilder.moveTo(startX, startY)
    pathBuilder.lineToRelative(moveY, moveX)
    pathBuilder.verticalLineToRelative(moveBackY)
    return pathBuilder
}

/**
 * A null name throws from requireNonNull, the first name maps to 1, the second to 2, and any other
 * string throws IllegalArgumentException; comparison is exact and case-sensitive.
 */
inline fun destinationFromName(target: String?): Int {
    Objects.requireNonNull(target, "Name is null")
    if (target == "facebook") {
        return 1
    }
    if (target != "messenger") {
        throw IllegalArgumentException(
            "No enum constant com.facebook.share.model.AppInviteContent.Builder.Destination." + target
        )
    }
    return 2
}

/**
 * capacity only presizes the builder, so a smaller value still produces the full concatenation.
 */
inline fun concatenate(capacity: Int, a: String, b: String, c: String) =
    StringBuilder(capacity)
        .append(a)
        .append(b)
        .append(c)
        .toString()

/**
 * Sets info.name and returns its properties sequence for the caller to fill in.
 */
inline fun withInspectorName(
    info: InspectorInfo,
    parameterName: String,
    name: String,
): ValueElementSequence {
    info.name = name
    return info.properties
}

/**
 * Reverse of destinationFromName; any value other than 1 or 2 throws NullPointerException.
 */
inline fun destinationName(destination: Int) = when (destination) {
    1 -> "facebook"
    2 -> "messenger"
    else -> throw NullPointerException()
}
