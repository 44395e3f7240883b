package com.melrenia.wellevio.bean;

import com.melrenia.wellevio.business.carsource.bean.CarSourceCommonLabelsBean;

import java.util.List;

/**
 * The dialog a publish or price change asks for (reply "dialog"): type names it (for example
 * "belowPriceDialog", "abovePriceDialog"), labels are the reasons to pick, submitKey the
 * parameter that confirms the submit again.
 */
public class PublishCarSubmitDialogBean {
    private String type;
    private List<CarSourceCommonLabelsBean> labels;
    private String errMsg;
    private String submitKey;
    private String submitButMsg;
    private String cancelButMsg;
    private String notice;
    private String tel;

    public String getType() {
        return type;
    }

    public List<CarSourceCommonLabelsBean> getLabels() {
        return labels;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getSubmitKey() {
        return submitKey;
    }

    public String getSubmitButMsg() {
        return submitButMsg;
    }

    public String getCancelButMsg() {
        return cancelButMsg;
    }

    public String getNotice() {
        return notice;
    }

    public String getTel() {
        return tel;
    }
}
