/*
 * An inflated recommendation view that exposes its description, content, opt-in bottom area and
 * agree and disagree buttons as public fields for callers to use directly; onCreateView binds
 * them, and the two text setters do nothing until it has run.
 */
package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

public class RecommendationDialog extends InflateFrameLayout {

    public TextView descriptionView;
    public View contentView;
    public View optInBottomView;

    public TextView agreeButton;
    public TextView disagreeButton;

    public final int mStyleResource;

    public RecommendationDialog(Context context) {
        this(context, null);
    }

    public RecommendationDialog(Context context,
                                AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendationDialog(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStyleResource = R.style.TermOfServiceDialog;
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_recommendation;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // The casts assume the layout's agree, disagree and description ids are TextViews; a
        // different widget type there would throw here.
        optInBottomView = findViewById(R.id.opt_in_bottom);
        agreeButton = (TextView) findViewById(R.id.agree);
        disagreeButton = (TextView) findViewById(R.id.disagree);
        descriptionView = (TextView) findViewById(R.id.description);
        contentView = findViewById(R.id.content);
    }

    /**
     * Sets only the text; unlike the term-of-service view, visibility is left as the layout
     * defines it.
     */
    public void setAgreeBtnText(CharSequence text) {
        if (agreeButton != null) {
            agreeButton.setText(text);
        }
    }

    public void setDisagreeBtnText(CharSequence text) {
        if (disagreeButton != null) {
            disagreeButton.setText(text);
        }
    }

}
