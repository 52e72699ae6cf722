/*
 * Builds the filled no-SIM icon once and caches it in a private file-level variable. Its path is a
 * mix of commands added here and commands added through helper calls, drawn in a 24 by 24 viewport
 * and filled with solid black.
 */
package androidx.compose.material.icons.filled

import androidx.compose.animation.core.oOooou11aoOooou44eu11a
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

public val Icons.Filled.NoSim: ImageVector
    get() {
        // Only the first read builds the vector; later reads return the cached one.
        if (_noSim != null) {
            return _noSim!!
        }
        val builder = ImageVector.Builder(name = "Filled.NoSim", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f)
        val pathBuilder = DatePathHelper.newPath(18.99f, 5.0f)
        pathBuilder.curveToRelative(0.0f, -1.1f, -0.89f, -2.0f, -1.99f, -2.0f)
        pathBuilder.horizontalLineToRelative(-7.0f)
        pathBuilder.lineTo(7.66f, 5.34f)
        oOooou11aoOooou44eu11a.`oOOooşoOOooವş`(pathBuilder, 19.0f, 16.68f, 18.99f, 5.0f)
        // Starts a second subpath, traced as: (3.65, 3.88) to (2.38, 5.15), then to (5, 7.77),
        // down to y 19, a corner to (7, 21), right to (17.01, 21), a curve to (17.97, 20.74) and a
        // relative step to (19.85, 22.62).
        pathBuilder.moveTo(3.65f, 3.88f)
        pathBuilder.lineTo(2.38f, 5.15f)
        pathBuilder.lineTo(5.0f, 7.77f)
        pathBuilder.verticalLineTo(19.0f)
        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        pathBuilder.horizontalLineToRelative(10.01f)
        pathBuilder.curveToRelative(0.35f, 0.0f, 0.67f, -0.1f, 0.96f, -0.26f)
        pathBuilder.lineToRelative(1.88f, 1.88f)
        // This helper first steps to (21.12, 21.35), then draws a line back to (3.65, 3.88) and
        // closes, all before addPath reads the nodes.
        _noSim = builder.addPath(pathData =
                O0oOOu172O0oOOu8b2u172.`O000oŠO000o͗Š`(pathBuilder, 1.27f, -1.27f, 3.65f, 3.88f),
                pathFillType = DefaultFillType, name = "", fill = SolidColor(Color.Black), fillAlpha = 1.0f,
                stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f).build()
        return _noSim!!
    }

private var _noSim: ImageVector? = null
