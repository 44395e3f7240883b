/*
 * Web page addresses and their display titles, held as constant pairs where most address constants
 * X have a matching X_TITLE. The addresses come from several hosts and paths and mix http with
 * https. Some pairs share an address or a title text, so a value does not identify one page.
 */
package com.melrenia.wellevio.utils;

/**
 * H5 地址
 */
public class ConstantHtmlUrl {
    /**
     * 区域说明
     */
    public static final String AREA = "https://api.dealer-portal.example/vstatic/html/area_info.html";
    public static final String AREA_TITLE = "区域说明";

    /**
     * 优选发布说明
     */
    public static final String YOUXUAN = "https://www.dealer-portal.example/m/v30html/optimize_cars_info.html";
    public static final String YOUXUAN_TITLE = "优选车源申请说明";


    /**
     * 库融贷流程说明
     */
    public static final String KURONGDAI = "https://api.dealer-portal.example/csl/site/krdsm";
    /**
     * Unlike its neighbours, this address has no .html page name.
     */
    public static final String KURONGDAI_TITLE = "库融贷流程说明";

    /**
     * 隐私政策
     */
    public static final String PRIVACY = "http://api.dealer-portal.example/vstatic/html/privacy.html";
    /**
     * The privacy, deposit and first user-agreement pages use plain http, unlike the others.
     */
    public static final String PRIVACY_TITLE = "隐私政策";

    /**
     * 保证金说明
     */
    public static final String BAOZHENGJIN = "http://api.dealer-portal.example/vstatic/html/ensure_info.html";
    public static final String BAOZHENGJIN_TITLE = "保证金说明";

    /**
     * This agreement address has no title constant beside it.
     */
    public static final String BAOZHENGJINAGREE = "https://www.dealer-portal.example/m/v30html/bzjxy.html";
    /**
     * 用户服务协议
     */
    public static final String USERAGREEMENT = "http://api.dealer-portal.example/vstatic/html/user_agreement.html";
    public static final String USERAGREEMENT_TITLE = "用户服务协议";

    /**
     * A second user agreement, on a different host and path from USERAGREEMENT and with its own
     * title.
     */
    public static final String USER_AGREEMENT = "https://www.dealer-portal.example/m/v30html/user_agreement.html";
    public static final String USER_AGREEMENT_TITLE = "星联用户服务使用协议";


    /**
     * 订金找车服务协议
     */
    public static final String PENNY_FINDCAR = "https://www.dealer-portal.example/m/v30html/user_agreement.html";

    /**
     * PENNY_FINDCAR holds the same address as USER_AGREEMENT; only this title differs.
     */
    public static final String PENNY_FINDCAR_TITLE = "星联服务协议";

    /**
     * 订金找车规则
     */
    public static final String PENNY_FINDCAR_GUIZE = "https://www.dealer-portal.example/m/v30html/deposit_findcar_rule.html";
    public static final String PENNY_FINDCAR_GUIZE_TITLE = "订金寻车规则";

    /**
     * 入库代销说明
     */
    public static final String RKDXSHICHE = "https://api.dealer-portal.example/vstatic/logistics/rkIntroduce.html";
    /**
     * Like AREA, this page sits under the api host's vstatic path.
     */
    public static final String RKDXSHICHE_TITLE = "入库代销说明";
    /**
     * 在库试车服务协议
     */
    public static final String ZAIKUSHICHE = "https://www.dealer-portal.example/about/v30/zkscAgreement.html";

    /**
     * Same title text as PENNY_FINDCAR_TITLE, though the address differs.
     */
    public static final String ZAIKUSHICHE_TITLE = "星联服务协议";


    /**
     * 常见问题地址
     */
    public static final String MORE_QUESTION = "https://m.dealer-portal.example/question.html";

    /**
     * The MORE_ pages all sit at the root path of the m. host.
     */
    public static final String MORE_QUESTION_TITLE = "常见问题";
    /**
     * 二维码扫描下载
     */
    public static final String MORE_SHARE_2_CODE = "https://m.dealer-portal.example/ewm.html";

    public static final String MORE_SHARE_2_CODE_TITLE = "二维码扫描下载";

    /**
     * 平台介绍
     */
    public static final String MORE_ABOUT_168 = "https://m.dealer-portal.example/aboutinfo.html";

    public static final String MORE_ABOUT_168_TITLE = "星联介绍";

    /**
     * 汇款账户
     */
    public static final String MORE_ABOUT_BANK = "https://m.dealer-portal.example/bankinfo.html";

    public static final String MORE_ABOUT_BANK_TITLE = "汇款账户";

    /**
     * 联系我们
     */
    public static final String MORE_ABOUT_US = "https://m.dealer-portal.example/contact.html";

    public static final String MORE_ABOUT_US_TITLE = "联系我们";

    /**
     * 订金担保说明
     */
    public static final String ASSURE_INFO = "https://www.dealer-portal.example/m/v30html/assure_info.html";
    /**
     * This and the remaining pages share the www host's m/v30html path.
     */
    public static final String ASSURE_INFO_TITLE = "订金担保";
    //服务费用说明
    public static final String ASSURE_FEE = "https://www.dealer-portal.example/m/v30html/assure_fee.html";
    public static final String ASSURE_FEE_TITLE = "服务费用说明";
    //货到付款说明
    public static final String DAOFU = "https://www.dealer-portal.example/m/v30html/cod_info.html";
    public static final String DAOFU_TITLE = "货到付款说明";
    //双向赔付
    public static final String TWO_WAY_INDEMNITY_INFO = "https://www.dealer-portal.example/m/v30html/indemnity.html";
    /**
     * This title name drops the _INFO suffix of its address constant, so the pair does not follow
     * the X and X_TITLE naming.
     */
    public static final String TWO_WAY_INDEMNITY_TITLE = "双向赔付";
}
