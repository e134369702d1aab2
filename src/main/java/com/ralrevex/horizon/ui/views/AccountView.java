/*
 * Shows a signed-in or signed-out account panel inside a frame layout that inflates view_account.
 * onCreateView binds the child views, keeps the image view's starting drawable, attaches a
 * LoginClickListener to the login button, then renders once. The name, image resource and enabled
 * flag are held as fields. Every setter stores its value and calls updateViews, which rewrites the
 * child views from those three fields, so the order of setter calls does not change the result.
 */
package com.ralrevex.horizon.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateFrameLayout;
import com.ralrevex.horizon.ui.views.util.ShortNameUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountView extends InflateFrameLayout {
    public interface EventListener {
        void onLoginButtonClick();
    }

    private CircleImageView imageView;
    private TextView initialsTextView;
    private TextView indicatorTextView;
    private Button loginButton;
    private Drawable defaultDrawable;

    private String accountName = "";
    private boolean enabled = false;

    EventListener eventListener;
    /**
     * Zero means no custom image; the layout's default picture and the initials are shown instead.
     */
    private int accountImageResId = 0;

    public AccountView(Context context) {
        super(context);
    }

    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AccountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onCreateView(Context context, AttributeSet attrs) {
        imageView = findViewById(R.id.accountImageView);
        initialsTextView = findViewById(R.id.accountTextView);
        indicatorTextView = findViewById(R.id.accountIndicatorTextView);
        loginButton = findViewById(R.id.accountLoginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));
        // Kept so that setting the image resource back to 0 restores the layout's own picture.
        defaultDrawable = imageView.getDrawable();
        // With the field defaults (enabled false), the first render is the signed-out look.
        updateViews();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_account;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAccountImage(int accountImageResId) {
        this.accountImageResId = accountImageResId;
        updateViews();
    }

    public void setAccountName(String name) {
        accountName = name;
        updateViews();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Here the flag chooses signed-in versus signed-out content for all the children.
        this.enabled = enabled;
        updateViews();
    }

    /**
     * Relies on the child views bound in onCreateView; each call rewrites text, state and
     * visibility from accountName, enabled and accountImageResId.
     */
    private void updateViews() {
        if (enabled) {
            indicatorTextView.setEnabled(true);
            indicatorTextView.setText(accountName);
            loginButton.setEnabled(true);
            loginButton.setText(R.string.MENU_LOGOUT_BUTTON);
            imageView.setEnabled(true);
            if (accountImageResId == 0) {
                if (defaultDrawable == null) {
                    // Without a default drawable, resource 0 clears the picture.
                    imageView.setImageResource(0);
                } else {
                    imageView.setImageDrawable(defaultDrawable);
                }
                initialsTextView.setVisibility(View.VISIBLE);
                initialsTextView.setText(ShortNameUtil.textToAB(accountName));
            } else {
                imageView.setImageResource(accountImageResId);
                // A custom image replaces the initials, so they are hidden and emptied.
                initialsTextView.setVisibility(View.GONE);
                initialsTextView.setText("");
            }
        } else {
            indicatorTextView.setEnabled(false);
            indicatorTextView.setText(R.string.USER_SETTINGS_ACCOUNT_NOT_LOGED_IN);
            // The button stays clickable in both states, so logging in or out is always available.
            loginButton.setEnabled(true);
            loginButton.setText(R.string.MENU_LOGIN_BUTTON);
            imageView.setEnabled(false);

            initialsTextView.setVisibility(View.GONE);
            initialsTextView.setText("");
        }
    }
}
