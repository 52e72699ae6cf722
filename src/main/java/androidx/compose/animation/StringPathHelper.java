/*
 * Appends command runs to a caller's PathBuilder and writes values into a caller's StringBuilder;
 * buildNodesHorizontal closes its run and returns the builder's node list.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class StringPathHelper
{
  public static void verticalRelativeCurveHorizontal(PathBuilder builder, float vertical, float curveEndX, float curveEndY, float horizontal)
  {
    builder.verticalLineToRelative(vertical);
    builder.lineToRelative(curveEndX, curveEndY);
    builder.horizontalLineToRelative(horizontal);
  }
  
  public static void verticalHorizontalCurve(PathBuilder builder, float vertical, float horizontal, float curveX, float curveY)
  {
    builder.verticalLineToRelative(vertical);
    builder.horizontalLineToRelative(horizontal);
    builder.lineTo(curveX, curveY);
    builder.close();
  }
  
  public static String appendLongCharToString(StringBuilder builder, long value, char prefix)
  {
    // Appends the value before the char, so 42L with ':' adds "42:", and the returned string
    // includes all earlier builder contents.
    builder.append(value);
    builder.append(prefix);
    return builder.toString();
  }
  
  public static void appendAll(StringBuilder builder, String part1, String part2, String part3)
  {
    builder.append(part1);
    builder.append(part2);
    builder.append(part3);
  }
  
  public static List buildNodesHorizontal(PathBuilder builder, float horizontal1, float horizontal2, float horizontal3, float horizontal4)
  {
    builder.horizontalLineToRelative(horizontal1);
    // horizontal2 and horizontal3 act as the dx and dy of a relative line, not as horizontal
    // moves.
    builder.lineToRelative(horizontal2, horizontal3);
    builder.horizontalLineTo(horizontal4);
    builder.close();
    return builder.getNodes();
  }
}
