// Stand-in for the report platform's API: no purchase can be checked here, so the plug-in is never paid for.
package com.fr.plugin.context;

public class PluginContext {
    public boolean isAvailable() {
        return false;
    }
}
