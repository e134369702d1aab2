package com.ralrevex.horizon.ui.tiles.basic;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View.OnClickListener;

import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;

/** A tile with a poster, up to three text lines, labels, icons and progress, as BasicTileView draws it. */
public interface IBasicTileView {
    void clearLines();
    void setFirstLine(String firstLine);
    void hideViewPoster();
    void setPosterContentDescription(String label);
    void hideLines();
    void setFirstLine(String firstLine, Typeface firstLineTypeface);
    void setFirstLine(String firstLine, Typeface firstLineTypeface, boolean expandable);
    void setSecondLine(String secondLine, Typeface secondLineTypeface);
    int setFirstOneOrTwoLines(String firstLine, Typeface typeface, float textSize);
    void setSecondLine(String secondLine);
    void setSecondLineContrast(String secondLine);
    void setThirdLine(String thirdLine);
    void setThirdLine(String thirdLine, Typeface thirdLineTypeface, boolean accountForInset);
    void setThirdLineContrast(String thirdLine);
    void setThirdLineContrast(String thirdLine, Typeface thirdLineTypeface, boolean accountForInset);
    void setAdult(String caption, String subCaption, Drawable poster);
    void viewPoster(String posterUrl, IPosterViewDelegate delegate);
    void hidePosterLabel();
    void showPosterLabel(String text);
    void setWatchProgress(int progress);
    void hideWatchProgress();
    void showWatchedLabel(String text);
    void showExpiredLabel(String text);
    void showExpiredLabelIcon(Drawable drawable, String contentDescription);
    void setAdditionalLabelText(String text);
    void hideAdditionalLabelText();
    void hideWatchedLabel();
    void setOnPosterClickListener(OnClickListener posterClickListener);
    void showSelectionLabel();
    void hideSelectionLabel();
    void showIcon(Drawable drawable, String contentDescription);
    void hideFirstLine();
    void hideIcon();
    boolean isAnimatePosterOnTouch();
    void setDownloadProgress(int progress);
    void hideDownloadProgress();
    void showPauseIcon();
    void hidePauseIcon();
    void showRemoveIcon(OnClickListener listener);
    void showRemoveIcon();
    void hideRemoveIcon();
    void setUsedSpace(String usedSpace);
    void showUsedSpace();
    void hideUsedSpace();
    void hideExpiredLabel();

    /** View's own selection state, which edit mode toggles on a tap. */
    void setSelected(boolean selected);

    boolean isSelected();

    void setOnClickListener(OnClickListener listener);

    void setTag(Object tag);
}
