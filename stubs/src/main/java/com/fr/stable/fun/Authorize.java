// Stand-in for the report platform's API: ties a class to the plug-in's licence.
package com.fr.stable.fun;

public @interface Authorize {
    String callSignKey();
}
