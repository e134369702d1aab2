package unnamed;

import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.fragment.InfoFragment;
import com.ralrevex.orionandroid.ui.titlecard.cursor.TitleCardDetailCursor;

/**
 * Fills InfoFragment's description, primary text and replay mark from the loaded listing row; does
 * nothing once the fragment's views are gone or the row is missing. The primary text is the station
 * title: a guess, no caller shows it.
 */
public final class InfoSuccessCallback implements ISuccess<TitleCardDetailCursor> {

    private final InfoFragment fragment;

    public InfoSuccessCallback(InfoFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void success(TitleCardDetailCursor cursor) {
        TextView descriptionView = InfoFragment.getDescriptionView(fragment);
        if (descriptionView == null || cursor == null || !cursor.moveToFirst()) {
            return;
        }
        descriptionView.setText(cursor.getDescription());
        InfoFragment.getPrimaryView(fragment).setText(cursor.getStationTitle());
        if (cursor.isReplay()) {
            InfoFragment.getReplayView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
