/*
 * Appends short command sequences to PathBuilder instances and computes one float expression;
 * buildRelativePath creates its own builder, while the other path methods extend one the caller
 * passes in.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class FloatPathHelper
{
  public static void horizontalLineAndCurve(PathBuilder builder, float offset, float x, float y)
  {
    builder.horizontalLineToRelative(offset);
    builder.lineTo(x, y);
    builder.close();
  }
  
  /**
   * Traces a closed outline from (startX, startY): for example, start (0, 0) with segments 4, 2
   * and -4 visits (4, 0), (4, 2) and (0, 2), then close returns to (0, 0).
   */
  public static PathBuilder buildRelativePath(float startX, float startY, float segmentA, float segmentB, float horizontal)
  {
    PathBuilder builder = new PathBuilder();
    builder.moveTo(startX, startY);
    builder.horizontalLineToRelative(segmentA);
    builder.verticalLineToRelative(segmentB);
    builder.horizontalLineToRelative(horizontal);
    builder.close();
    return builder;
  }
  
  public static void horizontalVerticalSegments(PathBuilder builder, float relHorizontal, float relVertical, float absHorizontal, float absVertical)
  {
    builder.horizontalLineToRelative(relHorizontal);
    builder.verticalLineToRelative(relVertical);
    builder.horizontalLineTo(absHorizontal);
    builder.verticalLineTo(absVertical);
  }
  
  public static float scaleAndOffset(float a, float b, float c, float d)
  {
    return (a * b + c) * d;
  }
}
