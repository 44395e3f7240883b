/*
 * Registers ShowPdfactivity via ActivityMethodInfo.from with five String parameters. url is
 * flagged false and filePath, title, isClick and lang are flagged true, so isClick is declared as
 * text rather than a Boolean.
 */
package com.lanvitor.android.router.core;

import com.melrenia.wellevio.ShowPdfactivity;

import java.util.List;

class RouteModules$$pdfPreview extends BaseModule  {
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        list.addAll(ActivityMethodInfo.from(this, false, ShowPdfactivity.class, new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false), new MethodInfo.ParamInfo("filePath", String.class, true), new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("isClick", String.class, true), new MethodInfo.ParamInfo("lang", String.class, true)}));
    }
}
