// Stand-in for the report platform's API: the value a formula cell shows on an error.
package com.fr.stable;

public final class Primitive {
    public static final Primitive ERROR_VALUE = new Primitive();

    @Override
    public String toString() {
        return "#VALUE!";
    }
}
