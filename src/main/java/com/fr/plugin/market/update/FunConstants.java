/*
 * Holds the plug-in's shared constants, checks formula arguments and reads one figure from a quote
 * page. GetIndexData, GetForwardData and GetGoldData each pass a pair of matching name and path
 * arrays to getPageData. getPageData finds the name's position and the field's position in
 * DataType, fetches the page with Jsoup through serverUrl, and picks the value out of the HTML. An
 * unknown name or field gives ARGS_ERROR before any request is made, and a failed fetch throws
 * IOException to the caller.
 */
package com.fr.plugin.market.update;

import com.fr.locale.InterProviderFactory;
import com.fr.plugin.context.PluginContexts;
import com.fr.stable.ArrayUtils;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 插件公用的常量、参数校验与行情页面读取
 *
 */
public class FunConstants {

    /**
     * This text is looked up once, when the class is first initialised, so the locale bundle must
     * already be registered by then; afterwards it keeps whatever the provider answered at that
     * moment.
     */
    public static final String AUTHOR_ERROR = InterProviderFactory.getProvider().getLocText("Plugin.Function.Market_Update_AUTHOR_ERROR");

    public static final String CHECK_PASS = "CHECK_PASS";

    public static final String ARGS_ERROR = "ARGS_ERROR";

    public static final String[] CurrencyCodeList = {"CNY", "USD", "EUR", "JPY", "GBP", "HKD", "AUD", "CAD"};

    public static final String[] StockCity = {"上海", "深圳"};

    public static final String[] StockArgs = {"股票名字", "今日开盘价", "昨日收盘价", "当前价格", "今日最高价", "今日最低价", "竞买价", "竞卖价", "成交股数", "成交金额"};

    public static final String[] IndexType = {"上证指数", "深证成指", "恒生指数", "道琼斯", "纳斯达克", "标普500"};

    /**
     * Matched to IndexType by position, so the two arrays must keep the same length and order;
     * each entry is appended to the quote site's base URL.
     */
    public static final String[] IndexPath = {"indices/shanghai-composite", "indices/szse-component", "indices/hang-sen-40", "indices/us-30", "indices/nasdaq-composite", "indices/us-spx-500"};

    public static final String[] ForwardType = {"美元指数", "美元人民币", "欧元美元", "美元日元"};

    public static final String[] ForwardPath = {"currencies/us-dollar-index", "currencies/usd-cny", "currencies/eur-usd", "currencies/usd-jpy"};

    public static final String[] GoldType = {"黄金", "白银"};

    public static final String[] GoldPath = {"commodities/gold", "commodities/silver"};

    // 最新价 is read from #last_last, the others in order from the page's secondary data.
    public static final String[] DataType = {"最新价", "昨收", "开盘", "最低", "最高"};

    public static boolean author() {
        return PluginContexts.currentContext().isAvailable();
    }

    /**
     * Returns CHECK_PASS, or a message naming the first problem. With n = 2 and args {"USD"} it
     * gives "expected 2 arguments, got 1"; a null or blank argument gives its 1-based position, as
     * in "argument 3 is empty".
     */
    public static String CheckArgs(Object[] args, int n) {
        if (args == null || args.length != n) {
            return "expected " + n + " arguments, got " + (args == null ? 0 : args.length);
        }
        for (int i = 0; i < n; i++) {
            if (args[i] == null || args[i].toString().trim().isEmpty()) {
                return "argument " + (i + 1) + " is empty";
            }
        }
        return CHECK_PASS;
    }

    public static boolean CheckStockCode(String code) {
        // Only exactly six ASCII digits pass: "600000" passes, but "60000A" and "6000000" do not.
        return code.matches("\\d{6}");
    }

    public static String GetIndexData(String index, String data) throws IOException {
        return getPageData(IndexType, IndexPath, index, data);
    }

    public static String GetForwardData(String forward, String data) throws IOException {
        return getPageData(ForwardType, ForwardPath, forward, data);
    }

    public static String GetGoldData(String gold, String data) throws IOException {
        return getPageData(GoldType, GoldPath, gold, data);
    }

    // The URL on the server named by the system property market.update.server, when it is set.
    public static String serverUrl(String url) {
        String server = System.getProperty("market.update.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    private static String getPageData(String[] names, String[] paths, String name, String data) throws IOException {
        int index = ArrayUtils.indexOf(names, name);
        int field = ArrayUtils.indexOf(DataType, data);
        if (index < 0 || field < 0) {
            return ARGS_ERROR;
        }
        Document doc = Jsoup.connect(serverUrl("https://cn.investing.com/" + paths[index])).get();
        if (field == 0) {
            return doc.getElementById("last_last").text();
        }
        // previous close, open, then the day's range "low - high"
        String secondary = doc.getElementById("quotes_summary_secondary_data").select("[dir=ltr]").text();
        // The spans' texts are joined with spaces, as in "7.1 7.2 7.0 - 7.3". Dropping "- " gives
        // "7.1 7.2 7.0 7.3", so field 1 (昨收) takes element 0 and field 4 (最高) takes element 3.
        return secondary.replaceAll("- ", "").split(" ")[field - 1];
    }
}
