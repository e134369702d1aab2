package unnamed;

import android.database.Cursor;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.fragment.XListFragment;

import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;
import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment$HomeContentType;

/**
 * One phone home section has loaded: on the UI thread its rows go into the home list (PhoneHomeFragment.apply), then
 * the section's follow-up runs.
 */
public final class ExecuteOperationSuccessListener implements ISuccess<Object> {
    private final PhoneHomeFragment fragment;
    private final PhoneHomeFragment$HomeContentType type;
    private final FragmentActivity activity;
    private final XListFragment listFragment;
    private final ListView listView;
    private final Runnable onSuccess;

    public ExecuteOperationSuccessListener(PhoneHomeFragment fragment, PhoneHomeFragment$HomeContentType type, FragmentActivity activity,
            XListFragment listFragment, ListView listView, Runnable onSuccess) {
        this.fragment = fragment;
        this.type = type;
        this.activity = activity;
        this.listFragment = listFragment;
        this.listView = listView;
        this.onSuccess = onSuccess;
    }

    @Override
    public void success(final Object data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.apply(data instanceof Cursor ? (Cursor) data : null, type, activity, listFragment, listView);
                if (onSuccess != null) {
                    onSuccess.run();
                }
            }
        });
    }
}
