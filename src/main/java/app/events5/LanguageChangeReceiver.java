/*
 * Broadcast receiver that reacts to ACTION_LANGUAGE_CHANGED by clearing the cached date and time
 * formats held by DateTimeFormatting, then passing the new language code to an optional listener.
 * DateTimeFormatting is reached through a factory given to nc0.a.k1 in the constructor. When
 * invoked, that factory passes the class to the scope taken from nc0.a.E0().I.
 */
package app.events5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.format.DateTimeFormatting;

import app.kotlin.internal.j;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class LanguageChangeReceiver extends BroadcastReceiver implements zg0.d_2 {
    public final LanguageChangeListener listener;
    public final ff0.c_2 languageStateLazy;

    /**
     * listener may be null. In that case onReceive only clears the formats.
     */
    public LanguageChangeReceiver(LanguageChangeListener listener) {
        this.listener = listener;
        final ih0.a koin = nc0.a.E0().I;

        final class LanguageStateProvider extends rf0.Lambda implements Function0 {
            public final ih0.a scope;

            @Override
            public final Object invoke() {
                return scope.Z(rf0.Reflection.getOrCreateKotlinClass(DateTimeFormatting.class), null, null);
            }

            public LanguageStateProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
                super(0);
                this.scope = scope;
            }
        }

        languageStateLazy = nc0.a.k1(new LanguageStateProvider(koin, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        j.C(context, "context");
        j.C(intent, "intent");
        if (j.V(intent.getAction(), "ACTION_LANGUAGE_CHANGED")) {
            // Locale-dependent cached formats are rebuilt on next use
            DateTimeFormatting formatting = (DateTimeFormatting) languageStateLazy.getValue();
            // All six fields are cleared before the listener is called, so nothing the listener
            // formats reuses a cached format from before the change.
            formatting.timeLabelFormatter = null;
            formatting.dateOnlyFormat = null;
            formatting.shortTimeFormat = null;
            formatting.gmtDateFormat = null;
            formatting.systemDateFormat = null;
            formatting.dateTimeFormat = null;
            LanguageChangeListener currentListener = this.listener;
            if (currentListener != null) {
                Bundle extras = intent.getExtras();
                // A missing extras bundle yields null, and a missing key yields the default "".
                // Both end as "", so the listener is never given null.
                String stringExtra = extras != null ? extras.getString("EXTRA_NEW_LANGUAGE_CODE", "") : null;
                if (stringExtra == null) {
                    stringExtra = "";
                }
                currentListener.onLanguageChanged(stringExtra);
            }
        }
    }
}
