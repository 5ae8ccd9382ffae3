// Stand-in for the report platform's API: texts looked up by key in the registered locale bundles.
package com.fr.locale;

import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

public class InterProviderFactory {
    private static final Provider PROVIDER = new Provider();

    public static Provider getProvider() {
        return PROVIDER;
    }

    public static class Provider {
        private final CopyOnWriteArrayList<String> bundles = new CopyOnWriteArrayList<>();

        public void addBundle(String baseName) {
            bundles.addIfAbsent(baseName);
        }

        public String getLocText(String key) {
            for (String baseName : bundles) {
                ResourceBundle bundle = ResourceBundle.getBundle(baseName);
                if (bundle.containsKey(key)) {
                    return bundle.getString(key);
                }
            }
            return key;
        }
    }
}
