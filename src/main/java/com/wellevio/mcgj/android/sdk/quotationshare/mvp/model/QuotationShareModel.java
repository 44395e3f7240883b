/*
 * Empty model for the quotation share contract; it holds no state and has no methods.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.mvp.model;

import com.wellevio.mcgj.android.sdk.quotationshare.mvp.contract.QuotationShareContract;

public class QuotationShareModel implements QuotationShareContract.Model {

    public QuotationShareModel(){

    }
}
