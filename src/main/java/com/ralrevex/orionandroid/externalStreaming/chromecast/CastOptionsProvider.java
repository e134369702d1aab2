/*
 * Builds the Cast framework options, taking the receiver application id from the
 * "chromecast_app_id" preference. When that preference is absent, so the default null comes back,
 * or when it is stored empty, the fixed literal id is used instead. The options carry no other
 * settings.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.Context;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.ralrevex.horizon.common.util.StringUtil;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context appContext) {
        String receiverApplicationId = PreferenceHelper.getString("chromecast_app_id", null);

        // Covers both cases: a null default and an empty stored string take the same fallback.
        if (StringUtil.isEmpty(receiverApplicationId)){
            receiverApplicationId = "YOUR_CAST_APP_ID";
        }

        return new CastOptions.Builder()
                .setReceiverApplicationId(receiverApplicationId)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null rather than an empty list, so no additional session providers are supplied.
        return null;
    }
}
