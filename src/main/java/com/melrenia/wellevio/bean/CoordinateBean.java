package com.melrenia.wellevio.bean;

/**
 * Where one red (erroneous) line sits in the text of an ErrorMessageTextView: the start offset
 * (inclusive) and the end offset (exclusive) of its characters.
 */
public class CoordinateBean {

    private int start;
    private int end;

    public CoordinateBean(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
