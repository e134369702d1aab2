package recordings.advanced;

import android.view.View;
import android.widget.CompoundButton;

import com.ralrevex.orionandroid.R;

import popup2.DevicesPopupItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Selection listener of the retention picker. The picked item's id is the retention in days; it is
 * stored in the snapshot, and the auto-delete switch follows it the way CheckedChangeListener keeps
 * the retention in step with the switch: retention 0 (keep forever) turns the switch on, any other
 * value turns it off. The record button is refreshed last.
 */
public final class EpisodeSelectionListener extends rf0.Lambda implements Function1 {
    public final View view;
    public final AdvancedOptionsFragment fragment;

    public EpisodeSelectionListener(View view, AdvancedOptionsFragment fragment) {
        super(1);
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o1) {
        DevicesPopupItem item = (DevicesPopupItem) o1;
        rf0.Intrinsics.C(item, "it");
        int retention = Integer.parseInt(item.id);
        AdvancedEditStateSnapshot snapshot = this.fragment.currentSnapshot;
        // Mask 111 is 0b1101111, so only the retention period is taken from this call. A null
        // snapshot stays null.
        this.fragment.currentSnapshot = snapshot == null ? null
                : AdvancedEditStateSnapshot.copyWithDefaults(snapshot, null, null, null, null, retention, null, null, 111);
        // The switch's own listener stores the new checked state in the snapshot.
        CompoundButton autoDelete = this.view.findViewById(R.id.autoDeleteSwitcher);
        boolean keepForever = retention == 0;
        if (autoDelete != null && autoDelete.isChecked() != keepForever) {
            autoDelete.setChecked(keepForever);
        }
        this.fragment.updateRecordButtonState();
        return Unit.INSTANCE;
    }
}
