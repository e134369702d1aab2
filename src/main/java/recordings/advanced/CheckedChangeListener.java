/*
 * Reacts to a checkbox change in the advanced options fragment by recording the new state in its
 * snapshot and keeping the selected retention value consistent with it, then refreshes the record
 * button.
 */
package recordings.advanced;

import android.widget.CompoundButton;

import java.util.List;

import app.kotlin.internal.j;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AdvancedOptionsFragment fragment;

    public CheckedChangeListener(AdvancedOptionsFragment advancedOptionsFragment) {
        this.fragment = advancedOptionsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AdvancedOptionsFragment advancedOptionsFragment = this.fragment;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        j.C(advancedOptionsFragment, "this$0");
        boolean z2 = false;
        AdvancedEditStateSnapshot advancedEditStateSnapshot = advancedOptionsFragment.currentSnapshot;
        // A null snapshot stays null; otherwise it is replaced by a copy holding the new checked
        // state.
        advancedOptionsFragment.currentSnapshot = advancedEditStateSnapshot == null ? null : AdvancedEditStateSnapshot.copyWithDefaults(advancedEditStateSnapshot, null, null, null, Boolean.valueOf(z), null, null, null, 119);
        List<Integer> retentionPeriods = advancedOptionsFragment.getChannelRepository().getServiceUrls().getRetentionPeriodsValuesList();
        // Checking while retention is -1 moves it to 0 when 0 is offered, e.g. options [-1, 0, 7]
        // select 0; the early return still refreshes the button first.
        if (z) {
            AdvancedEditStateSnapshot advancedEditStateSnapshot2 = advancedOptionsFragment.currentSnapshot;
            if (advancedEditStateSnapshot2 == null ? false : j.V(advancedEditStateSnapshot2.retentionPeriod, Integer.valueOf(-1))) {
                if (retentionPeriods.contains(Integer.valueOf(0))) {
                    advancedOptionsFragment.selectRetentionItem(0);
                    advancedOptionsFragment.updateRecordButtonState();
                    return;
                }
            }
        }
        // Unchecking while retention is 0 moves it back to -1 when -1 is offered; any other
        // retention value is left as it is.
        if (!z) {
            AdvancedEditStateSnapshot advancedEditStateSnapshot3 = advancedOptionsFragment.currentSnapshot;
            if (advancedEditStateSnapshot3 != null) {
                z2 = j.V(advancedEditStateSnapshot3.retentionPeriod, Integer.valueOf(0));
            }
            if (z2 && retentionPeriods.contains(Integer.valueOf(-1))) {
                advancedOptionsFragment.selectRetentionItem(-1);
            }
        }
        advancedOptionsFragment.updateRecordButtonState();
    }
}
