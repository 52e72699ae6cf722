/*
 * Mixes path-building sequences on a caller's PathBuilder with a string builder factory and an int
 * hash step.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class HashPathHelper
{
  public static void lineRelativeHorizontalVertical(PathBuilder builder, float dx, float dy, float startY, float constraint)
  {
    builder.lineToRelative(dx, dy);
    builder.horizontalLineTo(startY);
    builder.verticalLineToRelative(constraint);
  }
  
  public static void closeVerticalAndMove(PathBuilder builder, float endY, float moveX, float moveY, float constraint)
  {
    builder.verticalLineTo(endY);
    builder.close();
    builder.moveTo(moveX, moveY);
    builder.verticalLineToRelative(constraint);
  }
  
  /**
   * Returns the builder without converting it, so callers can keep appending.
   */
  public static StringBuilder appendThree(String prefix, long middle, String suffix)
  {
    return new StringBuilder().append(prefix).append(middle).append(suffix);
  }
  
  /**
   * Uses the raw IEEE bits, so 0.0f and -0.0f hash differently; for example, base 0.0f, seed 5 and
   * prime 31 give (0 + 5) * 31 = 155, and larger products wrap on int overflow.
   */
  public static int hashCombine(float base, int seed, int prime)
  {
    return (Float.floatToIntBits(base) + seed) * prime;
  }
  
  public static void lineCloseMove(PathBuilder builder, float endX, float endY, float moveTargetX, float moveTargetY)
  {
    builder.lineTo(endX, endY);
    builder.close();
    builder.moveTo(moveTargetX, moveTargetY);
  }
}
