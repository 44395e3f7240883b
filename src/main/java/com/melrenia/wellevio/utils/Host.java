/*
 * Holds the base addresses that the app's network and page code reads, one String per backend, as
 * a mutable bean with a getter and setter pair for each field. Nothing in the class fills the
 * fields or checks their form, so each getter returns null until its setter has run. Any value,
 * including an empty or malformed one, comes back exactly as stored. The public static INSTANCE
 * field is where a shared copy can be kept, but this class neither creates nor assigns it.
 */
package com.melrenia.wellevio.utils;

/**
 * 服务器地址类
 **/
public class Host {

    /**
     * Every field below starts as null and, within this class, is only replaced whole by its
     * setter. Nothing here trims values, supplies defaults or normalises trailing slashes, so
     * callers get back precisely the text that was configured.
     */
    private String ServerHost;
    private String H5ServerHost;
    private String H5PageHost;              //H5界面域名
    private String LoanServerHost;
    private String ForgetHost;
    private String ReportServerHost;
    private String AccountServerHost;
    private String H5Setting;
    private String ErpServerHost;
    private String UnionServerHost;
    private String QualityServerHost;//质检
    private String MarketServerHost;//营销
    private String CrmServerHost;
    private String OmsServerHost;//OMS地址
    private String LeasingServerHost;
    private String AuditServerHost;         // 审核
    private String PosterServerHost;
    private String SettingsServerHost;
    private String ReactNativeHost;

    // 媒体管理的接口地址
    private String MarketingWXServerHost;
    // 内容创作的接口地址
    private String MarketingArticleServerHost;
    private String PiebridgeServerHost;
    private String AdvertisingServerHost;
    private String ValuationServerHost;//估价的地址
    private String TopgearHost;

    /**
     * Volatile covers only the reference. A thread that reads INSTANCE after another thread stored
     * a Host there sees that Host, but later setter calls on it are plain writes to non-volatile
     * fields and carry no such visibility guarantee.
     */
    public volatile static Host INSTANCE;


    /**
     * Getters return the stored reference with no fallback. A lookup made before configuration
     * yields null, and Java string concatenation would turn that into the literal text "null"
     * inside a URL.
     */
    public String getServerHost() {
        return ServerHost;
    }

    /**
     * Setters accept null, which puts the address back into its unset state. No validation runs,
     * so a wrong value only shows up when some caller uses it.
     */
    public void setServerHost(String serverHost) {
        ServerHost = serverHost;
    }

    public String getH5ServerHost() {
        return H5ServerHost;
    }

    public void setH5ServerHost(String h5ServerHost) {
        H5ServerHost = h5ServerHost;
    }

    public String getH5PageHost() {
        return H5PageHost;
    }

    public void setH5PageHost(String h5PageHost) {
        H5PageHost = h5PageHost;
    }

    public String getLoanServerHost() {
        return LoanServerHost;
    }

    public void setLoanServerHost(String loanServerHost) {
        LoanServerHost = loanServerHost;
    }

    public String getForgetHost() {
        return ForgetHost;
    }

    public void setForgetHost(String forgetHost) {
        ForgetHost = forgetHost;
    }

    public String getReportServerHost() {
        return ReportServerHost;
    }

    public void setReportServerHost(String reportServerHost) {
        ReportServerHost = reportServerHost;
    }

    public String getAccountServerHost() {
        return AccountServerHost;
    }

    public void setAccountServerHost(String accountServerHost) {
        AccountServerHost = accountServerHost;
    }

    public String getH5Setting() {
        return H5Setting;
    }

    public void setH5Setting(String h5Setting) {
        H5Setting = h5Setting;
    }

    public String getErpServerHost() {
        return ErpServerHost;
    }

    public void setErpServerHost(String erpServerHost) {
        ErpServerHost = erpServerHost;
    }

    public String getUnionServerHost() {
        return UnionServerHost;
    }

    public void setUnionServerHost(String unionServerHost) {
        UnionServerHost = unionServerHost;
    }

    public String getQualityServerHost() {
        return QualityServerHost;
    }

    public void setQualityServerHost(String qualityServerHost) {
        QualityServerHost = qualityServerHost;
    }

    public String getMarketServerHost() {
        return MarketServerHost;
    }

    public void setMarketServerHost(String marketServerHost) {
        MarketServerHost = marketServerHost;
    }

    public String getCrmServerHost() {
        return CrmServerHost;
    }

    public void setCrmServerHost(String crmServerHost) {
        CrmServerHost = crmServerHost;
    }

    public String getOmsServerHost() {
        return OmsServerHost;
    }

    public void setOmsServerHost(String omsServerHost) {
        OmsServerHost = omsServerHost;
    }

    public String getLeasingServerHost() {
        return LeasingServerHost;
    }

    public void setLeasingServerHost(String leasingServerHost) {
        LeasingServerHost = leasingServerHost;
    }

    public String getAuditServerHost() {
        return AuditServerHost;
    }

    public void setAuditServerHost(String auditServerHost) {
        AuditServerHost = auditServerHost;
    }

    public String getPosterServerHost() {
        return PosterServerHost;
    }

    public void setPosterServerHost(String posterServerHost) {
        PosterServerHost = posterServerHost;
    }

    public String getSettingsServerHost() {
        return SettingsServerHost;
    }

    public void setSettingsServerHost(String settingsServerHost) {
        SettingsServerHost = settingsServerHost;
    }

    public String getReactNativeHost() { return ReactNativeHost; }

    public void setReactNativeHost(String reactNativeHost) { ReactNativeHost = reactNativeHost; }

    public String getMarketingWXServerHost() {
        return MarketingWXServerHost;
    }

    public void setMarketingWXServerHost(String marketingWXServerHost) {
        MarketingWXServerHost = marketingWXServerHost;
    }

    public String getMarketingArticleServerHost() {
        return MarketingArticleServerHost;
    }

    public void setMarketingArticleServerHost(String marketingArticleServerHost) {
        MarketingArticleServerHost = marketingArticleServerHost;
    }


    public String getPiebridgeServerHost() {
        return PiebridgeServerHost;
    }

    public void setPiebridgeServerHost(String piebridgeServerHost) {
        PiebridgeServerHost = piebridgeServerHost;
    }

    public String getAdvertisingServerHost() {
        return AdvertisingServerHost;
    }

    public void setAdvertisingServerHost(String advertisingServerHost) {
        AdvertisingServerHost = advertisingServerHost;
    }

    public String getValuationServerHost() {
        return ValuationServerHost;
    }

    public void setValuationServerHost(String valuationServerHost) {
        ValuationServerHost = valuationServerHost;
    }

    public String getTopgearHost() {
        return TopgearHost;
    }

    public void setTopgearHost(String topgearHost) {
        TopgearHost = topgearHost;
    }
}
