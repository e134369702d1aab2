/*
 * Writes the switch's checked value into the filter dialog's pending selectedState. It makes a
 * copy that differs only in the eleventh field: mask 3071 has every argument bit set except the
 * eleventh, which receives checked. Nothing takes effect until ToggleClickListener runs, and a
 * null pending state stays null.
 */
package app.details;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import movies.SolroLinState;

public final class ToggleCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    public final FilterDialogFragment owner;

    public ToggleCheckListener(FilterDialogFragment filterDialogFragment) {
        this.owner = filterDialogFragment;
    }

    public final void onCheckedChanged(CompoundButton compoundButton,
                                       boolean checked) {
        FilterDialogFragment fragment = this.owner;
        int i = FilterDialogFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SolroLinState state = fragment.selectedState;
        state = state == null ? null : SolroLinState.copy(state, null, null, null, null, null, null, false, false, false, null, checked, null, 3071);
        fragment.selectedState = state;
    }
}
