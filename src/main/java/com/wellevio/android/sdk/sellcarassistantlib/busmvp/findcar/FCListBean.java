package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.FindCarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The "data" object of findCar/index: one page of find-car requests, the counts per status
 * (listNum) and the paging (pageInfo).
 */
public class FCListBean {

    private List<FindCarBean> list = new ArrayList<>();
    private ListNunBean listNum;
    private PageInfoBean pageInfo = new PageInfoBean();

    public List<FindCarBean> getList() {
        return list;
    }

    public void setList(List<FindCarBean> list) {
        this.list = list == null ? new ArrayList<FindCarBean>() : list;
    }

    public ListNunBean getListNum() {
        return listNum;
    }

    public void setListNum(ListNunBean listNum) {
        this.listNum = listNum;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo == null ? new PageInfoBean() : pageInfo;
    }

    /**
     * next_page is the page to ask for next, 0 when this was the last.
     */
    public static class PageInfoBean {
        private int next_page;

        public int getNext_page() {
            return next_page;
        }

        public void setNext_page(int next_page) {
            this.next_page = next_page;
        }
    }
}
