/*
 * Registers four routes on McgjShareRouter: three sharing calls that carry a router id and one
 * that opens a mini program without one. Each invoke reads the context from the map's null key,
 * casts its named values and calls the static method. mType, where present, is declared
 * Integer.TYPE and reaches invoke as a boxed Integer.
 */
package com.lanvitor.android.router.core;

import android.content.Context;

import com.melrenia.wellevio.router.McgjShareRouter;

import java.util.List;
import java.util.Map;

class RouteModules$$ch_share extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // shareWebPage passes the router id, mType and mLinkUrl first, then the title, icon URL
        // and summary, matching the ParamInfo order.
        list.add(new MethodInfo(this, McgjShareRouter.class, false, Void.TYPE, "shareWebPage", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("mType", Integer.TYPE, false), new MethodInfo.ParamInfo("mLinkUrl", String.class, false), new MethodInfo.ParamInfo("mTitle", String.class, true), new MethodInfo.ParamInfo("mIconUrl", String.class, true), new MethodInfo.ParamInfo("mSummary", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                McgjShareRouter.shareWebPage((Context)map.get(null), (Integer)map.get("__RouterId__"), (Integer)map.get("mType"), (String)map.get("mLinkUrl"), (String)map.get("mTitle"), (String)map.get("mIconUrl"), (String)map.get("mSummary"));
                return Void.TYPE;
            }
        });
        // shareImage sends a single imageUrl string with the router id and mType.
        list.add(new MethodInfo(this, McgjShareRouter.class, false, Void.TYPE, "shareImage", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("mType", Integer.TYPE, false), new MethodInfo.ParamInfo("imageUrl", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                McgjShareRouter.shareImage((Context)map.get(null), (Integer)map.get("__RouterId__"), (Integer)map.get("mType"), (String)map.get("imageUrl"));
                return Void.TYPE;
            }
        });
        // shareMiniProgram has no mType, and its two mini-program strings follow the four link
        // fields.
        list.add(new MethodInfo(this, McgjShareRouter.class, false, Void.TYPE, "shareMiniProgram", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("mLinkUrl", String.class, false), new MethodInfo.ParamInfo("mTitle", String.class, true), new MethodInfo.ParamInfo("mIconUrl", String.class, true), new MethodInfo.ParamInfo("mSummary", String.class, true), new MethodInfo.ParamInfo("mMiniProgramOriginID", String.class, false), new MethodInfo.ParamInfo("mMiniProgramPath", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                McgjShareRouter.shareMiniProgram((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("mLinkUrl"), (String)map.get("mTitle"), (String)map.get("mIconUrl"), (String)map.get("mSummary"), (String)map.get("mMiniProgramOriginID"), (String)map.get("mMiniProgramPath"));
                return Void.TYPE;
            }
        });
        // The route is spelled "openMminiProgram" while the call goes to openMiniProgram, so
        // callers must use the registered spelling.
        list.add(new MethodInfo(this, McgjShareRouter.class, false, Void.TYPE, "openMminiProgram", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("userName", String.class, false), new MethodInfo.ParamInfo("path", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // path may be absent, in which case null is passed along with userName.
                McgjShareRouter.openMiniProgram((Context)map.get(null), (String)map.get("userName"), (String)map.get("path"));
                return Void.TYPE;
            }
        });
    }
}
