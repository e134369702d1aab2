package com.ralrevex.orionandroid.basedialogfragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Builds the dialog fragment the dialog manager shows, from its arguments.
 */
public interface IMakeNewDialogFragment {
    DialogFragment makeNewInstance(Bundle args);
}
