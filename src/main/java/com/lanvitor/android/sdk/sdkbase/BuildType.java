package com.lanvitor.android.sdk.sdkbase;

/**
 * The environment a host app was built for. Code that needs a value per environment passes a
 * Selector to select().
 */
public enum BuildType {
    DEV,
    TEST,
    PRE,
    PROD;

    /**
     * Returns the Selector's answer for this build type.
     */
    public <T> T select(Selector<T> selector) {
        switch (this) {
            case DEV:
                return selector.onBuildTypeDev();
            case TEST:
                return selector.onBuildTypeTest();
            case PRE:
                return selector.onBuildTypePre();
            case PROD:
            default:
                return selector.onBuildTypeProd();
        }
    }

    public interface Selector<T> {
        T onBuildTypeDev();

        T onBuildTypeTest();

        T onBuildTypePre();

        T onBuildTypeProd();
    }
}
