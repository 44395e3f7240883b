/*
 * Registers "openWalletBail" on RouterHelper.ChWallet. It takes no values and calls
 * ChWallet.openWalletBail with the context stored under the argument map's null key.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.RouterHelper;

import java.util.List;
import java.util.Map;

class RouteModules$$chWallet extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.add(new MethodInfo(this, RouterHelper.ChWallet.class, false, Void.TYPE, "openWalletBail", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // openWalletBail takes only the context, so the argument map needs no named
                // entries.
                RouterHelper.ChWallet.openWalletBail((Context)map.get(null));
                return Void.TYPE;
            }
        });
    }
}
