/*
 * Builds the filled NFC icon as a 24 by 24 vector on first access and keeps it in a private
 * file-level variable, so later reads return the same ImageVector. One path builder collects the
 * commands, some added here and some through shared helper functions. The value returned by the
 * last helper call becomes the path data of a single path filled with solid black.
 */
package androidx.compose.material.icons.filled

import android.support.v4.media.session.oOooOu119oOooOu1051u119
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

public val Icons.Filled.Nfc: ImageVector
    get() {
        // Returns the cached vector when one exists, so the builder code below runs only on the
        // first read.
        if (_nfc != null) {
            return _nfc!!
        }
        // Viewport and default size are both 24, so one path unit maps to one dp.
        val builder = ImageVector.Builder(name = "Filled.Nfc", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f)
        val pathBuilder = android.support.v4.media.O000ou160O000ou357u160.`oOoooĚoOoooюĚ`(20.0f, 2.0f, 4.0f, 2.0f)
        pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
        pathBuilder.verticalLineToRelative(16.0f)
        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        pathBuilder.horizontalLineToRelative(16.0f)
        pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        pathBuilder.lineTo(22.0f, 4.0f)
        pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
        O0oo0u174O0oo0u1009u174.`oOOooşoOOooವş`(pathBuilder, 20.0f, 20.0f, 4.0f, 20.0f)
        ConcatPathHelper.lineToHorizontalByVerticalByClose(pathBuilder, 4.0f, 4.0f, 16.0f, 16.0f)
        pathBuilder.moveTo(18.0f, 6.0f)
        pathBuilder.horizontalLineToRelative(-5.0f)
        pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
        pathBuilder.verticalLineToRelative(2.28f)
        pathBuilder.curveToRelative(-0.6f, 0.35f, -1.0f, 0.98f, -1.0f, 1.72f)
        pathBuilder.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        pathBuilder.reflectiveCurveToRelative(2.0f, -0.9f, 2.0f, -2.0f)
        pathBuilder.curveToRelative(0.0f, -0.74f, -0.4f, -1.38f, -1.0f, -1.72f)
        O000ou160O000ou357u160.`oOOooşoOOooವş`(pathBuilder, 13.0f, 8.0f, 3.0f, 8.0f)
        pathBuilder.lineTo(8.0f, 16.0f)
        pathBuilder.lineTo(8.0f, 8.0f)
        pathBuilder.horizontalLineToRelative(2.0f)
        pathBuilder.lineTo(10.0f, 6.0f)
        O0OOou168O0OOoua9au168.`O000oŠO000o͗Š`(pathBuilder, 6.0f, 6.0f, 12.0f, 12.0f)
        // The helper call is evaluated before addPath, so its segments are appended before the
        // path data is handed over. Stroke is null, so only the solid fill is drawn.
        _nfc = builder.addPath(pathData = oOooOu119oOooOu1051u119.`oOoOŞoOoO๓Ş`(pathBuilder, 18.0f, 6.0f),
                pathFillType = DefaultFillType, name = "", fill = SolidColor(Color.Black), fillAlpha = 1.0f,
                stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f, strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel, strokeLineMiter = 1.0f).build()
        return _nfc!!
    }

private var _nfc: ImageVector? = null
