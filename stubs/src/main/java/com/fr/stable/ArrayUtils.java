// Stand-in for the report platform's API: array helpers, handed on to commons-lang3.
package com.fr.stable;

public class ArrayUtils {
    public static boolean contains(Object[] array, Object value) {
        return org.apache.commons.lang3.ArrayUtils.contains(array, value);
    }

    public static int indexOf(Object[] array, Object value) {
        return org.apache.commons.lang3.ArrayUtils.indexOf(array, value);
    }
}
