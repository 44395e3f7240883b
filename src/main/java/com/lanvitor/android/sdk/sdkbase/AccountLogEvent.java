package com.lanvitor.android.sdk.sdkbase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login and logout events. The host reports them through the Notifier side (Sdk.accountNotifier)
 * and SDK parts listen through the Observable side (Sdk.accountObservable).
 */
public final class AccountLogEvent {

    private AccountLogEvent() {
    }

    public interface OnAccountChangedListener {
        void onAccountLoggedIn(AccountInfo accountInfo, boolean isNotifyTokenChanged);

        void onAccountLoggedOut(AccountInfo accountInfo, boolean isNotifyTokenChanged);
    }

    public interface Notifier {
        void notifyAccountLoggedIn(AccountInfo accountInfo, boolean isNotifyTokenChanged);

        void notifyAccountLoggedOut(AccountInfo accountInfo, boolean isNotifyTokenChanged);
    }

    public interface Observable {
        void registerListener(OnAccountChangedListener listener);
    }

    /**
     * Hands each reported event to every registered listener, in registration order, on the
     * reporting thread. A listener registered twice is called once.
     */
    static final class Dispatcher implements Notifier, Observable {

        private final List<OnAccountChangedListener> listeners = new CopyOnWriteArrayList<>();

        @Override
        public void registerListener(OnAccountChangedListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        @Override
        public void notifyAccountLoggedIn(AccountInfo accountInfo, boolean isNotifyTokenChanged) {
            for (OnAccountChangedListener listener : listeners) {
                listener.onAccountLoggedIn(accountInfo, isNotifyTokenChanged);
            }
        }

        @Override
        public void notifyAccountLoggedOut(AccountInfo accountInfo, boolean isNotifyTokenChanged) {
            for (OnAccountChangedListener listener : listeners) {
                listener.onAccountLoggedOut(accountInfo, isNotifyTokenChanged);
            }
        }
    }
}
