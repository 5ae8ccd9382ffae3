/*
 * Exposes a two-argument report function for live foreign-exchange data. After the authorization
 * and argument-count checks, it passes both arguments, as strings, to FunConstants.GetForwardData.
 * A network IOException, or the ARGS_ERROR constant coming back, becomes the host's error value.
 * Any other string is returned unchanged, and a failed argument check returns ERROR_VALUE with the
 * check's message appended.
 */
package com.fr.plugin.market.update;

import com.fr.intelli.record.Focus;
import com.fr.intelli.record.Original;
import com.fr.record.analyzer.EnableMetrics;
import com.fr.script.AbstractFunction;
import com.fr.stable.Primitive;
import com.fr.stable.fun.Authorize;

import java.io.IOException;

/**
 * 外汇市场实时数据
 *
 */

@EnableMetrics
@Authorize(callSignKey = "com.fr.plugin.market.update")
public class FRForwardMarket extends AbstractFunction {

    @Focus(id = "com.fr.plugin.market.update", text = "Plugin-Test_Function_FRForwardMarket", source = Original.PLUGIN)
    @Override
    public Object run(Object[] objects) {

        if (!FunConstants.author()) {
            return FunConstants.AUTHOR_ERROR;
        }

        String Msg = FunConstants.CheckArgs(objects, 2);
        if (!Msg.equals(FunConstants.CHECK_PASS)) {
            return Primitive.ERROR_VALUE + Msg;
        }

        String Forward = objects[0].toString();
        String Data = objects[1].toString();
        String res;

        try {
            res = FunConstants.GetForwardData(Forward, Data);
        } catch (IOException e) {
            return Primitive.ERROR_VALUE;
        }

        if (res == FunConstants.ARGS_ERROR) {
            return Primitive.ERROR_VALUE;
        } else {
            return res;
        }
    }
}
