package com.melrenia.wellevio.brandleader.bean;

import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;

import java.util.List;
import java.util.Map;

/**
 * Brands of my/myBrandSelect. The reply groups the brands under its own headings; the picker
 * reads each brand as an LBean and files it under the initial of its name.
 */
public class BrandLeaderPickPbidBean {

    /**
     * One brand: its id, name, index letter and logo, the contacts already managing it (each with
     * a "name") and a text shown instead of the contacts when present.
     */
    public static class LBean implements IndexableEntity {

        private String pbid;
        private String name;
        private String letter;
        private String pic;
        private String txt;
        private List<Map<String, String>> contacts;

        public String getPbid() {
            return pbid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getTxt() {
            return txt;
        }

        public List<Map<String, String>> getContacts() {
            return contacts;
        }

        /**
         * Filed under the brand's own index letter; a brand without one goes under the initial
         * of its name.
         */
        @Override
        public String getIndexField() {
            return TextUtils.isEmpty(letter) ? name : letter;
        }
    }
}
