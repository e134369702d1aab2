/*
 * A Koin-backed factory for the sort dialog's player controls. Each invoke asks the stored scope
 * for the instance registered under the PlayerControls class, with no qualifier or parameters, and
 * casts the result.
 */
package app.recording.sort;

import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.playback9.PlayerControls;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RecordingSortDialogSettingsProvider extends Lambda<PlayerControls> implements Function0<PlayerControls> {
    public final KoinScope scope;

    public RecordingSortDialogSettingsProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final PlayerControls invoke() {
        return (PlayerControls) this.scope.get(Reflection.getOrCreateKotlinClass(PlayerControls.class), null, null);
    }
}
