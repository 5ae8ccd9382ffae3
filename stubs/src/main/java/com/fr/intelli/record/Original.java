// Stand-in for the report platform's API: where a recorded call comes from.
package com.fr.intelli.record;

public enum Original {
    PLUGIN
}
