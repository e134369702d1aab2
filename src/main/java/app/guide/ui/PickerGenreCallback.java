package app.guide.ui;

import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.drateren.state.DrateRenState;
import popup2.KeyedCallback;
import replay2.DrateRenGenreModel;
import drateren.ui.DrateRenUiHelpers;

/**
 * Handles a genre chosen in the guide's genre picker by updating the button text, the genre filter
 * in drateRenState, and the program list.
 */
public final class PickerGenreCallback implements KeyedCallback {
    public final PickerButton button;
    public final DrateRenFragment fragment;

    @Override
    public final void accept(Object key, String text) {
        PickerButton button = this.button;
        DrateRenFragment fragment = this.fragment;
        DrateRenGenreModel genreModel = (DrateRenGenreModel) key;
        int initialIndex = DrateRenFragment.INITIAL_INDEX;
        rf0.Intrinsics.C(button, "$it");
        rf0.Intrinsics.C(fragment, "this$0");
        button.setText(text);
        rf0.Intrinsics.checkNotNullExpressionValue(genreModel, "genreModel");
        DrateRenState oldState = fragment.drateRenState;
        fragment.drateRenState = DrateRenUiHelpers.applyGenreFilter(oldState, genreModel);

        // Reload runs after drateRenState is assigned, so it reads the new genre filter.
        fragment.reloadPrograms();
        fragment.setFilterDescription(button, fragment.getStyleProvider(), text);
    }

    public PickerGenreCallback(PickerButton button, DrateRenFragment fragment) {
        this.button = button;
        this.fragment = fragment;
    }
}
