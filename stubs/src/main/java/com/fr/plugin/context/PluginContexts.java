// Stand-in for the report platform's API: the running plug-in's context.
package com.fr.plugin.context;

public class PluginContexts {
    public static PluginContext currentContext() {
        return new PluginContext();
    }
}
