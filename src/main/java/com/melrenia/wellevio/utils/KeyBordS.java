/*
 * Static helpers around InputMethodManager that show, hide and probe the soft keyboard for an
 * EditText or Activity. Each keyboard helper fetches the manager from the context it is given and
 * keeps no state. Two string checks sit alongside them: one for six identical characters and one
 * for runs of digits that step by exactly one up or down.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBordS {

    public static void openKeybord(EditText editText, Context context){
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns false when the request is not accepted. toggleSoftInput is then
        // used as a fallback that forces the keyboard regardless of which view is served.
        if (!imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void closeKeybord(EditText editText, Context context){
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 查看软键盘是否显示
     * @param activity
     * @return
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 虚拟键盘隐藏 判断view是否为空
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // isActive() only says whether some view is served by the input method. Adding the
            // focused-view check narrows this, but it does not measure whether the keyboard is
            // actually on screen.
            return inputmanger.isActive() && activity.getWindow().getCurrentFocus() != null;
        }
        return false;
    }

    /**
     * 软键盘弹出
     * @param editText
     */
    public static void showSoftInputFromWindow(EditText editText) {

        // The view is made focusable and given focus before showSoftInput, because the input
        // method ignores show requests for a view that does not hold focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);

    }


    /**
     * 是否是六位相同的字符（数字或字母）
     * @param numbers
     * @return true：一样  false：不一样
     */
    public static boolean isNumberSame(String numbers){
        //用正则匹配连续六个相同的数字或字母
        String temp = "([0-9a-zA-Z])\\1{5}";
        // matches() must cover the whole string, so exactly six characters pass. For example,
        // "aaaaaa" is true, while "aaaaaaa" and "aaaaab" are false.
        return numbers.matches(temp);
    }


    /**
     * 是否是递增或递减的数字
     * @param cs
     * @return true：递增或递减   false：不是
     */
    public static boolean isOrderNumeric(String cs){

        // Checks ascending first, then descending, and each character is parsed as a single digit,
        // so any non-digit throws NumberFormatException. "123456" passes the first loop. "654321"
        // fails the first loop and passes the second. "890" fails both, since 9 to 0 is neither +1
        // nor -1. Strings of length 0 or 1 never enter the comparison and return true.
        boolean temp = true;

        for (int i = 0; i < cs.length(); i++) {

            if (i > 0) {

                if (Integer.parseInt(cs.charAt(i) + "") != Integer.parseInt(cs.charAt(i - 1) + "") + 1) {

                    temp = false;

                    break;
                }
            }
        }

        if (temp == false) {

            temp = true;

            for (int i = 0; i < cs.length(); i++) {

                if (i > 0) {

                    if (Integer.parseInt(cs.charAt(i) + "") != Integer.parseInt(cs.charAt(i - 1) + "") - 1) {

                        temp = false;

                        break;
                    }
                }
            }
        }

        return temp;
    }
}
