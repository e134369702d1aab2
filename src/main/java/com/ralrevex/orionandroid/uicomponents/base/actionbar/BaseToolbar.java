/*
 * A Toolbar that adds two hidden full-size RelativeLayouts at construction: a title-logo container
 * and a center-image container with a centered image view. setImage shows the centered bitmap, and
 * a non-empty setTitle hides it again. The three views live in not-null delegates, each paired
 * with a property reference from a static array. Navigation helpers set the icon, the content
 * description read from styled attributes and the click listener. addView keeps a single child
 * tagged as volume control, and onViewAdded assigns fixed ids to id-less title and image children
 * so getNavigationButton can find the navigation button.
 */
package com.ralrevex.orionandroid.uicomponents.base.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import java.util.Objects;

import com.ralrevex.orionandroid.R;

import functional.Unit;

import app.kotlin.properties.ReadWriteProperty;
import app.kotlin.properties.NotNullVar;

import app.functional2.Function1;

import app.kotlin.reflect.KProperty;

import app.kotlin.internal.KotlinLambda;
import runtime.PropertyReference;
import app.kotlin.internal.Reflection;
import runtime.ReflectionFactory;

import app.errors.text.StyleableAttrs;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;

public final class BaseToolbar extends Toolbar {

    /**
     * Indexes 0, 1 and 2 correspond to the title-logo, center-image and image-view delegates; the
     * accessors below depend on that order.
     */
    public static final KProperty<Object>[] propertyDelegates;

    /**
     * Cached after the first successful lookup; while the lookup returns null, it is repeated on
     * each call.
     */
    public View navigationButton;

    public final ReadWriteProperty titleLogoLayoutDelegate = new NotNullVar<>();
    public final ReadWriteProperty centerImageLayoutDelegate = new NotNullVar<>();
    public final ReadWriteProperty imageViewDelegate = new NotNullVar<>();

    /**
     * Remembered so that setNavigationMenuIcon picks the matching enabled or disabled drawable.
     */
    public boolean menuIconEnabled = true;

