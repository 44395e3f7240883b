package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of my/CheckCancelUser and my/CancelUserSubmit. t "0" means the account may be cancelled
 * (phone is where the verification code goes); t "1" means it may not, and errors lists why.
 */
public class CancleInfoBean {

    private String t;
    private List<String> errors;
    private String phone;

    public String getT() {
        return t;
    }

    public List<String> getErrors() {
        return errors;
    }

    public String getPhone() {
        return phone;
    }
}
