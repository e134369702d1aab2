package com.ralrevex.orionandroid.componentprovider.gson;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;

/**
 * Gives the app's Gson (the one of xcore.gson.GsonFactory).
 */
public interface IGsonFactory {

    Gson getInstance();

    final class Impl {

        private static final IGsonFactory INSTANCE = new IGsonFactory() {
            @Override
            public Gson getInstance() {
                return GsonFactory.getInstance();
            }
        };

        private Impl() {
        }

        public static IGsonFactory get() {
            return INSTANCE;
        }
    }
}
