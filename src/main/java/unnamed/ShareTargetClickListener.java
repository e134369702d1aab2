package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.share.CustomResolveInfo;
import com.ralrevex.orionandroid.ui.share.FacebookShareActivity;
import com.ralrevex.orionandroid.ui.share.ShareHelper;
import com.ralrevex.orionandroid.ui.share.ShareListAdapter;

/**
 * The share picker's row click: the built-in Facebook entry opens FacebookShareActivity with the
 * message; any other target gets the message as an ACTION_SEND text.
 */
public final class ShareTargetClickListener implements DialogInterface.OnClickListener {

    private final ShareListAdapter adapter;
    private final Activity activity;
    private final String message;

    public ShareTargetClickListener(ShareListAdapter adapter, Activity activity, String message) {
        this.adapter = adapter;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomResolveInfo info = adapter.getItem(which);
        if (ShareHelper.FACEBOOK.equals(info.getPackageName())) {
            Intent intent = new Intent(activity, FacebookShareActivity.class);
            intent.putExtra(FacebookShareActivity.EXTRA_FB_MESSAGE, message);
            activity.startActivity(intent);
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setClassName(info.getPackageName(), info.getName());
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.default_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(sendIntent);
    }
}
