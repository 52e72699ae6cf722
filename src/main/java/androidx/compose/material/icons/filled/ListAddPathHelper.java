/*
 * Appends runs of PathBuilder commands in place, and holds one collection helper that records an
 * entry, files a list under a code and hands back a new list. Every helper mutates the objects
 * passed in. The previous list is stored in the map by reference.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListAddPathHelper {

    /**
     * Starts with a relative vertical leg; dx and dy are absolute coordinates despite their names.
     */
    public static void verticalByHorizontalToVerticalToClose(PathBuilder b, float rel, float dx, float dy) {
        b.verticalLineToRelative(rel);
        b.horizontalLineTo(dx);
        b.verticalLineTo(dy);
        b.close();
    }

    public static List horizontalToVerticalToHorizontalByVerticalToCloseNodes(PathBuilder p, float horizontalX, float verticalY, float horizontalRel, float verticalY2) {
        p.horizontalLineTo(horizontalX);
        p.verticalLineTo(verticalY);
        p.horizontalLineToRelative(horizontalRel);
        p.verticalLineTo(verticalY2);
        p.close();
        return p.getNodes();
    }

    public static void verticalByLineByVerticalTo(PathBuilder path, float verticalRel, float lineDx, float lineDy, float verticalY) {
        path.verticalLineToRelative(verticalRel);
        path.lineToRelative(lineDx, lineDy);
        path.verticalLineTo(verticalY);
    }

    /**
     * Closes the subpath, then starts a new one at the given point and draws a relative horizontal
     * leg from it.
     */
    public static void closeMoveToHorizontalBy(PathBuilder p, float closeRelX, float closeRelY, float relativeX) {
        p.close();
        p.moveTo(closeRelX, closeRelY);
        p.horizontalLineToRelative(relativeX);
    }

    /**
     * Adds s to list and stores prev under the boxed code, replacing any list already under that
     * code. Then returns a new empty list with initial capacity size, so s is not in it. A
     * negative size throws IllegalArgumentException after list and map have already changed.
     */
    public static ArrayList addPutNewList(ArrayList list, String s, int code, HashMap map, ArrayList prev, int size) {
        list.add(s);
        map.put(code, prev);
        ArrayList newList = new ArrayList(size);
        return newList;
    }
}
