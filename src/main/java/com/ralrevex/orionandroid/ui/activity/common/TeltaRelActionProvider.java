/*
 * Shows a single action-bar button with the active profile's name and color, or a log-in label
 * when the session is not purchased or no profile is given. The button is created lazily and
 * cached in mButton, so every later update repaints that same instance. Updates come from
 * onCreateActionView with the current active profile, and from a listener that subscribe registers
 * and unsubscribe removes. Each update is run on the main thread, either directly or through a
 * Handler.
 */
package com.ralrevex.orionandroid.ui.activity.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.actionbar.TeltaRelActionBarButton;

import app.accessibility3.ButtonRoleDelegate;
import app.fragment.AppUtilsKt;
import app.home.SubscriptionPresenter;
import app.metrics.StringCatalog;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.session5.SessionState;
import app.ui2.RecordingUtilsKt;

import functional.c_2;

import di.inject.b_2;

public class TeltaRelActionProvider extends SubscriptionPresenter {
    /**
     * Kept so the button can be built later, on first use, rather than in the constructor.
     */
    private final Context mContext;
    private TeltaRelActionBarButton mButton;
    private final c_2<ProfileManager> mActiveTeltaRelHolder = b_2.B(ProfileManager.class, null, null, 6);
    private final c_2<StringCatalog> mResourceDependencies = b_2.B(StringCatalog.class, null, null, 6);

    /**
     * Bound to the main looper, so runnables posted by updateTeltaRelItem run on the UI thread
     * whichever thread calls it.
     */
    private final Handler mHandler;

    public TeltaRelActionProvider(Context context) {
        super(context);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the button on the first call and returns the cached instance afterwards, so listener
     * updates repaint the view that onCreateActionView handed out. The content description and
     * button role are applied only on that first creation.
     */
    private TeltaRelActionBarButton getTeltaRelActionBarButton() {
        if (mButton == null) {
            mButton = new TeltaRelActionBarButton(mContext);

            String contentDescription = mResourceDependencies.getValue().getAccessibilityStrings().getProfilesIconLabel();
            mButton.setContentDescription(contentDescription);
            AppUtilsKt.applyAccessibilityDelegate(mButton, new ButtonRoleDelegate());

        }
        return mButton;
    }

    private void updateTeltaRelActionBarButton(final TeltaRel2 archetype) {
        TeltaRelActionBarButton button = getTeltaRelActionBarButton();
        // Logged-out case: either condition clears any tint and shows the log-in label, then
        // returns before archetype.color is read, so a null archetype is never dereferenced.
        if (!SessionState.getInstance().isPurchased() || archetype == null) {
            button.profileImage.clearColorFilter();
            button.setProfileName(R.string.VP_LOG_IN);
            return;
        }

        final String profileColor = archetype.color;
        // A null or empty color removes the tint. Any other value goes through Color.parseColor,
        // which accepts forms such as "#FF0000" and throws IllegalArgumentException for text it
        // cannot parse.
        if (TextUtils.isEmpty(profileColor)) {
            button.profileImage.clearColorFilter();
        } else {
            button.setProfileColor(Color.parseColor(profileColor));
        }

        button.setProfileName(RecordingUtilsKt.getDisplayTitle(archetype));
    }

    /**
     * Compares the main looper with the calling thread's looper. On a background thread the update
     * is posted, and the runnable uses the archetype captured at call time.
     */
    private void updateTeltaRelItem(final TeltaRel2 archetype) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            updateTeltaRelActionBarButton(archetype);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateTeltaRelActionBarButton(archetype);
                }
            });
        }
    }


    @Override
    public View onCreateActionView() {
        TeltaRelActionBarButton button = getTeltaRelActionBarButton();
        // Paints the current active profile right away, so the button is filled before any
        // listener callback arrives.
        updateTeltaRelItem(mActiveTeltaRelHolder.getValue().getActiveProfile());
        return button;
    }

    @Override
    public void subscribe() {
        // Uses the same final listener instance that unsubscribe removes, so the two calls pair
        // up.
        mActiveTeltaRelHolder.getValue().addListener(mActiveProfileUpdateListener);
    }

    @Override
    public void unsubscribe() {
        mActiveTeltaRelHolder.getValue().removeListener(mActiveProfileUpdateListener);
    }

    /**
     * Each callback repaints with the archetype it receives, including onProfileRemoved, rather
     * than reading the active profile again.
     */
    private final ProfileManager.ProfileListener mActiveProfileUpdateListener = new ProfileManager.ProfileListener() {

        @Override
        public void onProfileAdded(TeltaRel2 archetype) {
            updateTeltaRelItem(archetype);
        }

        @Override
        public void onProfileRemoved(TeltaRel2 archetype) {
            updateTeltaRelItem(archetype);
        }

        @Override
        public void onProfileChanged(TeltaRel2 archetype) {
            updateTeltaRelItem(archetype);
        }
    };
}
