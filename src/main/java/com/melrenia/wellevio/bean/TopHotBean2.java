package com.melrenia.wellevio.bean;

/**
 * Reply of my/hot: the ranking in l.
 */
public class TopHotBean2 {

    private TopHotBean l;

    public TopHotBean getL() {
        return l;
    }
}
