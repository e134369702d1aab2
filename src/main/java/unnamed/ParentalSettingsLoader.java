package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;
import com.ralrevex.orionandroid.ui.tablet.settings.ParentalSettingsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet parental settings' loader (off the main thread): reads the stored content rating
 * groups in their order, keeps them on the fragment and shows them on the main thread (guess: no
 * file shows where the G1 screen read the ratings from).
 */
public final class ParentalSettingsLoader implements Runnable {
    private final ParentalSettingsFragment fragment;
    private final Activity activity;

    public ParentalSettingsLoader(ParentalSettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (fragment.isDetached()) {
            return;
        }
        final List<ContentValues> ratings = new ArrayList<ContentValues>();
        Cursor cursor = activity.getContentResolver().query(ModelContract.getUri(ParentalRatingGroup.class), null, null, null, ParentalRatingGroup.ORDINAL);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                CursorUtils.cursorRowToContentValues(cursor, values);
                ratings.add(values);
            }
            cursor.close();
        }
        ParentalSettingsFragment.setContentRatings(fragment, ratings);
        activity.runOnUiThread(() -> {
            if (fragment.getActivity() != null) {
                ParentalSettingsFragment.showContentRatings(fragment, ParentalSettingsFragment.getContentRatings(fragment));
            }
        });
    }
}
