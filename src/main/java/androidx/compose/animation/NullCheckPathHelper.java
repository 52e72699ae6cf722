/*
 * Holds a null assertion, string-builder append helpers and path runs on a caller's PathBuilder;
 * buildNodesAlternating closes its run and returns the resulting node list.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class NullCheckPathHelper
{
  /**
   * Returns normally only for null; any non-null argument, whatever its type, throws
   * ClassCastException.
   */
  public static void ensureNull(Object obj)
  {
    if (obj == null) {
      return;
    }
    throw new ClassCastException();
  }
  
  public static void horizontalVerticalRelative(PathBuilder builder, float offset1, float offset2, float offset3, float offset4)
  {
    builder.horizontalLineTo(offset1);
    builder.verticalLineToRelative(offset2);
    builder.horizontalLineToRelative(offset3);
    builder.verticalLineToRelative(offset4);
  }
  
  public static String appendFloatCharToString(StringBuilder builder, float value, char suffix)
  {
    // Appends to the caller's builder, so its contents persist after the returned string; for
    // example, "x=" with 1.5f and ';' yields "x=1.5;".
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }
  
  public static void lineVerticalClose(PathBuilder builder, float x, float y, float closeX)
  {
    builder.lineTo(x, y);
    builder.verticalLineTo(closeX);
    builder.close();
  }
  
  public static List buildNodesAlternating(PathBuilder builder, float startX, float startY, float secondX, float endY)
  {
    builder.horizontalLineToRelative(startX);
    builder.verticalLineToRelative(startY);
    builder.horizontalLineToRelative(secondX);
    builder.verticalLineToRelative(endY);
    builder.close();
    return builder.getNodes();
  }
}
