package com.ralrevex.orionandroid.utils;

import apptypes.AppTypeResolver;

import com.ralrevex.orionandroid.model.titlecard.AppTypes;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;

import org.koin.java.KoinJavaComponent;

/**
 * How a channel's third-party app is reached, as the G1 title card, player and channel list number
 * it: 0 web, 1 installed app, 2 store, 3 store without a store link, 4 not available. The app's
 * AppTypeResolver decides.
 */
public interface IThirdPartyApp {

    static int getType(String appName, String appUrl, Mappings mappings) {
        AppTypes appType = KoinJavaComponent.get(AppTypeResolver.class).resolve(appName, appUrl, mappings);
        switch (appType) {
            case WEB:
                return 0;
            case APP:
                return 1;
            case STORE:
                return 2;
            case STORE_WITHOUT_APP_STORE_LINK:
                return 3;
            default:
                return 4;
        }
    }
}
