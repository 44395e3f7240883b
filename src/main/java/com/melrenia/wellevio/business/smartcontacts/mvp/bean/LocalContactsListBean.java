/*
 * Models a contact list grouped under titles: a group holds a title and its entries, and a
 * multi-item adapter tells the two apart by item type, 1 for groups and 2 for entries. Setting an
 * entry's name derives the pinyin of its first character. That pinyin yields the one-letter
 * section that equals, hashCode and compareTo all go by. Sorting entries therefore orders them by
 * section, with non-letter sections last. pinyin4j supplies pinyin and initials, and a character
 * override table is checked first.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

import android.text.TextUtils;

import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.melrenia.wellevio.utils.HanziNameToPinyin;

import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class LocalContactsListBean implements MultiItemEntity {

    /**
     * Gson fills title from either a "title" or a "key" JSON field, so both response shapes land
     * here.
     */
    @SerializedName(value = "title",alternate = {"key"})
    private String title;
    private List<LocalContactsListItemBean> list;

    public List<LocalContactsListItemBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public LocalContactsListBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public LocalContactsListBean setList(List<LocalContactsListItemBean> list) {
        this.list = list;
        return this;
    }

    @Override
    public int getItemType() {
        // Groups report 1 while entries report 2, which is how a mixed list of both is told apart.
        return 1;
    }

    public static class LocalContactsListItemBean implements Comparable<LocalContactsListItemBean>, MultiItemEntity {
        private String name;
        /**
         * Read from and written to the JSON field "title", not "nameFor168".
         */
        @SerializedName("title")
        private String nameFor168;
        private String phone;
        private String uid;
        private String avatar;
        private String coname;
        private String adress;
        private int checkSelect;
        private int checkAdd;
        private int type;
        private int userVip;
        /**
         * Starts at 1 whenever the default constructor runs; every other int field starts at 0.
         */
        private int is_mobile = 1;
        private int is_contacts;

        private String jianpin;
        /**
         * Set as a side effect of setName to the pinyin of the name's first character only, and
         * read by getSection.
         */
        private String pinyin;

        private String msg;

        public int getUserVip() {
            return userVip;
        }

        public LocalContactsListItemBean setUserVip(int userVip) {
            this.userVip = userVip;
            return this;
        }

        public String getMsg() {
            return msg;
        }

        public LocalContactsListItemBean setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public String getConame() {
            return coname;
        }

        public LocalContactsListItemBean setConame(String coname) {
            this.coname = coname;
            return this;
        }

        public String getAdress() {
            return adress;
        }

        public LocalContactsListItemBean setAdress(String adress) {
            this.adress = adress;
            return this;
        }

        public int getIs_mobile() {
            return is_mobile;
        }

        public LocalContactsListItemBean setIs_mobile(int is_mobile) {
            this.is_mobile = is_mobile;
            return this;
        }

        /**
         * A boolean selection flag held apart from the int checkSelect; nothing here keeps the two
         * in step.
         */
        private boolean checkSelected;

        public boolean isCheckSelected() {
            return checkSelected;
        }

        public LocalContactsListItemBean setCheckSelected(boolean checkSelected) {
            this.checkSelected = checkSelected;
            return this;
        }

        public String getAvatar() {
            return avatar;
        }

        public LocalContactsListItemBean setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public int getIs_contacts() {
            return is_contacts;
        }

        public LocalContactsListItemBean setIs_contacts(int is_contacts) {
            this.is_contacts = is_contacts;
            return this;
        }

        public int getType() {
            return type;
        }

        public LocalContactsListItemBean setType(int type) {
            this.type = type;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public LocalContactsListItemBean setUid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Returns the lowercase, toneless pinyin of only the first character of record, or that
         * character unchanged when its code is not above 128; for "Wang" the result is "W",
         * keeping its case. An empty record is treated as a space, so unless the override table
         * maps it, the result is a single space and the section becomes "#". A null record throws.
         */
        public String getPinYi(String record) {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            char ch = record.length() >= 1 ? record.charAt(0) : ' ';
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // The override table is keyed by the character code in lowercase hex, and a hit swaps
            // in a replacement character before conversion, so its entries take precedence over
            // pinyin4j's own reading.
            if (HanziNameToPinyin.specialHanzi.get(Integer.toHexString(ch)) != null) {
                ch = HanziNameToPinyin.specialHanzi.get(Integer.toHexString(ch)).charValue();
            }
            // 如果字符是中文,则将中文转为汉语拼音
            if (ch > 128) {
                try {
                    // Index 0 picks the first reading of a character with several; if the
                    // character has no reading the lookup throws, the catch only prints the trace,
                    // and the result is an empty string.
                    sb.append(PinyinHelper.toHanyuPinyinStringArray(ch, format)[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 否则不转换
            else {
                sb.append(ch);
            }
            return sb.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LocalContactsListItemBean that = (LocalContactsListItemBean) o;
            // Two entries are equal whenever their section letters match, so distinct contacts
            // under the same letter count as duplicates in sets, maps and contains checks.
            return getSection().equals(that.getSection());
        }

        @Override
        public int hashCode() {
            // Hashes the section so it stays consistent with equals; all entries in one section
            // share a hash.
            return getSection().hashCode();
        }

        /**
         * Builds initials: each character above code 128 becomes the first letter of its first
         * pinyin reading, others are copied unchanged, and characters whose lookup throws are
         * dropped. For "Ab1" the result is "Ab1"; a null argument throws.
         */
        public String getPinYinHeadChar(String chines) {
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            char[] nameChar = chines.toCharArray();
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            for (int i = 0; i < nameChar.length; i++) {
                if (nameChar[i] > 128) {
                    try {
                        sb.append(PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    sb.append(nameChar[i]);
                }
            }
            return sb.toString();
        }

        public String getPinyin() {
            return pinyin;
        }

        public LocalContactsListItemBean setPinyin(String pinyin) {
            this.pinyin = pinyin;
            return this;
        }

        public String getJianpin() {
            return jianpin;
        }

        public LocalContactsListItemBean setJianpin(String jianpin) {
            this.jianpin = jianpin;
            return this;
        }

        /**
         * Derives the index letter from the stored pinyin: its first character uppercased when it
         * is an ASCII letter, otherwise "#". Pinyin "wang" gives "W", " " or "3abc" gives "#", and
         * null or empty pinyin returns "#" before any substring call.
         */
        public String getSection() {
            String pinyinNow = pinyin;
            if (TextUtils.isEmpty(pinyinNow)) {
                return "#";
            }
            String section = pinyinNow.substring(0, 1);
            Pattern p = Pattern.compile("[a-zA-Z]");
            if (p.matcher(section).matches()) {
                return section.toUpperCase();
            } else {
                return "#";
            }
        }

        @Override
        public int compareTo(LocalContactsListItemBean o) {
            if (getSection().equals("#") && !o.getSection().equals("#")) {
                return 1;
            } else if (!getSection().equals("#") && o.getSection().equals("#")) {
                return -1;
            } else {
                return getSection().compareToIgnoreCase(o.getSection());
            }
        }

        public String getName() {
            return name;
        }

        public LocalContactsListItemBean setName(String name) {
            this.name = name;
            // Recomputes pinyin on every call, overwriting any value set earlier through
            // setPinyin, so a custom pinyin must be set after the name. Gson fills fields directly
            // without calling this setter, so deserialized entries keep whatever pinyin the JSON
            // carried.
            this.pinyin = getPinYi(name);
            return this;
        }

        public String getPhone() {
            return phone;
        }

        public LocalContactsListItemBean setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public String getNameFor168() {
            return nameFor168;
        }

        public LocalContactsListItemBean setNameFor168(String nameFor168) {
            this.nameFor168 = nameFor168;
            return this;
        }

        public int getCheckSelect() {
            return checkSelect;
        }

        public LocalContactsListItemBean setCheckSelect(int checkSelect) {
            this.checkSelect = checkSelect;
            return this;
        }

        public int getCheckAdd() {
            return checkAdd;
        }

        public LocalContactsListItemBean setCheckAdd(int checkAdd) {
            this.checkAdd = checkAdd;
            return this;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }


}
