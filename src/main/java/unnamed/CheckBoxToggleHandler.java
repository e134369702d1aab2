/*
 * Click handler for the two buttons of a NetworkSwitchDialog; it returns Unit. Each variant first
 * dismisses the dialog. Then, if its callback is set, it reports the clicked view and the current
 * checked state of the content checkbox. Variant 0 reports to primaryCallback and variant 1 to
 * secondaryCallback. Any other variant throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.dialog.ViewToggleListener;
import app.networkswitch.NetworkSwitchDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckBoxToggleHandler extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public CheckBoxToggleHandler(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                View view = (View) obj;
                rf0.Intrinsics.C(view, "it");
                ((NetworkSwitchDialog) obj2).dismiss();
                NetworkSwitchDialog networkSwitchDialog = (NetworkSwitchDialog) obj2;
                ViewToggleListener viewToggleListener = networkSwitchDialog.primaryCallback;
                // A null callback skips only the report, because dismiss() has already run.
                if (viewToggleListener != null) {
                    // The checkbox is read through the contentCheckBox delegate, with entry 2 of
                    // delegatedProperties passed to getValue. It is read after dismiss(), so the
                    // reported value is the box's state at the moment the dialog closes.
                    viewToggleListener.onToggled(view, ((AppCompatCheckBox) networkSwitchDialog.contentCheckBox.getValue(networkSwitchDialog, NetworkSwitchDialog.delegatedProperties[2])).isChecked());
                }
                break;
            case 1:
                View view2 = (View) obj;
                rf0.Intrinsics.C(view2, "it");
                ((NetworkSwitchDialog) obj2).dismiss();
                NetworkSwitchDialog networkSwitchDialog2 = (NetworkSwitchDialog) obj2;
                ViewToggleListener viewToggleListener2 = networkSwitchDialog2.secondaryCallback;
                // Same guard as variant 0: without a secondaryCallback the dialog is still
                // dismissed but nothing is reported.
                if (viewToggleListener2 != null) {
                    viewToggleListener2.onToggled(view2, ((AppCompatCheckBox) networkSwitchDialog2.contentCheckBox.getValue(networkSwitchDialog2, NetworkSwitchDialog.delegatedProperties[2])).isChecked());
                }
                break;
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }
}
