package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

/**
 * An entry of an IndexableLayout. The layout sorts the entries by the text returned here and
 * files each under the initial letter of that text (the pinyin initial for a Chinese character,
 * "#" for anything that is not a letter).
 */
public interface IndexableEntity {

    String getIndexField();
}
