/*
 * Groups path-building helpers on a caller's PathBuilder with a one-entry JSON factory and a
 * Compose helper that reads the current density. newJsonWithEntry routes any failure, including
 * JSONObject's checked exception, through rethrowUnchecked so callers need no throws clause.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.CompositionLocalsKt;

import org.json.JSONObject;

public final class LinePathHelper
{
  public static void horizontalVerticalClosed(PathBuilder builder, float horizontalRelativeX, float verticalY, float horizontalX, float verticalSecondY)
  {
    builder.horizontalLineToRelative(horizontalRelativeX);
    builder.verticalLineTo(verticalY);
    builder.horizontalLineToRelative(horizontalX);
    builder.verticalLineTo(verticalSecondY);
    builder.close();
  }
  
  public static void verticalRelativeCurveVertical(PathBuilder builder, float verticalRelativeY, float lineToRelativeX, float lineToRelativeY, float verticalThirdY)
  {
    builder.verticalLineToRelative(verticalRelativeY);
    builder.lineToRelative(lineToRelativeX, lineToRelativeY);
    builder.verticalLineToRelative(verticalThirdY);
  }
  
  public static JSONObject newJsonWithEntry(String key, int value)
  {
    try
    {
      JSONObject json = new JSONObject();
      json.put(key, value);
      return json;
    }
    catch (Throwable t)
    {
      // The throw keyword here only tells the compiler the method ends; rethrowUnchecked itself
      // always throws, so nothing is returned.
      throw rethrowUnchecked(t);
    }
  }
  
  public static void horizontalVerticalLine(PathBuilder builder, float horizontalRelativeX, float verticalRelativeY, float horizontalTargetX, float verticalTargetY)
  {
    builder.horizontalLineToRelative(horizontalRelativeX);
    builder.verticalLineToRelative(verticalRelativeY);
    builder.lineTo(horizontalTargetX, verticalTargetY);
  }
  
  public static Object consumeDensity(Composer composer, int key)
  {
    // Opens a replaceable group that this method leaves open, so the caller must end it after
    // using the returned density.
    composer.startReplaceableGroup(key);
    return composer.consume(CompositionLocalsKt.getLocalDensity());
  }
  
  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
  {
    // The cast to T is erased at runtime, so it causes no ClassCastException.
    throw (T) thrown;
  }
}
