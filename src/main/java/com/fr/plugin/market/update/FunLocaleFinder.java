package com.fr.plugin.market.update;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.plugin.transform.FunctionRecorder;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.stable.fun.impl.AbstractLocaleFinder;

/**
 * Tells the host which resource bundle holds this plugin's localized text by returning a fixed
 * classpath base name from find; ResourceBundle adds the locale suffix itself.
 */
@EnableMetrics
@FunctionRecorder
public class FunLocaleFinder extends AbstractLocaleFinder {

    @Focus(id = "com.fr.plugin.market.update", text = "Plugin-Test_Function_FRExchangeRate", source = Original.PLUGIN)
    public String find() {
        return "com/fr/plugin/market/update/local/marketUpdate";
    }
}
