/*
 * Holds a company's certification state: five status and text strings, a list of uploaded entries
 * kept as string-keyed maps, and a nested CompanyManager with its own status, message and
 * telephone. The only constructor takes all seven values at once, and since no no-argument
 * constructor is declared, every instance must be built through it. Setters can replace any field
 * afterwards, and nothing is validated or copied.
 */
package com.melrenia.wellevio.bean;

import java.util.HashMap;
import java.util.List;

public class CompanyCerificationBean {

    private String enable;
    private String status;
    private String footer;
    private String footer1;
    private String reject;
    /**
     * Each entry is a HashMap<String, Object>, so values come back as Object and need a cast; a
     * wrong cast throws ClassCastException when the value is read, not when the list is stored.
     */
    private List<HashMap<String, Object>> result;       //已上传图片
    private CompanyManager manager;


    public CompanyCerificationBean(String enable, String status, String footer, String footer1, String reject, List<HashMap<String, Object>> result, CompanyManager manager) {
        this.enable = enable;
        this.status = status;
        this.footer = footer;
        this.footer1 = footer1;
        this.reject = reject;
        this.result = result;
        this.manager = manager;
    }


    public CompanyManager getManager() {
        return manager;
    }

    public void setManager(CompanyManager manager) {
        this.manager = manager;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getStatus() {
        return status;
    }

    public String getFooter1() {
        return footer1;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFooter1(String footer1) {
        this.footer1 = footer1;
    }

    public String getEnable() {
        return enable;
    }

    public List<HashMap<String, Object>> getResult() {
        return result;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setResult(List<HashMap<String, Object>> result) {
        this.result = result;
    }

    public String getReject() {
        return reject;
    }

    public void setReject(String reject) {
        this.reject = reject;
    }

    /**
     * CompanyManager's fields are public and its only constructor takes all three values, so it
     * cannot be created empty either.
     */
    public static class CompanyManager {
        public CompanyManager(String managerStatus, String msg, String telephone) {
            this.managerStatus = managerStatus;
            this.msg = msg;
            this.telephone = telephone;
        }

        public String managerStatus;
        public String msg;
        public String telephone;

        public String getManagerStatus() {
            return managerStatus;
        }

        public void setManagerStatus(String managerStatus) {
            this.managerStatus = managerStatus;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

}
