/*
 * A full-screen modal dialog that only supplies its resources: one style id serves as both its
 * style and its theme, with a fixed confirmation layout.
 */
package app.recording.sort;

import com.ralrevex.orionandroid.R;

import app.dialog.FullScreenModalDialog;

public class KeepEpisodesDialog extends FullScreenModalDialog {
    public final int styleRes = R.style.KeepEpisodesConfirmationDialog;
    public final int layoutRes = R.layout.dialog_keep_episodes_confirmation;

    @Override
    public int getStyleId() {
        return this.styleRes;
    }

    @Override
    public int getTheme() {
        return this.styleRes;
    }

    @Override
    public int getLayoutId() {
        return this.layoutRes;
    }
}
