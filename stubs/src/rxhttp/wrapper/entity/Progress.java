/*
 * Stand-in for RxHttp's Progress (rxhttp.wrapper; RxHttp is not served by Maven Central).
 * How far an upload or download has got: percent done and bytes so far of the whole.
 */
package rxhttp.wrapper.entity;

public class Progress<T> {

    private final int progress;
    private final long currentSize;
    private final long totalSize;

    public Progress(int progress, long currentSize, long totalSize) {
        this.progress = progress;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    /** 0 to 100; stays 0 while the whole length is unknown. */
    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "Progress{progress=" + progress + ", currentSize=" + currentSize + ", totalSize=" + totalSize + '}';
    }
}
