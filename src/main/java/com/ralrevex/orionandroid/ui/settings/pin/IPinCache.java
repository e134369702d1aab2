package com.ralrevex.orionandroid.ui.settings.pin;

/** The PINs a PIN flow keeps between its steps; Impl.get() is the one cache of the app. */
public interface IPinCache {

    void cacheInitialPin(String pin);

    void cachePinForVerification(String pin);

    String getInitialPin();

    String getPinForVerification();

    void clear();

    final class Impl {
        private static IPinCache instance;

        private Impl() {
        }

        public static synchronized IPinCache get() {
            if (instance == null) {
                instance = new PinCache();
            }
            return instance;
        }
    }
}
