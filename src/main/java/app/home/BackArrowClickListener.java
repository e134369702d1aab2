package app.home;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * The toolbar's back arrow: goes back as the back key does.
 */
final class BackArrowClickListener implements View.OnClickListener {
    private final MainActivity2 activity;

    BackArrowClickListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            this.activity.onBackPressed();
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
