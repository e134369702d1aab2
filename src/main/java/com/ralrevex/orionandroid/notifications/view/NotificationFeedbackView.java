/*
 * Shows one notification from an inflated layout: a title, a message, and either an icon, a
 * progress spinner or a poster image. setNotificationModel turns the model's text or string
 * resource ids into strings, then calls setMessage, setTitle and setIconWithType in that order;
 * the subclasses reuse these setters with their own layouts. The hasTitle flag is state shared by
 * setTitle and setMessage and picks the message's text style. Back key releases go first to an
 * optional callback, which can settle the result or leave it to normal dispatch.
 */
package com.ralrevex.orionandroid.notifications.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.playback.ViewUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import app.notifications.overlay.NotificationView;

import app.notification.NotificationModel;

import kotlin.jvm.functions.Function0;

import app.fragment.ViewFragmentKt;

public class NotificationFeedbackView extends InflateFrameLayout implements NotificationView {
    /**
     * Asked on each back key release: null lets normal dispatch run, while true or false becomes
     * the dispatch result.
     */
    public Function0<Boolean> onBackPressedCallback;
    /**
     * Set by the first non-empty title and never cleared; setMessage reads it to choose between
     * the untitled and titled message style.
     */
    public boolean hasTitle;

    public NotificationFeedbackView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // When defaultsMask has the 4 bit set, defStyleAttr becomes 0; attrs is always passed on
        // as null, and the one-argument constructor passes 6.
        this(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        int attrsDefaulted = defaultsMask & 2;
    }

    public NotificationFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotificationFeedbackView(Context context) {
        this(context, null, 0, 6);
    }

    @Override
    public View getContentView() {
        // No separate content or body view here; the actions subclass returns its two buttons
        // instead.
        return null;
    }

    @Override
    public View getBodyView() {
        return null;
    }

    @Override
    public View getNotificationView() {
        return this;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_notification_feedback;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // Tints the spinner used by icon type 4: SRC_IN keeps the drawable's shape and replaces
        // its colors with what ViewFragmentKt.getPixelOffset returns for R.attr.colorDawn.
        Drawable indeterminateDrawable = ((ProgressBar) findViewById(R.id.notificationProgressView))
                .getIndeterminateDrawable();
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        int color = ViewFragmentKt.getPixelOffset(this, R.attr.colorDawn);
        indeterminateDrawable.setColorFilter(new PorterDuffColorFilter(color, mode));
    }

    public void setNotificationModel(com.ralrevex.orionandroid.notifications.model.NotificationModel model) {
        // Passes only view type, icon type and the title and message ids and texts into the app
        // model; no poster URL, age rating or button data is passed.
        setNotificationModel(new NotificationModel(model.getViewType(), model.getIconType(), model.getTitleResId(), model.getTitle(), model.getMessageResId(), model.getMessage()));
    }

    public void setNotificationModel(NotificationModel model) {
        Resources resources = getResources();
        // An explicit string wins over a resource id; with neither (id 0) the result is the empty
        // string, which setMessage ignores, so the old message stays.
        String message = model.message;
        if (message == null) {
            int messageResId = model.messageResId;
            if (messageResId != 0) {
                message = resources.getString(messageResId);
            } else {
                message = "";
            }
        }
        // On the first model hasTitle is still false at this point, so the message gets the
        // untitled style and four-line cap; a later non-empty title changes only the style.
        setMessage(message);
        String title = model.title;
        if (title == null) {
            int titleResId = model.titleResId;
            if (titleResId != 0) {
                title = resources.getString(titleResId);
            } else {
                title = "";
            }
        }
        setTitle(title);
        setIconWithType(model.iconType);
    }

