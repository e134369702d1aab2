/*
 * Inflates a navigation-drawer row made of an icon and a title, and keeps both children in step
 * with the row. Enabled and selected state set on the row are copied to the icon and the title, so
 * state-based drawables and text colors on those children change along with it. The icon and title
 * setters each take either a resource id or a ready value; the string-resource overload resolves
 * the text through the context and then reuses the CharSequence setter.
 */
package com.ralrevex.horizon.ui.drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.conviva.sdk.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

public class NavigationItemView extends InflateFrameLayout {
    public ImageView mIconView;
    public TextView tvTitle;

    public NavigationItemView(final Context pContext)
    {
        this(pContext, null);
    }

    public NavigationItemView(final Context pContext, final AttributeSet pAttrs)
    {
        this(pContext, pAttrs, 0);
    }

    public NavigationItemView(final Context pContext, final AttributeSet pAttrs, final int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    public void onCreateView(final Context pContext, final AttributeSet pAttrs) {
        // These lookups only find views once the layout from getViewLayout is inflated into this
        // view, and every setter below uses these fields, so none of them may be called before
        // onCreateView has run.
        tvTitle = (TextView)findViewById(R.id.title);
        mIconView = (ImageView)findViewById(R.id.icon);
    }

    public ImageView getIconView(){
        return mIconView;
    }

    @Override
    public void setEnabled(final boolean pEnabled) {
        super.setEnabled(pEnabled);
        mIconView.setEnabled(pEnabled);
        tvTitle.setEnabled(pEnabled);
    }

    public void setIcon(final Drawable pDrawable) {
        mIconView.setImageDrawable(pDrawable);
    }

    public void setIcon(final int pResourceId) {
        mIconView.setImageResource(pResourceId);
    }

    @Override
    public void setSelected(final boolean pSelected) {
        super.setSelected(pSelected);
        tvTitle.setSelected(pSelected);
        mIconView.setSelected(pSelected);
    }

    public void setTitle(final CharSequence pTitle) {
        tvTitle.setText(pTitle);
    }

    public void setTitle(final int pResourceId) {
        setTitle(getContext().getString(pResourceId));
    }

    @Override
    public int getViewLayout() {
        return com.ralrevex.orionandroid.R.layout.view_navigation_item;
    }
}
