/*
 * Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal; not served by Maven Central).
 * The listener that FinalHttp reports a request's steps to, always on the Android main thread:
 * onStart before the request goes out, onLoading while a download runs, then either onSuccess
 * with the result (String, byte[] or the downloaded File, as T says) or onFailure.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    private boolean progress = true;
    private int rate = 1000;

    /**
     * Turns the onLoading reports on or off and sets how many milliseconds pass at least between
     * two of them. Reports are on, once a second, unless this is called.
     */
    public AjaxCallBack<T> progress(boolean progress, int rate) {
        this.progress = progress;
        this.rate = rate;
        return this;
    }

    public boolean isProgress() {
        return progress;
    }

    public int getRate() {
        return rate;
    }

    public void onStart() {
    }

    /**
     * count is the whole length in bytes (-1 when the server does not say), current the bytes
     * received so far.
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * errorNo is the HTTP status for a reply outside 2xx (strMsg then holds the reply body, or
     * the status text when the body is empty), and 0 when no reply came (strMsg is the cause's
     * message).
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