    public final void setMessage(CharSequence message) {
        // Null or empty text returns at once, leaving earlier text and visibility as they were.
        if (message != null && message.length() != 0) {
            TextView notificationMessageTextView = findViewById(R.id.notificationMessageTextView);
            // Only while no title has been shown: at most four lines and the Night appearance;
            // afterwards the last maxLines value is kept.
            if (!hasTitle) {
                notificationMessageTextView.setMaxLines(4);
                notificationMessageTextView.setTextAppearance(
                        ViewFragmentKt.resolveThemeAttribute(notificationMessageTextView, R.attr.hznTextAppearance_TimeIndicator_Night));
            }
            notificationMessageTextView.setText(message);
            notificationMessageTextView.setContentDescription(message);
            if (notificationMessageTextView.getVisibility() != View.VISIBLE) {
                notificationMessageTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setTitle(CharSequence title) {
        if (title != null && title.length() != 0) {
            // Once set, later setMessage calls skip the untitled style; this method also restyles
            // the message with the Twilight appearance, replacing any Night style.
            hasTitle = true;
            TextView notificationTitleTextView = findViewById(R.id.notificationTitleTextView);
            notificationTitleTextView.setTextAppearance(
                    ViewFragmentKt.resolveThemeAttribute(notificationTitleTextView, R.attr.hznTextAppearance_TextLink_Darkness));
            notificationTitleTextView.setText(title);
            if (notificationTitleTextView.getVisibility() != View.VISIBLE) {
                notificationTitleTextView.setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.notificationMessageTextView))
                    .setTextAppearance(ViewFragmentKt.resolveThemeAttribute(this, R.attr.hznTextAppearance_TimeIndicator_Twilight));
        }
    }

    public void setIconWithType(int iconType) {
        // Every call shows the icon and hides the poster, even when iconType is 0 or negative and
        // nothing else changes.
        View iconView = findViewById(R.id.notificationIconImageView);
        if (iconView.getVisibility() != View.VISIBLE) {
            iconView.setVisibility(View.VISIBLE);
        }
        View posterView = findViewById(R.id.notificationPosterImageView);
        if (posterView.getVisibility() != View.GONE) {
            posterView.setVisibility(View.GONE);
        }
        // padding in dp; only the trash icon gets any
        int iconPaddingDp = 0;
        // Types outside 1 to 6 keep the icon's current drawable. Cases 1 to 3 and 6 leave the
        // progress view alone, so a spinner shown by type 4 stays visible until type 5 hides it.
        if (iconType > 0) {
            switch (iconType) {
                case 1:
                    ((AppCompatImageView) findViewById(R.id.notificationIconImageView))
                            .setImageResource(R.drawable.ic_general_alert);
                    break;
                case 2:
                    ((AppCompatImageView) findViewById(R.id.notificationIconImageView))
                            .setImageResource(R.drawable.ic_general_select);
                    break;
                case 3:
                    ((AppCompatImageView) findViewById(R.id.notificationIconImageView))
                            .setImageResource(R.drawable.ic_information);
                    break;
                case 4: {
                    // Type 4 swaps the icon for the indeterminate spinner tinted in onCreateView.
                    View progressIconView = findViewById(R.id.notificationIconImageView);
                    if (progressIconView.getVisibility() != View.GONE) {
                        progressIconView.setVisibility(View.GONE);
                    }
                    View progressView = findViewById(R.id.notificationProgressView);
                    if (progressView.getVisibility() != View.VISIBLE) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 5: {
                    View hiddenIconView = findViewById(R.id.notificationIconImageView);
                    if (hiddenIconView.getVisibility() != View.GONE) {
                        hiddenIconView.setVisibility(View.GONE);
                    }
                    View progressView = findViewById(R.id.notificationProgressView);
                    if (progressView.getVisibility() != View.GONE) {
                        progressView.setVisibility(View.GONE);
                    }
                    break;
                }
                case 6:
                    // Only the trash icon gets padding: 5 dp on each side.
                    iconPaddingDp = 5;
                    ((AppCompatImageView) findViewById(R.id.notificationIconImageView))
                            .setImageResource(R.drawable.ic_general_trash);
                    break;
                default:
                    break;
            }
            View paddedIconView = findViewById(R.id.notificationIconImageView);
            // Runs for every positive type, so type 6 gives dpToPixels(context, 5) and a later
            // type 1 resets it with dpToPixels(context, 0); types of 0 or less keep the old
            // padding.
            int padding = ViewUtils.dpToPixels(getContext(), iconPaddingDp);
            paddedIconView.setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // Only a back key release reaches the callback; presses and other keys go straight to
        // normal dispatch.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Function0<Boolean> callback = getOnBackPressedCallback();
            Boolean result;
            if (callback == null) {
                result = null;
            } else {
                result = callback.invoke();
            }
            // A missing callback or a null result falls back to normal dispatch; otherwise the
            // callback's value is returned as it is, so false reports the release as unhandled
            // without dispatching it.
            handled = result == null ? super.dispatchKeyEvent(event) : result.booleanValue();
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    public Function0<Boolean> getOnBackPressedCallback() {
        return onBackPressedCallback;
    }

    @Override
    public void setOnBackPressedCallback(Function0<Boolean> onBackPressed) {
        onBackPressedCallback = onBackPressed;
    }
}
