package com.melrenia.wellevio.bean;

import com.melrenia.wellevio.authsdk.company.AuthCompanyLegalBean;

/**
 * Reply that names the company already registered under a licence. ApplyAddCompanyActivity
 * receives its LBean as a Serializable extra. The auth SDK's AuthCompanyLegalBean holds its body.
 */
public class CompanyLegalBean extends AuthCompanyLegalBean {
}
