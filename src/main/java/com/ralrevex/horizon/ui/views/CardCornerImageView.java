package com.ralrevex.horizon.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Poster image whose corners the image loader rounds before Lollipop, with the view's radius.
 * No file shows the radius it was given; it is 0 (square corners).
 */
public class CardCornerImageView extends AppCompatImageView {

    private int roundCornerRadius;

    public CardCornerImageView(Context context) {
        super(context);
    }

    public CardCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRoundCornerRadius() {
        return roundCornerRadius;
    }
}
