package com.ralrevex.orionandroid.ui.settings;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;

import country.select.CountrySelectDialog;

/** Change country on the tablet account page: the dialog manager opens the country picker. */
final class CountrySelectionCallback implements IMakeNewDialogFragment {
    final TabletAccountSettingsFragment fragment;

    CountrySelectionCallback(TabletAccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment makeNewInstance(Bundle args) {
        return CountrySelectDialog.newInstance(args);
    }
}
