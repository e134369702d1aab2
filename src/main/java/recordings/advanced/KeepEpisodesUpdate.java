/*
 * Deferred action, built with a chosen episode count, that commits a keep-episodes change once the
 * user confirms deletion in the dialog opened by KeepEpisodesSelected.
 */
package recordings.advanced;

import app.event.channel.DropdownPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeepEpisodesUpdate extends Lambda implements Function0
{
    public final AdvancedOptionsFragment fragment;
    public final int episodeCount;

    public KeepEpisodesUpdate(final AdvancedOptionsFragment fragment, final int episodeCount) {
        super(0);
        this.fragment = fragment;
        this.episodeCount = episodeCount;
    }

    @Override
    public Object invoke() {
        // Moves the picker to the confirmed count after KeepEpisodesSelected had put it back to
        // the old value; skipped when the picker is null.
        final DropdownPresenter<Integer> keepEpisodesPicker = this.fragment.keepEpisodesPicker;
        if (keepEpisodesPicker != null) {
            keepEpisodesPicker.setSelected(this.episodeCount);
        }
        final AdvancedEditStateSnapshot snapshot = this.fragment.currentSnapshot;
        // 63 leaves the first six values of the snapshot unchanged
        this.fragment.currentSnapshot = ((snapshot == null) ? null : AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, null, null, null, null, null, Integer.valueOf(this.episodeCount), 63));
        // Runs after the snapshot is replaced, so the button state reflects the new count.
        this.fragment.updateRecordButtonState();
        return Unit.INSTANCE;
    }
}
