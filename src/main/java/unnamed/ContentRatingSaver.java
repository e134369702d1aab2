package unnamed;

import android.app.Activity;
import android.content.ContentValues;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.dbentities.ParentalRatingGroup;
import com.ralrevex.orionandroid.transactions.Transaction;
import com.ralrevex.orionandroid.ui.tablet.settings.ParentalSettingsFragment;
import com.ralrevex.orionandroid.xcore.gson.websession.ParentalSettings;
import com.ralrevex.orionandroid.xcore.gson.websession.ProfileSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet parental settings' saver (off the main thread): the rating groups up to the selected
 * one (its position in the loaded list; guess) become the profile's unrestricted content rating
 * codes, which are kept in the session and sent to the parental settings endpoint.
 */
public final class ContentRatingSaver implements Runnable {
    private final ParentalSettingsFragment fragment;
    private final Activity activity;

    public ContentRatingSaver(ParentalSettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void run() {
        ProfileSettings profileSettings = HorizonConfig.getInstance().getSession().getProfileSettings();
        List ratings = ParentalSettingsFragment.getContentRatings(fragment);
        if (profileSettings == null || profileSettings.getParentalSettings() == null || ratings == null) {
            return;
        }
        int selected = ParentalSettingsFragment.getSelectedRating(fragment);
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i <= selected && i < ratings.size(); i++) {
            codes.add(((ContentValues) ratings.get(i)).getAsString(ParentalRatingGroup.RATING));
        }
        ParentalSettings parentalSettings = profileSettings.getParentalSettings();
        parentalSettings.setUnrestrictedContentRatingCodes(codes);
        try {
            Transaction.postParentalSettings(parentalSettings);
        } catch (Exception e) {
            Log.e("ContentRatingSaver", e.getMessage());
        }
    }
}
