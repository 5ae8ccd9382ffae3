/*
 * Exposes a two-argument report function that returns the rate from one currency code to another.
 * run first checks authorization and the argument count through FunConstants. It then passes both
 * arguments, as strings, to getRate. getRate fetches the latest rates for the first currency from
 * an exchange-rate web service and reads the entry for the second. A network IOException or a zero
 * rate both come back as the host's error value, so a successful call never returns 0.
 */
package com.fr.plugin.market.update;

import com.alibaba.fastjson.JSONObject;
import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.ArrayUtils;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 汇率
 *
 */

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.market.update")
public class FRExchangeRate extends AbstractFunction {

    @Focus(id = "com.fr.plugin.market.update", text = "Plugin-Test_Function_FRExchangeRate", source = Original.PLUGIN)
    @Override
    public Object run(Object[] objects) {

        // Authorization is checked before the arguments, so an unlicensed call gets AUTHOR_ERROR
        // even when its arguments are bad.
        if (!FunConstants.author()) {
            return FunConstants.AUTHOR_ERROR;
        }

        // Any result other than CHECK_PASS is a message, appended to ERROR_VALUE so the caller
        // sees why the call was rejected.
        String Msg = FunConstants.CheckArgs(objects, 2);
        if (!Msg.equals(FunConstants.CHECK_PASS)) {
            return Primitive.ERROR_VALUE + Msg;
        }

        FineLoggerFactory.getLogger().info("InterProviderFactory.getProvider().getLocText(run):{}",InterProviderFactory.getProvider().getLocText("Fine-Design_Market_Update_Shanghai_Composite"));

        String Begin = objects[0].toString();
        String End = objects[1].toString();
        float res;

        try {
            res = getRate(Begin, End);
        } catch (IOException e) {
            return Primitive.ERROR_VALUE;
        }

        // getRate returns 0 when either code is outside CurrencyCodeList, so zero is turned into
        // the error value here.
        if (res == 0) {
            return Primitive.ERROR_VALUE;
        } else {
            return res;
        }
    }

    // 以 beginCode 为基准货币，返回 1 单位 beginCode 兑换 endCode 的汇率；代码不在列表中时返回 0
    private final float getRate(String beginCode, String endCode) throws IOException {
        // No request is made unless both codes appear in CurrencyCodeList.
        if (ArrayUtils.contains(FunConstants.CurrencyCodeList, beginCode) &&
                ArrayUtils.contains(FunConstants.CurrencyCodeList, endCode)) {
            String url = FunConstants.serverUrl("https://v6.exchangerate-api.com/v6/YOUR_API_KEY/latest/" + beginCode);
            Connection con = Jsoup.connect(url).ignoreContentType(true);
            Document doc = con.get();
            // ignoreContentType lets Jsoup accept the JSON reply, which it wraps as an HTML
            // document, so the JSON is recovered as the text of body.
            String text = doc.getElementsByTag("body").first().text();
            JSONObject jsonObject = JSONObject.parseObject(text);
            // conversion_rates maps each target code to its rate for one unit of beginCode, and
            // endCode is looked up in that map.
            JSONObject conversionRates = JSONObject.parseObject(jsonObject.get("conversion_rates").toString());
            return Float.parseFloat(conversionRates.get(endCode).toString());
        } else {
            // A rejected pair is logged as the two codes joined with no separator.
            FineLoggerFactory.getLogger().info(beginCode + endCode);
            return 0;
        }
    }
}
