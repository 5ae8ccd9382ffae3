// Stand-in for the report platform's API: marks the class that records the plug-in's function use.
package com.fr.plugin.transform;

public @interface FunctionRecorder {
}
