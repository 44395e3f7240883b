/*
 * Stand-in for the OmRecorder library's Recorder (omrecorder; not served by Maven Central).
 * A recording into a file: started once, stopped once.
 */
package omrecorder;

import java.io.IOException;

public interface Recorder {

    /** Starts recording on a thread of its own and returns at once. */
    void startRecording();

    /**
     * Stops, waits for the last block to be written and finishes the file. Throws when the
     * recording failed (e.g. the microphone could not be opened) or the file could not be written.
     */
    void stopRecording() throws IOException;
}
