/*
 * Groups small helpers that either store a list in a map and start the next one, or create and
 * extend Compose PathBuilder paths. Each path factory begins a fresh builder with moveTo and
 * returns it unclosed. Callers can then continue with in-place helpers such as
 * verticalByHorizontalToVerticalToHorizontalTo and close the subpath themselves if they want a
 * closed shape.
 */
package androidx.compose.material.icons.filled;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tiny helpers for working with collections and path builders in a compact way.
 */
public final class ListMapPathHelper {
    /**
     * Stores previousList under the boxed key, replacing any earlier entry, then returns a new
     * list that already holds value. Key 7, capacity 4 and "a" give the list ["a"] with map[7] =
     * previousList. The map is already updated when a negative capacity throws
     * IllegalArgumentException.
     */
    public static ArrayList putAndNewList(int key,
                                          HashMap map,
                                          ArrayList previousList,
                                          int newCapacity,
                                          String value) {
        map.put(key, previousList);
        ArrayList list = new ArrayList<>(newCapacity);
        list.add(value);

        return list;
    }

    /**
     * Only the first leg is relative; the other three go to absolute coordinates.
     */
    public static void verticalByHorizontalToVerticalToHorizontalTo(PathBuilder pathBuilder,
                                   float start,
                                   float horizontal1,
                                   float vertical1,
                                   float horizontal2) {
        pathBuilder.verticalLineToRelative(start);
        pathBuilder.horizontalLineTo(horizontal1);
        pathBuilder.verticalLineTo(vertical1);
        pathBuilder.horizontalLineTo(horizontal2);
    }

    /**
     * The middle vertical leg is absolute and the two horizontal legs are relative: (0, 0), 3, 5,
     * -3 ends at (0, 5).
     */
    public static PathBuilder newPathHorizontalByVerticalToHorizontalBy(float startX,
                                         float startY,
                                         float horizontal1,
                                         float vertical1,
                                         float horizontal2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.horizontalLineToRelative(horizontal1);
        pathBuilder.verticalLineTo(vertical1);
        pathBuilder.horizontalLineToRelative(horizontal2);
        return pathBuilder;
    }

    /**
     * The relative move is measured from (startX, startY): (1, 1) then (2, 3) leaves the current
     * point at (3, 4) with nothing drawn between.
     */
    public static PathBuilder newPathMoveBy(float startX,
                                           float startY,
                                           float moveToX,
                                           float moveToY) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.moveToRelative(moveToX, moveToY);
        return pathBuilder;
    }

    /**
     * Draws one absolute vertical line from the start to y = verticalTarget; x stays at startX.
     */
    public static PathBuilder newPathVerticalTo(float startX,
                                           float startY,
                                           float verticalTarget) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.verticalLineTo(verticalTarget);
        return pathBuilder;
    }
}
