/*
 * Builds an IResultBack implementation chosen by a ResultBackEnum value, passing it the Activity
 * and values read from a params map. The switch handles only BACKTABHOST; any other enum value
 * returns null.
 */
package com.calvevan.zbcs.impl.Factories;

import android.app.Activity;

import com.calvevan.zbcs.bean.enums.ResultBackEnum;
import com.calvevan.zbcs.impl.ResultBackToTabHost;
import com.calvevan.zbcs.interfaces.IResultBack;

import java.util.HashMap;

public class ResultBackFactory {
    public static String RESULTBACK = "resultback";
    /**
     * Key in params that holds the name of the activity the result returns from.
     */
    public static String FROMACTIVITYNAME = "fromActivityname";
    
    public IResultBack createResultBack(ResultBackEnum rbEenum, Activity context,
            HashMap<String, Object> params) {
        IResultBack iResultBack = null;
        switch (rbEenum) {
            case BACKTABHOST:
                // The empty-string defaults apply only when params is null. If params lacks a key,
                // get returns null, and that null is what gets passed. A value that is not a
                // String throws ClassCastException.
                String tabHostTag = "";
                String fromActivityName = "";
                if (params != null) {
                    tabHostTag = (String)params.get("tabHostTab");
                    fromActivityName = (String)params.get(FROMACTIVITYNAME);
                }
                iResultBack = new ResultBackToTabHost(context, tabHostTag, fromActivityName);
                break;
        }
        return iResultBack;
    }
}