    /**
     * Defaults used until init reads the attributes; missing attribute values also become "".
     */
    public String navigationBackDescription = "";
    public String navigationMenuDescription = "";

    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference titleLogoLayoutProperty = new PropertyReference(Reflection.createClass(BaseToolbar.class), "titleLogoLayout",
                "getTitleLogoLayout()Landroid/widget/RelativeLayout;");
        ReflectionFactory factory = Reflection.factory;
        Objects.requireNonNull(factory);
        // The array slot must match the index used by the titleLogoLayout accessors.
        properties[0] = titleLogoLayoutProperty;
        PropertyReference centerImageLayoutProperty = new PropertyReference(Reflection.createClass(BaseToolbar.class), "centerImageLayout",
                "getCenterImageLayout()Landroid/widget/RelativeLayout;");
        Objects.requireNonNull(factory);
        properties[1] = centerImageLayoutProperty;
        PropertyReference imageViewProperty = new PropertyReference(Reflection.createClass(BaseToolbar.class), "imageView",
                "getImageView()Landroidx/appcompat/widget/AppCompatImageView;");
        Objects.requireNonNull(factory);
        properties[2] = imageViewProperty;
        propertyDelegates = properties;
    }

    public BaseToolbar(Context context) {
        super(context);
        // Both constructors call init, so every instance has the three child views before it is
        // used.
        init(null);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private RelativeLayout getTitleLogoLayout() {
        return (RelativeLayout) titleLogoLayoutDelegate.getValue(this, propertyDelegates[0]);
    }

    private void setTitleLogoLayout(RelativeLayout layout) {
        titleLogoLayoutDelegate.setValue(this, propertyDelegates[0], layout);
    }

    private RelativeLayout getCenterImageLayout() {
        return (RelativeLayout) centerImageLayoutDelegate.getValue(this, propertyDelegates[1]);
    }

    private void setCenterImageLayout(RelativeLayout layout) {
        centerImageLayoutDelegate.setValue(this, propertyDelegates[1], layout);
    }

    private AppCompatImageView getImageView() {
        return (AppCompatImageView) imageViewDelegate.getValue(this, propertyDelegates[2]);
    }

    private void setImageView(AppCompatImageView view) {
        imageViewDelegate.setValue(this, propertyDelegates[2], view);
    }

    public final View getNavigationButton() {
        if (navigationButton == null) {
            // The Toolbar's navigation button is an ImageView, so onViewAdded gives it this id if
            // it arrives without one; this returns null before a navigation icon has been set.
            navigationButton = findViewById(R.id.toolbar_navigation_button);
        }
        return navigationButton;
    }

    public final void hideCenterImage() {
        View centerImageLayout = getCenterImageLayout();
        if (centerImageLayout.getVisibility() != View.GONE) {
            centerImageLayout.setVisibility(View.GONE);
        }
    }

    public final void init(AttributeSet attrs) {
        // reads the back and menu content descriptions from the styled attributes
        final class DescriptionsReader extends KotlinLambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                TypedArray array = (TypedArray) o;
                // Indices 0 and 1 are positions within StyleableAttrs.BaseToolbar; getString
                // yields null when an attribute is absent.
                String backDescription = array.getString(0);
                BaseToolbar.this.navigationBackDescription = backDescription == null ? "" : backDescription;
                String menuDescription = array.getString(1);
                BaseToolbar.this.navigationMenuDescription = menuDescription != null ? menuDescription : "";
                return Unit.INSTANCE;
            }

            public DescriptionsReader() {
                super(1);
            }
        }
        ViewFragmentKt.withStyledAttributes(this, attrs, StyleableAttrs.BaseToolbar, 0, 0, new DescriptionsReader(), 12);

        // Starts GONE; setImage empties it and keeps it GONE.
        RelativeLayout titleLogoLayout = new RelativeLayout(getContext());
        titleLogoLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (titleLogoLayout.getVisibility() != View.GONE) {
            titleLogoLayout.setVisibility(View.GONE);
        }
        setTitleLogoLayout(titleLogoLayout);
        // Goes through the addView override without a tag, and onViewAdded leaves it alone because
        // it is neither a TextView nor an ImageView.
        addView(getTitleLogoLayout());

        RelativeLayout centerImageLayout = new RelativeLayout(getContext());
        centerImageLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (centerImageLayout.getVisibility() != View.GONE) {
            centerImageLayout.setVisibility(View.GONE);
        }
        setCenterImageLayout(centerImageLayout);
        addView(getCenterImageLayout());

        // Inflated without attaching, then added with CENTER_IN_PARENT params so the image sits in
        // the middle of the full-width container.
        setImageView((AppCompatImageView) AppUtilsKt.inflateViewDefault(getCenterImageLayout(), R.layout.view_action_bar_image, false, 2));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        getCenterImageLayout().addView(getImageView(), params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Keeps at most one volume-control child: adding a second tagged view first removes the
        // earliest tagged child already present.
        if ("VOLUME_CONTROL_VIEW_TAG".equals(child.getTag())) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt != null && "VOLUME_CONTROL_VIEW_TAG".equals(childAt.getTag())) {
                    removeView(childAt);
                    break;
                }
            }
        }
        super.addView(child, params);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children that already have an id keep it.
        if (child.getId() != View.NO_ID) {
            return;
        }
        // The title TextView gets a fixed id and is hidden from accessibility; an id-less
        // ImageView is taken to be the navigation button.
        if (child instanceof TextView) {
            child.setId(R.id.toolbar_title_view);
            AppUtilsKt.markNotImportantForAccessibility(child);
        } else if (child instanceof ImageView) {
            child.setId(R.id.toolbar_navigation_button);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The null check matters because the Toolbar constructor can call this override before
        // this class's field initializers have run. Empty or null titles leave the center image as
        // it is.
        if (title != null && title.length() != 0 && titleLogoLayoutDelegate != null) {
            View titleLogoLayout = getTitleLogoLayout();
            if (titleLogoLayout.getVisibility() != View.GONE) {
                titleLogoLayout.setVisibility(View.GONE);
            }
            // Drops the bitmap reference as well as hiding the image container.
            getImageView().setImageBitmap(null);
            View centerImageLayout = getCenterImageLayout();
            if (centerImageLayout.getVisibility() != View.GONE) {
                centerImageLayout.setVisibility(View.GONE);
            }
        }
        super.setTitle(title);
    }

    public final void setImage(Bitmap bitmap) {
        // Empties and hides the logo container, then shows the center image; the existing title
        // text is not cleared here.
        getTitleLogoLayout().removeAllViews();
        View titleLogoLayout = getTitleLogoLayout();
        if (titleLogoLayout.getVisibility() != View.GONE) {
            titleLogoLayout.setVisibility(View.GONE);
        }
        View centerImageLayout = getCenterImageLayout();
        if (centerImageLayout.getVisibility() != View.VISIBLE) {
            centerImageLayout.setVisibility(View.VISIBLE);
        }
        getImageView().setImageBitmap(bitmap);
    }

    public final void setNavigationMenuIcon(View.OnClickListener onClickListener) {
        // The content description and listener are applied whatever the enabled state.
        setNavigationIcon(menuIconEnabled ? R.drawable.ic_navigation_hamburger_with_tint
                : R.drawable.ic_navigation_hamburger_disabled);
        setNavigationContentDescription(navigationMenuDescription);
        setNavigationOnClickListener(onClickListener);
    }

    public final void setNavigationMenuIconEnabled(boolean enabled) {
        // Changes only the drawable; the content description and click listener stay as last set.
        menuIconEnabled = enabled;
        if (enabled) {
            setNavigationIcon(R.drawable.ic_navigation_hamburger_with_tint);
        } else {
            setNavigationIcon(R.drawable.ic_navigation_hamburger_disabled);
        }
    }

    public final void setNavigationBackIcon(View.OnClickListener onClickListener) {
        setNavigationIcon(R.drawable.ic_general_back);
        setNavigationContentDescription(navigationBackDescription);
        setNavigationOnClickListener(onClickListener);
    }

    public final void setNavigationMenuIconAccessible(boolean state) {
        View button = getNavigationButton();
        // Nothing happens while no navigation button exists yet.
        if (button != null) {
            if (state) {
                AppUtilsKt.markImportantForAccessibility(button);
            } else {
                AppUtilsKt.markNotImportantForAccessibility(button);
            }
        }
    }

    public final void requestNavigationFocus() {
        View button = getNavigationButton();
        if (button != null) {
            AppUtilsKt.focusFirstAccessible(button);
        }
    }
}
