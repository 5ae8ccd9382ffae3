// Stand-in for the report platform's API: the designer's text lookup.
package com.fr.design.i18n;

import com.fr.locale.InterProviderFactory;

public class Toolkit {
    public static String i18nText(String key) {
        return InterProviderFactory.getProvider().getLocText(key);
    }
}
