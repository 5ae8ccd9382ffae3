// Stand-in for the report platform's API: the base of a formula function.
package com.fr.script;

public abstract class AbstractFunction {
    public abstract Object run(Object[] args);
}
