/*
 * Holds the pbId, psId and psName copied from the selector's SelectResult. All of its fields are
 * Strings, so Java serialization can carry it as an intent extra.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

/**
 * Brand and series picked in ChooseCarForBranchActivity, returned as the Serializable extra
 * "model".
 */
public class ChoosePsResultBean implements Serializable {

    private String pbid;
    private String psid;
    private String psname;

    public ChoosePsResultBean(String pbid, String psid, String psname) {
        this.pbid = pbid;
        this.psid = psid;
        this.psname = psname;
    }

    public String getPbid() {
        return pbid;
    }

    public String getPsid() {
        return psid;
    }

    public String getPsname() {
        return psname;
    }
}
