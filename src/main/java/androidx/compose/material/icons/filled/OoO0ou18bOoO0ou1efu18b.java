package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;


import java.util.List;

/**
 * Shared helpers for building paths and converting builders to node lists.
 */
public final class OoO0ou18bOoO0ou1efu18b {
    public static final OoO0ou18bOoO0ou1efu18b Ooo0OƗOoo0OઘƗ = new OoO0ou18bOoO0ou1efu18b();

    public static PathBuilder oOoooĚoOoooюĚ(float startX, float startY, float relativeLength) {
        PathBuilder path = new PathBuilder();
        path.moveTo(startX, startY);
        path.verticalLineToRelative(relativeLength);
        return path;
    }

    public static List oOOooşoOOooವş(PathBuilder pathBuilder, float relativeX, float relativeY) {
        pathBuilder.lineToRelative(relativeX, relativeY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Both caller builders change. sb1 gets value, and sb2 gets all of sb1's text, including what
     * was there before. The returned builder is new and holds only suffix. For sb1 "n=", 5, an
     * empty sb2 and "!", both builders end as "n=5" and the result is "!".
     */
    public static StringBuilder oOoOŞoOoO๓Ş(StringBuilder sb1, int value, StringBuilder sb2, String suffix) {
        sb1.append(value);
        String builtString = sb1.toString();
        sb2.append(builtString);

        return new StringBuilder().append(suffix);
    }

    /**
     * Legs alternate between absolute and relative, and the subpath is closed at the end.
     */
    public static void O00ooťO00ooӂť(PathBuilder pathBuilder, float verticalTarget, float horizontalRelative, float verticalRelative, float horizontalTarget) {
        pathBuilder.verticalLineTo(verticalTarget);
        pathBuilder.horizontalLineToRelative(horizontalRelative);
        pathBuilder.verticalLineToRelative(verticalRelative);
        pathBuilder.horizontalLineTo(horizontalTarget);
        pathBuilder.close();
    }

    /**
     * Same mix of relative and absolute legs, but the subpath is left open.
     */
    public static void O000oŠO000o͗Š(PathBuilder pathBuilder, float horizontalRelative, float verticalTarget, float horizontalTarget, float verticalRelative) {
        pathBuilder.horizontalLineToRelative(horizontalRelative);
        pathBuilder.verticalLineTo(verticalTarget);
        pathBuilder.horizontalLineTo(horizontalTarget);
        pathBuilder.verticalLineToRelative(verticalRelative);
    }
}
