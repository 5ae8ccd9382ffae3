// Stand-in for the market data services the plug-in reads (exchange-rate API, Sina quote lines and
// quote pages), answering from a properties file: java stubs.MarketServer PORT QUOTES_FILE
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class MarketServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    public static HttpServer start(int port, String quotesFile) throws IOException {
        Properties quotes = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(quotesFile))) {
            quotes.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only the last path segment is taken as the base currency, so the API key that the v6
            // exchange-rate service checks in its path is ignored here.
            String body = path.startsWith("/v6/") ? rates(quotes, path.substring(path.lastIndexOf('/') + 1))
                    : path.startsWith("/list=") ? stock(quotes, path.substring(6))
                    : page(quotes.getProperty(path.substring(1)));
            byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
            // Every reply, the JSON rates included, is labelled text/html here, whereas the
            // exchange-rate service answers with application/json.
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    // Rates per 1 BASE, each from the file's rates per 1 USD.
    private static String rates(Properties quotes, String base) {
        String basePerUsd = quotes.getProperty("rate." + base);
        if (basePerUsd == null) {
            return null;
        }
        StringBuilder json = new StringBuilder();
        for (String key : quotes.stringPropertyNames()) {
            if (key.startsWith("rate.")) {
                double rate = Double.parseDouble(quotes.getProperty(key)) / Double.parseDouble(basePerUsd);
                json.append(json.length() == 0 ? "" : ",").append('"').append(key.substring(5)).append("\":").append(rate);
            }
        }
        return "{\"result\":\"success\",\"base_code\":\"" + base + "\",\"conversion_rates\":{" + json + "}}";
    }

    private static String stock(Properties quotes, String code) {
        return "var hq_str_" + code + "=\"" + quotes.getProperty("stock." + code, "") + "\";";
    }

    // A quote page from the file's line: path=last,prev,open,low,high
    private static String page(String line) {
        if (line == null) {
            return null;
        }
        String[] v = line.split(",");
        return "<html><body><span id=\"last_last\" dir=\"ltr\">" + v[0] + "</span><div id=\"quotes_summary_secondary_data\">"
                + "<span dir=\"ltr\">" + v[1] + "</span><span dir=\"ltr\">" + v[2] + "</span><span dir=\"ltr\">" + v[3] + " - " + v[4]
                + "</span></div></body></html>";
    }
}
