/*
 * Stand-in for the retrofit2.ext extension's BizFailureException (retrofit2.ext; not part of
 * Retrofit and not served by Maven Central). A reply that arrived but reports a business failure;
 * it carries the parsed reply (for a StandardResponse method, the StdResponse).
 */
package retrofit2.ext;

import java.io.IOException;

public class BizFailureException extends IOException {

    private final Object bizData;

    public BizFailureException(String message, Object bizData) {
        super(message);
        this.bizData = bizData;
    }

    /** The parsed reply, as the type the caller expects it to be. */
    @SuppressWarnings("unchecked")
    public <T> T getBizDataCast() {
        return (T) bizData;
    }
}
