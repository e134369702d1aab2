/*
 * Extends the AndroidX toolbar with two hidden full-size overlay containers, one reserved for a
 * title layout and one holding a centered image, plus helpers that set the navigation icon up as a
 * back or menu button. Every constructor builds the overlays. setImage then shows the image
 * container and empties the title one, while setTitle hides both and clears the image before
 * falling back to the standard title. Children added without an id get fixed ids, which is what
 * lets setTitleAlpha find the title text view later.
 */
package com.ralrevex.ui.bar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.ralrevex.ui.R;

public class BaseToolbar extends Toolbar {

    private RelativeLayout titleLayout;
    private RelativeLayout imageLayout;
    private AppCompatImageView imageView;
    /**
     * Chooses which hamburger drawable setNavigationMenuIcon uses; starts enabled.
     */
    private boolean navigationMenuIconEnabled = true;

    public BaseToolbar(Context context) {
        super(context);
        setupViews(context);
    }

    public BaseToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public BaseToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    /**
     * Runs from every constructor, so the overlays exist before any public setter runs. The image
     * view is inflated with attachToRoot false and then added with wrap-content params centered in
     * its parent, which replace whatever params the layout file gave it.
     */
    private void setupViews(Context context) {
        titleLayout = new RelativeLayout(context);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleLayout.setVisibility(GONE);
        addView(titleLayout);
        imageLayout = new RelativeLayout(context);
        imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageLayout.setVisibility(GONE);
        addView(imageLayout);
        imageView = (AppCompatImageView) LayoutInflater.from(getContext()).inflate(R.layout.view_action_bar_image, imageLayout, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageLayout.addView(imageView, layoutParams);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The null checks matter because the Toolbar superclass constructor can call setTitle, for
        // example from a title attribute, before setupViews has created the layouts.
        if (titleLayout != null) {
            titleLayout.setVisibility(GONE);
        }
        if (imageLayout != null) {
            // Clearing the bitmap drops the reference to the image along with hiding it.
            imageView.setImageBitmap(null);
            imageLayout.setVisibility(GONE);
        }
        super.setTitle(title);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // -1 is View.NO_ID, so children that already carry an id keep it.
        if (child.getId() != -1) {
            return;
        }
        // The toolbar's own title TextView and navigation button arrive here without ids; tagging
        // them makes them reachable through findViewById.
        if (child instanceof TextView) {
            child.setId(R.id.toolbar_title_view);
        }

        if (child instanceof ImageView) {
            child.setId(R.id.toolbar_navigation_button);
        }
    }

    public void setNavigationBackIcon(OnClickListener navigationIconListener) {
        setNavigationIcon(R.drawable.ic_general_back);
        setNavigationContentDescription(R.string.ACCESSIBILITY_BUTTON_BACK);
        setNavigationOnClickListener(navigationIconListener);
    }

    /**
     * Picks the enabled or disabled hamburger from the stored flag, so the icon reflects any
     * earlier setNavigationMenuIconEnabled call.
     */
    public void setNavigationMenuIcon(OnClickListener navigationIconListener) {
        setNavigationIcon(navigationMenuIconEnabled ? R.drawable.ic_navigation_hamburger_with_tint : R.drawable.ic_navigation_hamburger_disabled);
        setNavigationContentDescription(R.string.ACCESSIBILITY_BUTTON_MENU);
        setNavigationOnClickListener(navigationIconListener);
    }

    /**
     * Only swaps the drawable; the listener and content description set by setNavigationMenuIcon
     * stay as they were, and calling this first still shows a hamburger.
     */
    public void setNavigationMenuIconEnabled(boolean enabled) {
        navigationMenuIconEnabled = enabled;
        if (navigationMenuIconEnabled) {
            setNavigationIcon(R.drawable.ic_navigation_hamburger_with_tint);
        }else {
            setNavigationIcon(R.drawable.ic_navigation_hamburger_disabled);
        }
    }

    /**
     * The toolbar adds its title view once a non-empty title is set; before that the lookup
     * returns null and the call does nothing.
     */
    public void setTitleAlpha(float alpha) {
        TextView titleView = findViewById(R.id.toolbar_title_view);
        if (titleView == null) {
            return;
        }
        titleView.setAlpha(alpha);
    }

    /**
     * Shows the bitmap centered over the toolbar; a later setTitle hides it again.
     */
    public void setImage(Bitmap bitmap) {
        titleLayout.removeAllViews();
        titleLayout.setVisibility(GONE);
        imageLayout.setVisibility(VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

}
