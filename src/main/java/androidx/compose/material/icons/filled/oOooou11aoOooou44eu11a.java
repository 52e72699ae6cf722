/*
 * Static helpers that read one edge from whichever of two inset values a flag picks, append
 * straight segments to a Compose PathBuilder, and log a built string. The path helpers can chain:
 * one creates and starts a builder, one extends it, and two close the subpath and return its
 * nodes.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.List;
import java.util.Objects;

public final class oOooou11aoOooou44eu11a {
   public static int oOOooşoOOooವş(com.google.accompanist.insets.OOo0u17bOOo0uaedu17b.oOooou11aoOooou44eu11a insets) {
      // When the boolean accessor is true the edge comes from the first inset value, otherwise
      // from the second; the next three methods make the same choice for the other edges.
      return (insets.oOOooşoOOooವş() ? insets.oOooOęoOooOၑę() : insets.oOoooĚoOoooюĚ()).getTop();
   }

   public static int oOoOŞoOoO๓Ş(com.google.accompanist.insets.OOo0u17bOOo0uaedu17b.oOooou11aoOooou44eu11a insets) {
      return (insets.oOOooşoOOooವş() ? insets.oOooOęoOooOၑę() : insets.oOoooĚoOoooюĚ()).getRight();
   }

   public static int oOooOęoOooOၑę(com.google.accompanist.insets.OOo0u17bOOo0uaedu17b.oOooou11aoOooou44eu11a insets) {
      return (insets.oOOooşoOOooವş() ? insets.oOooOęoOooOၑę() : insets.oOoooĚoOoooюĚ()).getBottom();
   }

   public static int oOoooĚoOoooюĚ(com.google.accompanist.insets.OOo0u17bOOo0uaedu17b.oOooou11aoOooou44eu11a insets) {
      return (insets.oOOooşoOOooವş() ? insets.oOooOęoOooOၑę() : insets.oOoooĚoOoooюĚ()).getLeft();
   }

   /**
    * Returns the builder still open so later helpers can add segments.
    */
   public static PathBuilder O000oŠO000o͗Š(float startX, float startY, float dx, float endX, float endY) {
      PathBuilder builder = new PathBuilder();
      builder.moveTo(startX, startY);
      builder.horizontalLineToRelative(dx);
      builder.lineTo(endX, endY);
      return builder;
   }

   public static List O00ooťO00ooӂť(PathBuilder builder, float dy, float x) {
      builder.verticalLineToRelative(dy);
      builder.horizontalLineTo(x);
      // Closing joins back to the last moveTo point before the node list is read.
      builder.close();
      return builder.getNodes();
   }

   public static List O0O0oŦO0O0oࢼŦ(PathBuilder builder, float x, float y, float endX) {
      builder.lineTo(x, y);
      builder.horizontalLineTo(endX);
      builder.close();
      return builder.getNodes();
   }

   public static void O0OOoŨO0OOoચŨ(PathBuilder builder, float y, float dx, float lineDx, float lineDy) {
      builder.verticalLineTo(y);
      builder.horizontalLineToRelative(dx);
      builder.lineToRelative(lineDx, lineDy);
   }

   public static void O0Oo0ũO0Oo0ಒũ(StringBuilder builder, String first, String second, IronLog log) {
      // Appends to existing content, so "ab" plus "c" and "d" logs "abcd".
      builder.append(first);
      builder.append(second);
      log.verbose(builder.toString());
   }

   // Maps an EventBinding.MappingMethod name to its ordinal-style code (MANUAL = 1, INFERENCE = 2).
   public static int O0OooūO0Oooېū(String name) {
      // A null name throws NullPointerException; any other unknown name throws
      // IllegalArgumentException.
      Objects.requireNonNull(name, "Name is null");
      if (name.equals("MANUAL")) {
         return 1;
      }
      if (!name.equals("INFERENCE")) {
         throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod.".concat(name));
      }
      return 2;
   }
}
