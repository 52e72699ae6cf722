/*
 * Provides path-command runs for a caller's PathBuilder, a Compose remember helper, a media-type
 * label lookup and string concatenation. buildClosedNodes is the only path method that returns the
 * builder's node list, and it does so after close.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class MediaPathHelper
{
  public static CompositionScopedCoroutineScopeCanceller rememberCanceller(CoroutineScope coroutineContext, Composer composer)
  {
    // The canceller is built around the given scope and stored with updateRememberedValue, so the
    // composer holds the same instance this method returns.
    CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(coroutineContext);
    composer.updateRememberedValue(canceller);
    return canceller;
  }
  
  public static List buildClosedNodes(PathBuilder builder, float startX, float endX, float closeY)
  {
    // startX and endX are used as the absolute x and y of the line end.
    builder.lineTo(startX, endX);
    builder.verticalLineToRelative(closeY);
    builder.close();
    return builder.getNodes();
  }
  
  public static void verticalRelativeHorizontalLines(PathBuilder builder, float relativeVertical, float relativeHorizontal, float verticalY, float horizontalX)
  {
    builder.verticalLineToRelative(relativeVertical);
    builder.horizontalLineToRelative(relativeHorizontal);
    builder.verticalLineTo(verticalY);
    builder.horizontalLineTo(horizontalX);
  }
  
  public static void closeAndMoveTo(PathBuilder builder, float closeTargetY, float moveX, float moveY, float moveUntilX)
  {
    builder.verticalLineTo(closeTargetY);
    builder.close();
    builder.moveTo(moveX, moveY);
    // The horizontal line starts from the moved-to point, beginning the new subpath.
    builder.horizontalLineTo(moveUntilX);
  }
  
  public static String mediaTypeName(int mediaType)
  {
    if (mediaType == 1) {
      return "PHOTO";
    }
    if (mediaType == 2) {
      return "VIDEO";
    }
    // Any other value throws a NullPointerException.
    throw null;
  }
  
  public static String concatWithLong(String prefix, long hash)
  {
    return prefix + hash;
  }
}
