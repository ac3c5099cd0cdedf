/*
 * Size of a collection, treating null as 0.
 */
package common;

import java.util.Collection;

public class CollectionUtils {
    public static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }
}
