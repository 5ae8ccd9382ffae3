/*
 * Exposes a three-argument report function that returns one field of a live stock quote. run
 * checks authorization and the argument count. getStock then validates the exchange, the field
 * name and the stock code against FunConstants, and builds the sh or sz quote URL. getStockData
 * downloads the quote and picks the field by its position in StockArgs. Rejected arguments,
 * network errors and a reply too short for the field all come back as the host's error value.
 */
package com.fr.plugin.market.update;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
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
 * 股票实时价格
 *
 */

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.market.update")
public class FRStockMarket extends AbstractFunction{

    @Focus(id = "com.fr.plugin.market.update", text = "Plugin-Test_Function_FRStockMarket", source = Original.PLUGIN)
    @Override
    public Object run(Object[] objects) {

        if (!FunConstants.author()) {
            return FunConstants.AUTHOR_ERROR;
        }

        String Msg = FunConstants.CheckArgs(objects, 3);
        if (!Msg.equals(FunConstants.CHECK_PASS)) {
            return Primitive.ERROR_VALUE + Msg;
        }

        String City = objects[0].toString();
        String Code = objects[1].toString();
        String Arg = objects[2].toString();
        String res;
        try {
            res = getStock(City, Code, Arg);
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            return Primitive.ERROR_VALUE;
        }

        if (res == FunConstants.ARGS_ERROR) {
            return Primitive.ERROR_VALUE;
        } else {
            return res;
        }
    }

    private final String getStock(String City, String Code, String Arg) throws IOException {
        // The exchange and the field are checked against fixed lists first, and the stock code is
        // validated only when both pass.
        if (ArrayUtils.contains(FunConstants.StockCity, City) &&
                ArrayUtils.contains(FunConstants.StockArgs, Arg)){
            if (!FunConstants.CheckStockCode(Code)){
                return FunConstants.ARGS_ERROR;
            }
        }else{
            return FunConstants.ARGS_ERROR;
        }
        String StockUrl;
        // StockCity[0] selects the sh prefix, and every other listed exchange gets sz.
        if (City.equals(FunConstants.StockCity[0])){
            StockUrl=FunConstants.serverUrl("http://hq.sinajs.cn/list=sh" + Code);
        } else{
            StockUrl=FunConstants.serverUrl("http://hq.sinajs.cn/list=sz" + Code);
        }
        return getStockData(StockUrl,Arg);
    }

    // 返回引号内逗号分隔数据中 arg 对应位置的字段
    private String getStockData(String url, String arg) throws IOException {
        Connection con = Jsoup.connect(url).ignoreContentType(true);
        Document doc = con.get();
        String data = doc.text();
        // The quote sits between double quotes, so element 1 of the split is the comma-separated
        // payload; for example, text var a="x,y,z"; gives x,y,z.
        String[] dataarr = data.split("\"");
        String[] resdata = dataarr[1].split(",");
        // A field's index in StockArgs is taken as its column in the payload, so StockArgs must
        // list fields in the reply's order; getStock has already ensured arg is present.
        return resdata[ArrayUtils.indexOf(FunConstants.StockArgs,arg)];
    }
}
