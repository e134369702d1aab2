package recordings.advanced;

import android.view.View;

import com.ralrevex.horizon.ui.views.DropdownView;

import app.recordings3.RecordingScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Selection listener of the seed scope picker. The picked scope is stored in the snapshot. The
 * keep-episodes picker follows it (it applies to series scopes only, and bindViews builds its list
 * even while it is hidden for THIS_EPISODE). In edit mode (editable) the box picker is bound again,
 * because isOptionsLocked depends on the current scope. The record button is refreshed last.
 */
public final class SettingsPresenter extends rf0.Lambda implements Function1 {
    public final AdvancedOptionsFragment fragment;
    public final boolean editable;
    public final DropdownView<Integer> dropdown;

    public SettingsPresenter(AdvancedOptionsFragment fragment, boolean editable, DropdownView<Integer> dropdown) {
        super(1);
        this.fragment = fragment;
        this.editable = editable;
        this.dropdown = dropdown;
    }

    @Override
    public Object invoke(Object o1) {
        int scope = ((Number) o1).intValue();
        AdvancedOptionsFragment fragment = this.fragment;
        AdvancedEditStateSnapshot snapshot = fragment.currentSnapshot;
        // Mask 95 is 0b1011111, so only the expansion type is taken from this call. A null
        // snapshot stays null.
        fragment.currentSnapshot = snapshot == null ? null
                : AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, null, null, null, null, scope, null, 95);
        View keepDropdown = fragment.keepEpisodesDropdown;
        if (keepDropdown != null && fragment.keepEpisodesPicker != null) {
            int visibility = scope == RecordingScope.THIS_EPISODE.getValue() ? 8 : 0;
            if (keepDropdown.getVisibility() != visibility) {
                keepDropdown.setVisibility(visibility);
            }
        }
        if (this.editable) {
            fragment.bindBoxDropdown(this.dropdown.getRootView(), fragment.selectedBoxModel);
        }
        fragment.updateRecordButtonState();
        return Unit.INSTANCE;
    }
}
