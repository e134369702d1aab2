/*
 * Turns PreviewMetadata items into child views placed in rows. FlexboxView.addItem calls
 * MetadataUpdateListener, which takes the newest item, sorts the list and builds one view for it:
 * an icon, an age-rating row or a text label. addWhenLaidOut defers placement to a
 * MeasureLayoutListener. Once verticalLayout has a size, that listener calls layoutView, which
 * puts the view into the current row (horizontalLayout) or into a new row appended to
 * verticalLayout.
 */
package com.ralrevex.horizon.ui.metadata.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevex.horizon.ui.metadata.primary.AgeRatingView;
import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;
import app.preview.PreviewMetadata;
import app.preview.PreviewMetadata.PreviewType;
import app.recycler3.ItemsListener;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public class CustomMetadataView extends FlexboxView<PreviewMetadata> {
    /**
     * Reorders the shared item list in place on every update.
     */
    public final PreviewMetadata.TypeComparator   sorter = new PreviewMetadata.TypeComparator();
    /**
     * Starts as its own empty list. After the first update it is the same object as
     * FlexboxView.items, so removeItemsOfType then edits the stored items. That method only
     * removes list entries and leaves views already placed untouched.
     */
    public       List<PreviewMetadata> metadataItems;

    public LinearLayout verticalLayout;
    /**
     * The row that setViewInLine appends to. addViewInNewRow replaces it with a fresh row, so it
     * refers to the newest row.
     */
    public LinearLayout horizontalLayout;

    public CustomMetadataView(Context context) {
        this(context, null);
    }

    public CustomMetadataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMetadataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        metadataItems = new ArrayList<>();

        // The layout is attached to this view, so the findViewById calls below can find its rows;
        // this call must come before them.
        AppUtilsKt.inflateView(this, R.layout.view_preview_metadata, true);
        // From here on, every addItem call reaches MetadataUpdateListener.
        setListener(new MetadataUpdateListener());

        View vv = findViewById(R.id.verticalLinearLayout);
        verticalLayout   = (LinearLayout) vv;
        View vh = findViewById(R.id.horizontalLinearLayout);
        horizontalLayout = (LinearLayout) vh;
    }

    /**
     * layoutView needs verticalLayout's real width, so placement waits for a layout pass. Each
     * call registers its own listener, which removes itself after it runs once.
     */
    public void addWhenLaidOut(View view) {
        verticalLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new MeasureLayoutListener(verticalLayout, this, view));
    }

    /**
     * Matches are collected first and removed in a second pass, because removing inside the
     * for-each loop would throw ConcurrentModificationException. Example: [YEAR, GENRES, GENRES]
     * with GENRES leaves [YEAR].
     */
    public void removeItemsOfType(PreviewType previewType) {
        List<PreviewMetadata> myItems       = metadataItems;
        ArrayList<PreviewMetadata> toRemove = new ArrayList<>();
        for (PreviewMetadata metadata : myItems) {
            if (metadata.type == previewType) {
                toRemove.add(metadata);
            }
        }
        for (PreviewMetadata previewMetadata : toRemove) {
            myItems.remove(myItems.indexOf(previewMetadata));
        }
    }

    /**
     * A drawable takes precedence over the resource id. With both null, the ImageView is returned
     * without an image.
     */
    public ImageView createIconView(Drawable icon, Integer iconResId) {
        ImageView iconView = new ImageView(getContext());

        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(iconLp);
        if (icon != null)
            iconView.setImageDrawable(icon);
        else if (iconResId != null)
            iconView.setImageResource(iconResId);
        return iconView;
    }

    @Override
    public TextView createTextView(String text) {
        TextView newTextView = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        newTextView.setLayoutParams(lp);
        // Text equal to the stored separator string (a case-sensitive, null-tolerant compare) is
        // shown as is, on one line with an ellipsis. layoutView relies on this for the label it
        // adds when a group no longer fits.
        if (StringsKt.equals(text, getTextFromLastView(), false)) {
            newTextView.setText(text);
            newTextView.setMaxLines(1);
            newTextView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // With exactly one item there is no bullet. Otherwise the bullet depends on the type
            // of the last item after sorting, not on the item being rendered. Example: if the
            // sorted list ends with a type of ordinal 4, "Drama" becomes " • Drama".
            if (metadataItems.size() != 1) {
                int lastTypeOrdinal = metadataItems.get(metadataItems.size() - 1).type.ordinal();
                // the first three types are not preceded by a separator
                if (lastTypeOrdinal != 0 && lastTypeOrdinal != 1 && lastTypeOrdinal != 2) {
                    text = " \u2022 " + text;
                }
            }
            newTextView.setText(text);
        }
        return newTextView;
    }

    public LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        // Copies the current row's width and height, so every new row matches the row inflated
        // from the layout.
        rowLayout.setLayoutParams(new LayoutParams(
                horizontalLayout.getLayoutParams().width,
                horizontalLayout.getLayoutParams().height));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        return rowLayout;
    }

    @Override
    public void addViewInNewRow(View view) {
        // Reassigning horizontalLayout makes later setViewInLine calls append to this new row.
        horizontalLayout = createRowLayout();
        verticalLayout.addView(horizontalLayout);
        horizontalLayout.addView(view);
    }

    @Override
    public void setViewInLine(View view) {
        horizontalLayout.addView(view);
    }

    public final class MetadataUpdateListener implements ItemsListener<PreviewMetadata> {

        @Override
        public void onListUpdated(List<PreviewMetadata> metadataArray) {
            // addItem appends the new item, so it is taken before the sort. The list is sorted in
            // place. It is FlexboxView.items, as passed by addItem, so the stored item order
            // changes too.
            PreviewMetadata metadata = CollectionsKt.lastOrNull(metadataArray);
            Collections.sort(metadataArray, sorter);
            metadataItems = metadataArray;
            // lastOrNull returns null only for an empty list. In that case nothing is drawn, but
            // the sorted list is still stored.
            if (metadata != null) {
                // Checks run in a fixed order: drawable, icon resource, age rating, plain text. An
                // age-rating item that carries an icon is therefore shown as that icon only.
                if (metadata.iconDrawable != null) {
                    addWhenLaidOut(createIconView(metadata.iconDrawable, null));
                } else if (metadata.iconRes != null) {
                    addWhenLaidOut(createIconView(null, metadata.iconRes));
                } else if (metadata.type == PreviewType.AGE_RATING) {
                    String separator     = " \u2022 ";
                    String ageRating     = metadata.text;
                    // The bullet and the rating are grouped in their own LinearLayout. layoutView
                    // handles a LinearLayout in a separate branch when the last allowed row is
                    // full.
                    LinearLayout rowView = createRowLayout();

                    TextView separatorLabel = new TextView(getContext());
                    LayoutParams startPaddingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    separatorLabel.setLayoutParams(startPaddingParams);
                    separatorLabel.setText(separator);
                    AgeRatingView rating = new AgeRatingView(getContext());
                    rating.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    rating.setAgeRating(ageRating);

                    // The stored separator becomes bullet plus rating. layoutView later passes
                    // that string to createTextView, and because it equals the separator it is
                    // shown without a further bullet.
                    setTextFromLastView(separator + ageRating);
                    rowView.addView(separatorLabel);
                    rowView.addView(rating);
                    addWhenLaidOut(rowView);
                } else {
                    addWhenLaidOut(createTextView(metadata.text));
                }
            }
        }
    }
}
