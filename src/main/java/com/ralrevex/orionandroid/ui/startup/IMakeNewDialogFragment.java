/*
 * Builds a new DialogFragment from a given argument bundle.
 */
package com.ralrevex.orionandroid.ui.startup;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public interface IMakeNewDialogFragment {
    DialogFragment makeNewInstance(Bundle args);
}
