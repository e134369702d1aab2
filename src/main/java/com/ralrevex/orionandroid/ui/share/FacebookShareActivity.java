/*
 * Shares a message and an optional image to Facebook, then closes. When the native share dialog
 * can be presented, onCreate builds it with the fixed link, the message as description and the app
 * name as title, hands the pending call to lifecycleHelper and finishes at once; otherwise it
 * opens an active Session and leaves the next step to FacebookSessionCallback. shareToFacebook
 * builds the web feed dialog for the case with an open session. Every lifecycle callback is
 * forwarded to lifecycleHelper after the superclass call, so the helper follows the activity's own
 * lifecycle.
 */
package com.ralrevex.orionandroid.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import by.eltafen.android.xcore.utils.StringUtil;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;

import unnamed.FacebookSessionCallback;
import unnamed.ShareCompleteListener;

public class FacebookShareActivity extends Activity {

    /**
     * Created in onCreate and used by every later callback, so nothing may touch it before
     * onCreate runs.
     */
    private UiLifecycleHelper lifecycleHelper;
    /**
     * Intent extra keys read in onCreate; an absent extra gives null.
     */
    public static final String EXTRA_FB_MESSAGE = "extra_fb_message";
    public static final String EXTRA_FB_IMAGE_URL = "extra_fb_image";

    /**
     * Parameter keys for the web feed dialog bundle built in shareToFacebook.
     */
    public static final String FB_NAME = "name";
    public static final String FB_DESCRIPTION = "description";
    public static final String FB_LINK = "link";
    public static final String FB_PICTURE = "picture";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_empty_return_activity_result);
        // The null status callback means the helper reports no session changes here; the session
        // callback is passed to openActiveSession instead.
        lifecycleHelper = new UiLifecycleHelper(this, null);
        lifecycleHelper.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra(EXTRA_FB_MESSAGE);
        String imageUrl = getIntent().getStringExtra(EXTRA_FB_IMAGE_URL);
        if (FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            FacebookDialog.ShareDialogBuilder builder = new FacebookDialog.ShareDialogBuilder(this)
                    .setLink("https://www.tvportal.example")
                    .setDescription(message)
                    .setName(getString(R.string.app_name));
            // An image URL that StringUtil.isEmpty rejects leaves the picture unset.
            if (!StringUtil.isEmpty(imageUrl)) {
                builder.setPicture(imageUrl);
            }
            FacebookDialog shareDialog = builder.build();
            // The pending call is handed to the helper before finish(), which runs right after, so
            // the activity does not wait for the share result.
            lifecycleHelper.trackPendingDialogCall(shareDialog.present());
            finish();
        } else {
            // Passing true allows the login UI; the callback receives the message and image URL so
            // it can continue the share after the session opens.
            Session.openActiveSession(this, true, new FacebookSessionCallback(this, message, imageUrl));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
        // The result also goes to the active session, which lets a login started by
        // openActiveSession complete.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Builds the feed dialog on the current active Session with the app name, the description and
     * a link; the picture is added only when an image URL is given.
     */
    public static void shareToFacebook(FacebookShareActivity context, String description, String eventImgUrl) {
        Bundle params = new Bundle();
        params.putString(FacebookShareActivity.FB_NAME, context.getString(R.string.app_name));
        params.putString(FacebookShareActivity.FB_DESCRIPTION, description);
        // Uses the configured share URL when the config section and its URL are both present,
        // otherwise the fixed link.
        params.putString(FacebookShareActivity.FB_LINK, HorizonConfig.getInstance().getCq5() != null && !StringUtil.isEmpty(HorizonConfig.getInstance().getCq5().getShareUrl()) ? HorizonConfig.getInstance().getCq5().getShareUrl() : "https://www.tvportal.example");

        if (!StringUtil.isEmpty(eventImgUrl)) {
            params.putString(FacebookShareActivity.FB_PICTURE, eventImgUrl);
        }

        // Completion of the feed dialog is handled by ShareCompleteListener, which is given this
        // activity.
        WebDialog feedDialog = new WebDialog.FeedDialogBuilder(context, Session.getActiveSession(), params)
                .setOnCompleteListener(new ShareCompleteListener(context))
                .build();
        feedDialog.show();
    }
}
