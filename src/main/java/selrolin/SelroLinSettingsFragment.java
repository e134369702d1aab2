package selrolin;

import androidx.fragment.app.Fragment;

/**
 * The recordings fast-cleanup page that TabletSettingsFragment opens in its content pane for
 * RecordingsCleanupSetting.RECORDINGS_FAST_CLEANUP; the pane title is set by the caller. The first
 * commit holds no layout or controls for this page, so it has no view of its own.
 */
public final class SelroLinSettingsFragment extends Fragment {
    public SelroLinSettingsFragment() {
    }
}
