/*
 * Removes null entries from a list in place and returns that same list.
 */
package app.json;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static <V> List<V> removeNulls(List<V> list) {

        if (list != null && !list.isEmpty()) {
            List<V> nullList = new ArrayList<>();
            nullList.add(null);
            // removeAll with a one-null list drops every null; a fixed-size or immutable list
            // throws here.
            list.removeAll(nullList);
        }
        return list;
    }

}
