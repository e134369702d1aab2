package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;
import com.ralrevex.orionandroid.ui.share.FacebookShareActivity;

/** Ends the Facebook share screen once its feed dialog completes, shared or not. */
public final class ShareCompleteListener implements WebDialog.OnCompleteListener {
    private final FacebookShareActivity activity;

    public ShareCompleteListener(FacebookShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        activity.finish();
    }
}
