/*
 * Shows a vertical story card by inflating a fixed layout into itself. Callers fill its parts
 * through three setters, and each setter looks up its child view by id when it is called. The
 * second title is only ever made visible here, never hidden.
 */
package com.ralrevex.orionandroid.socialsharing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrevex.orionandroid.R;

public final class InstagramStoryView extends LinearLayout {


    public InstagramStoryView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.view_instagram_story, this);
    }

    public final void setFirstTitle(final String firstTitle) {
        ((AppCompatTextView) findViewById(R.id.firstTitleView)).setText(firstTitle);
    }

    public final void setPoster(final Bitmap poster) {
        ((ImageView) findViewById(R.id.posterView)).setImageBitmap(poster);
    }

    public final void setSecondTitle(final String secondTitle) {
        // A null or empty title returns early, so the view keeps the visibility and text it had
        // before.
        if (TextUtils.isEmpty(secondTitle)) {
            return;
        }

        final AppCompatTextView secondTitleView = findViewById(R.id.secondTitleView);
        if (secondTitleView.getVisibility() != View.VISIBLE) {
            secondTitleView.setVisibility(View.VISIBLE);
        }
        ((AppCompatTextView) findViewById(R.id.secondTitleView)).setText(secondTitle);
    }


}
