/*
 * Runs the plug-in's formula functions end to end against a local MarketServer that answers from
 * stubs/quotes.properties. start runs one function through PluginHost first, then points
 * market.update.server at the local server so that serverUrl sends the quote fetches there; stop
 * clears that property again. paid runs a function while PluginContexts is mocked to report an
 * available context. Calls made through PluginHost instead see the stub's context, which is never
 * available. Expected values are read back from the same properties file with quote, so the server
 * and the assertions share one source.
 */
package com.fr.plugin.market.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.*;

import com.fr.locale.InterProviderFactory;
import com.fr.plugin.context.*;
import com.fr.script.AbstractFunction;
import com.fr.stable.Primitive;
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.junit.jupiter.api.*;
import org.mockito.MockedStatic;
import stubs.*;

class FunctionsTest {
    /**
     * A relative path, resolved against the working folder; both the server and quotes load this
     * same file.
     */
    static final String QUOTES = "stubs/quotes.properties";
    static final Properties quotes = new Properties();
    static Object hostAnswer;
    static HttpServer server;

    @BeforeAll
    static void start() throws Exception {
        // The host loads the plug-in, and so registers its bundle, before any function class runs.
        hostAnswer = PluginHost.run("FRGoldSilver", "黄金", "最新价");
        // Port 0 lets the system pick a free port, and the next line reads the real port back from
        // the server's address.
        server = MarketServer.start(0, QUOTES);
        System.setProperty("market.update.server", "http://localhost:" + server.getAddress().getPort());
        quotes.load(new FileReader(QUOTES, StandardCharsets.UTF_8));
    }

    @AfterAll
    static void stop() {
        server.stop(0);
        System.clearProperty("market.update.server");
    }

    static Object paid(AbstractFunction function, Object... args) {
        // Try-with-resources closes the static mock after the call, so later PluginHost runs see
        // the stub's unavailable context again.
        try (MockedStatic<PluginContexts> contexts = mockStatic(PluginContexts.class)) {
            PluginContext context = mock(PluginContext.class);
            when(context.isAvailable()).thenReturn(true);
            contexts.when(PluginContexts::currentContext).thenReturn(context);
            return function.run(args);
        }
    }

    /**
     * Each property value is a comma list, and field selects one entry from it, counting from 0.
     */
    static String quote(String key, int field) {
        return quotes.getProperty(key).split(",")[field];
    }

    @Test
    void hostRunsEachFunctionUnpaidAndAnswersTheBundleText() throws Exception {
        String authorError = ResourceBundle.getBundle(new FunLocaleFinder().find()).getString("Plugin.Function.Market_Update_AUTHOR_ERROR");
        assertEquals(authorError, hostAnswer);
        for (String name : new String[]{"FRExchangeRate", "FRStockMarket", "FRMarketIndex", "FRForwardMarket"}) {
            assertEquals(authorError, PluginHost.run(name));
        }
        assertEquals("上证指数", InterProviderFactory.getProvider().getLocText("Fine-Design_Market_Update_Shanghai_Composite"));
    }

    @Test
    void badArgumentsAnswerTheErrorValue() {
        // Concatenation uses ERROR_VALUE's toString, so the expected answer is the string
        // "#VALUE!expected 2 arguments, got 1". A bare ERROR_VALUE, as in the lines below, is that
        // one shared object.
        assertEquals(Primitive.ERROR_VALUE + "expected 2 arguments, got 1", paid(new FRExchangeRate(), "USD"));
        assertEquals(Primitive.ERROR_VALUE + "argument 3 is empty", paid(new FRStockMarket(), "上海", "600000", " "));
        assertEquals(Primitive.ERROR_VALUE, paid(new FRExchangeRate(), "USD", "XYZ"));
        assertEquals(Primitive.ERROR_VALUE, paid(new FRStockMarket(), "北京", "600000", "当前价格"));
        assertEquals(Primitive.ERROR_VALUE, paid(new FRStockMarket(), "上海", "60000A", "当前价格"));
        assertEquals(Primitive.ERROR_VALUE, paid(new FRStockMarket(), "上海", "600000", "市值"));
        assertEquals(Primitive.ERROR_VALUE, paid(new FRMarketIndex(), "日经225", "最新价"));
        assertEquals(Primitive.ERROR_VALUE, paid(new FRGoldSilver(), "黄金", "成交量"));
    }

    @Test
    void exchangeRateIsTheCrossRate() {
        // The file holds rates per 1 USD, so JPY per EUR is JPY/USD divided by EUR/USD; for
        // example, 150 / 0.9 ≈ 166.67.
        float jpyPerEur = Float.parseFloat(quotes.getProperty("rate.JPY")) / Float.parseFloat(quotes.getProperty("rate.EUR"));
        assertEquals(jpyPerEur, (float) paid(new FRExchangeRate(), "EUR", "JPY"), 1e-3f);
        // The inverse is near 0.006, so it needs a much tighter absolute tolerance than the 1e-3
        // used above.
        assertEquals(1 / jpyPerEur, (float) paid(new FRExchangeRate(), "JPY", "EUR"), 1e-7f);
    }

    @Test
    void stockMarketAnswersTheFieldOfTheQuoteLine() {
        assertEquals(quote("stock.sh600000", 3), paid(new FRStockMarket(), "上海", "600000", "当前价格"));
        assertEquals(quote("stock.sz000001", 0), paid(new FRStockMarket(), "深圳", "000001", "股票名字"));
        assertEquals(Primitive.ERROR_VALUE, paid(new FRStockMarket(), "上海", "600001", "当前价格"));
    }

    @Test
    void quotePagesAnswerEachField() {
        // Each call pins one DataType position to the page line's order: 最新价 0, 昨收 1, 开盘 2, 最低 3,
        // 最高 4.
        assertEquals(quote("indices/shanghai-composite", 0), paid(new FRMarketIndex(), "上证指数", "最新价"));
        assertEquals(quote("currencies/us-dollar-index", 1), paid(new FRForwardMarket(), "美元指数", "昨收"));
        assertEquals(quote("commodities/gold", 2), paid(new FRGoldSilver(), "黄金", "开盘"));
        assertEquals(quote("commodities/silver", 3), paid(new FRGoldSilver(), "白银", "最低"));
        assertEquals(quote("indices/us-30", 4), paid(new FRMarketIndex(), "道琼斯", "最高"));
    }

    @Test
    void serverDownAnswersTheErrorValue() throws Exception {
        // Starting and then stopping a server leaves a port that nothing listens on, so the page
        // fetch fails and the function must answer the error value.
        HttpServer down = MarketServer.start(0, QUOTES);
        down.stop(0);
        System.setProperty("market.update.server", "http://localhost:" + down.getAddress().getPort());
        assertEquals(Primitive.ERROR_VALUE, paid(new FRForwardMarket(), "美元指数", "最新价"));
        // Points the property back at the live server so that other tests in the class still reach
        // it.
        System.setProperty("market.update.server", "http://localhost:" + server.getAddress().getPort());
    }
}
