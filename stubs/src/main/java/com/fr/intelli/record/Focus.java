// Stand-in for the report platform's API: marks a function call to be recorded.
package com.fr.intelli.record;

public @interface Focus {
    String id();

    String text();

    Original source();
}
