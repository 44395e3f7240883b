/*
 * Wraps an area response in two lists filled from the keys c and l. c holds ListBean entries
 * directly, while l holds FindCarChooseAreaBean groups that each nest their own ListBean entries.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import java.util.List;

public class ResponseAreaBean {

    private List<FindCarChooseAreaBean.ListBean> c;

    private List<FindCarChooseAreaBean> l;

    public List<FindCarChooseAreaBean> getL() {
        return l;
    }

    public void setL(List<FindCarChooseAreaBean> l) {
        this.l = l;
    }

    public List<FindCarChooseAreaBean.ListBean> getC() {
        return c;
    }

    public void setC(List<FindCarChooseAreaBean.ListBean> c) {
        this.c = c;
    }
}
