package app.parentalcontrol;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dynatrace.android.callback.Callback;

import app.theme2.CursorUtils;

/**
 * Sign-in button of the "not signed in" dialog on the parental-control password page: the nearest
 * SignInListener (the parental-control container) opens sign-in. Without one the click does nothing.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final ParentalControlPasswordFragment fragment;
    public final FragmentActivity activity;

    public SignInClickListener(ParentalControlPasswordFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            ParentalControlPasswordFragment.SignInListener listener = CursorUtils.findListener(fragment, ParentalControlPasswordFragment.SignInListener.class);
            if (listener != null) {
                listener.openSignIn(activity);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
