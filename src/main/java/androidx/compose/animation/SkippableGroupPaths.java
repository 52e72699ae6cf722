/*
 * Mixes Compose composer helpers with string, map and path utilities. buildPathNodes creates and
 * closes its own PathBuilder and returns its nodes, while the other path methods append to a
 * builder the caller supplies.
 */
package androidx.compose.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function3;

public final class SkippableGroupPaths
{
  public static void relativeLineVerticalHorizontal(PathBuilder builder, float endX, float endY, float verticalOffset, float horizontalOffset)
  {
    builder.lineToRelative(endX, endY);
    builder.verticalLineToRelative(verticalOffset);
    builder.horizontalLineToRelative(horizontalOffset);
  }
  
  public static String concatMixed(String a, int b, String c, int d, String e)
  {
    // Evaluated left to right starting from a String, so the ints are appended, not summed: ("a",
    // 1, "b", 2, "c") gives "a1b2c".
    return a + b + c + d + e;
  }
  
  public static HashMap singletonMap(String key, String value)
  {
    HashMap map = new HashMap();
    map.put(key, value);
    return map;
  }
  
  public static void closeVerticalMove(PathBuilder builder, float verticalOffset, float moveX, float moveY, float horizontalOffset)
  {
    builder.verticalLineToRelative(verticalOffset);
    builder.close();
    builder.moveTo(moveX, moveY);
    builder.horizontalLineToRelative(horizontalOffset);
  }
  
  public static void invokeInGroup(int value, Function3 slotUpdater, SkippableUpdater updater, Composer composer, int groupKey)
  {
    // The value is boxed to match Function3's object parameters, and the updater runs before the
    // group opens; that group is left open for the caller to end.
    slotUpdater.invoke(updater, composer, Integer.valueOf(value));
    composer.startReplaceableGroup(groupKey);
  }
  
  public static List buildPathNodes(float startX, float startY, float width, float endX, float endY)
  {
    PathBuilder builder = new PathBuilder();
    builder.moveTo(startX, startY);
    builder.horizontalLineToRelative(width);
    builder.verticalLineToRelative(endX);
    builder.horizontalLineTo(endY);
    builder.close();
    return builder.getNodes();
  }
}
