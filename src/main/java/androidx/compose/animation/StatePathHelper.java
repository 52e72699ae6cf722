/*
 * Classifies integer states, builds or extends open and closed path runs, and offers small string
 * helpers. buildRelativeHorizontalPath returns its builder without closing it, so callers can keep
 * adding commands.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class StatePathHelper
{
  /**
   * States 1, 2 and 3 return false, while 4 and 5 return true; for example, state 4 passes the
   * three inequality checks and reaches the first true branch.
   */
  public static boolean isTerminalState(int state)
  {
    if (state != 1)
    {
      if (state != 2)
      {
        if (state != 3)
        {
          if (state == 4) {
            return true;
          }
          if (state == 5) {
            return true;
          }
          // Any other value throws a NullPointerException.
          throw null;
        }
        return false;
      }
      return false;
    }
    return false;
  }
  
  public static PathBuilder buildRelativeHorizontalPath(float startX, float startY, float segmentA, float segmentB, float horizontal)
  {
    PathBuilder builder = new PathBuilder();
    builder.moveTo(startX, startY);
    builder.horizontalLineToRelative(segmentA);
    builder.verticalLineToRelative(segmentB);
    builder.horizontalLineToRelative(horizontal);
    return builder;
  }
  
  public static void horizontalRelativeVerticalLineClose(PathBuilder builder, float horizontal, float vertical, float relHorizontal)
  {
    builder.horizontalLineToRelative(horizontal);
    builder.verticalLineTo(vertical);
    builder.horizontalLineTo(relHorizontal);
    builder.close();
  }
  
  public static void moveAndHorizontal(PathBuilder builder, float x, float restX, float horizontal, float vertical)
  {
    // restX is used as the y coordinate of the new subpath start.
    builder.moveTo(x, restX);
    builder.horizontalLineTo(horizontal);
    builder.verticalLineTo(vertical);
  }
  
  public static int lengthPlusOffset(String text, int offset)
  {
    // String.valueOf turns a null text into "null", so null with offset 2 yields 4 + 2 = 6 instead
    // of throwing.
    return String.valueOf(text).length() + offset;
  }
  
  public static String appendBoolCharToString(StringBuilder builder, boolean value, char prefix)
  {
    builder.append(value);
    builder.append(prefix);
    return builder.toString();
  }
}
