/*
 * Reply channel for a bridge call: optional interim data, then completion with or without a value.
 */
package com.melrenia.wellevio.view.dsbridge;

public interface CompletionHandler<T> {

    void setProgressData(T value);

    void complete();

    void complete(T value);

}
