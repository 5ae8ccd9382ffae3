// Stand-in for the report platform's API: a plug-in's locale bundle finder.
package com.fr.stable.fun.impl;

public abstract class AbstractLocaleFinder {
    public abstract String find();
}
