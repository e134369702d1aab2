package app.parentalcontrol;

import android.content.Context;

import popup2.KeyedCallback;

import com.ralrevex.orionandroid.R;

/**
 * Age-rating popup choice: the key is the chosen group's order and the value its shown name. The
 * popup closes, the label is updated and the new unrestricted codes are saved.
 */
public final class PopupItemClickListener implements KeyedCallback {
    public final ParentalControlFragment2 fragment;
    public final Context context;

    public PopupItemClickListener(ParentalControlFragment2 fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void accept(Object key, String value) {
        if (fragment.ageRatingPopup != null) {
            fragment.ageRatingPopup.popupWindow.dismiss();
        }
        fragment.restrictedGroupCount = Integer.parseInt((String) key);
        // Same label rules as restoreSavedState: "off" shows the no-restriction text.
        fragment.ageRatingText.setText("off".equalsIgnoreCase(value)
                ? context.getString(R.string.PARENTAL_CONTROL_NO_RESTRICTION)
                : String.format(context.getString(R.string.PARENTAL_CONTROL_RESTRICT_CONTENT_PATTERN), value));
        fragment.updateAgeRatingDescription();
        fragment.loadContentRatingCodes();
    }
}
