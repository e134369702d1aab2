/*
 * Error block with a title, a message and an icon, each configured from XML attributes that are
 * read once when the view is created. A text attribute that is absent hides its view. Text
 * appearance, icon size and icon drawable are applied only when given, with -1 as the marker for
 * "not given". After creation, only the message can be changed, through setMessage.
 */
package com.ralrevex.horizon.ui.error;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

import app.icons.ThemeAttrs;

public class PinErrorView extends InflateFrameLayout {

    public TextView titleView;

    public TextView messageView;

    public ImageView iconView;

    public PinErrorView(Context context) {
        super(context);
    }

    public PinErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_pin_error;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        titleView = (TextView) findViewById(R.id.pin_error_title_text_view);
        messageView = (TextView) findViewById(R.id.pin_error_message_text_view);
        iconView = (ImageView) findViewById(R.id.pin_error_icon_image_view);

        // Indices into ThemeAttrs.tooltipAttrs as read below: 4 title text, 5 title appearance, 2
        // message text, 3 message appearance, 0 icon size, 1 icon drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.tooltipAttrs);
        String textError = typedArray.getString(4);

        if (textError == null) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(textError);
        }

        int resourceId = typedArray.getResourceId(5, -1);
        if (resourceId != -1) {
            titleView.setTextAppearance(resourceId);
        }

        String secondaryTextError = typedArray.getString(2);

        if (secondaryTextError == null) {
            messageView.setVisibility(GONE);
        } else {
            messageView.setText(secondaryTextError);
        }

        resourceId = typedArray.getResourceId(3, -1);
        if (resourceId != -1) {
            messageView.setTextAppearance(resourceId);
        }

        int imageSize = typedArray.getDimensionPixelSize(0, -1);
        // A size of 48px gives a 48×48 icon. The new LinearLayout params replace any margins or
        // gravity the layout file gave the icon.
        if (imageSize != -1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            iconView.setLayoutParams(layoutParams);
        }

        int drawableId = typedArray.getResourceId(1, -1);

        if (drawableId == -1) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(drawableId);
        }

        typedArray.recycle();
    }

    /**
     * Only changes the text. A message view that was hidden because no message attribute was given
     * stays hidden.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
