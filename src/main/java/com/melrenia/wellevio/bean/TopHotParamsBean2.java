/*
 * Public fields hold a TopHotParamsBean and a string; only the bean has a getter.
 */
package com.melrenia.wellevio.bean;

public class TopHotParamsBean2 {
    public TopHotParamsBean l;
    public String s;
    public TopHotParamsBean getL() {
        return l;
    }
}
