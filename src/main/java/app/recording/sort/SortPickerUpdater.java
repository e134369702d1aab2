/*
 * Receives each sort chosen in the popup along with its title. It relabels the picker with that
 * title, rebuilds the picker's accessibility description from it, and stores the sort on the
 * dialog so that a later Apply reports it. Nothing is sent to the dialog's listeners here.
 */
package app.recording.sort;

import app.dvr.ndvr.SortOrder;
import app.metrics.StringCatalog.CatalogText;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import kotlin.jvm.internal.Intrinsics;

import popup2.KeyedCallback;

public final class SortPickerUpdater implements KeyedCallback {
    public final PickerButton pickerButton;
    public final CatalogText catalogText;
    public final RecordingSortDialog dialog;

    public SortPickerUpdater(PickerButton pickerButton, CatalogText catalogText, RecordingSortDialog recordingSortDialog) {
        this.pickerButton = pickerButton;
        this.catalogText = catalogText;
        this.dialog = recordingSortDialog;
    }

    @Override
    public final void accept(Object obj, String str) {
        // The first argument is cast to SortOrder, so the popup must be filled with sort options;
        // any other type throws here.
        SortOrder sortOrder = (SortOrder) obj;
        int i = RecordingSortDialog.TAG_NONE;
        Intrinsics.checkNotNullParameter(this.pickerButton, "$pickerButton");
        Intrinsics.checkNotNullParameter(this.catalogText, "$accessibilityResourceProvider");
        Intrinsics.checkNotNullParameter(this.dialog, "this$0");
        this.pickerButton.setText(str);
        PickerButton pickerButton = this.pickerButton;
        // A null title fails this check after setText has run but before the description and the
        // dialog's sort are updated.
        Intrinsics.checkNotNullExpressionValue(str, "title");
        pickerButton.setContentDescription(this.catalogText.pickerContentDescription(str));
        this.dialog.sortOrder = sortOrder;
    }
}
