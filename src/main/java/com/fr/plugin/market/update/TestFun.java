/*
 * Standalone main for trying parts of the plugin outside a report. It checks IndexType membership
 * and fetches a web page with a browser user agent. It loads the plugin's resource bundle both
 * directly and through the design toolkit. It then logs the page's last_last element text and its
 * secondary summary text.
 */
package com.fr.plugin.market.update;

import com.fr.design.i18n.Toolkit;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.ArrayUtils;

import java.util.ResourceBundle;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TestFun {
    public static void main(String[] args) throws Exception {
        // Prints 00 only when this index name is missing from IndexType.
        if (!ArrayUtils.contains(FunConstants.IndexType,"上证指数")){
            System.out.printf("00");
        }

        // A desktop browser user-agent string is sent with the request instead of the Jsoup
        // default.
        Connection con = Jsoup.connect(FunConstants.serverUrl("https://cn.investing.com/currencies/us-dollar-index")).ignoreContentType(true)
                .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.90 Safari/537.36 Edg/89.0.774.54")
                ;
        Document doc = con.get();
        // The bundle that FunLocaleFinder names for the host.
        ResourceBundle providerBundle = ResourceBundle.getBundle(new FunLocaleFinder().find());


        // The same key is read straight from the bundle and through Toolkit.i18nText, and both
        // results are logged side by side.
        String info = providerBundle.getString("Plugin.Function.Market_Update_AUTHOR_ERROR");
        FineLoggerFactory.getLogger().info(info);

        FineLoggerFactory.getLogger().info(Toolkit.i18nText("Plugin.Function.Market_Update_AUTHOR_ERROR"));

        String res = doc.getElementById("last_last").text();

        FineLoggerFactory.getLogger().info(res);

        // Joins the text of the dir="ltr" elements inside the secondary data block and removes
        // every "- " sequence from it.
        String secondary = doc.getElementById("quotes_summary_secondary_data").select("[ dir=\"ltr\"]").text().replaceAll("- ", "");

        FineLoggerFactory.getLogger().info(secondary);

    }
}
