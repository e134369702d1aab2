/*
 * Base tile view that binds a poster, up to three text lines and optional overlays (labels,
 * progress bars, icons) to child views that onCreateView finds by id. Overlay setters return early
 * when their view is missing from the layout, so one class can serve layouts that leave some of
 * them out. Most text setters finish by calling the abstract correctLines, which subclasses use to
 * set each line's visibility and the first line's row limit from the current text lengths. For
 * GridBasicTileView instances, the typeface-aware setters crop and wrap text to a measured cell
 * width through wrapTextToLines and CustomEllipsizeHelper; other subclasses fall back to the plain
 * setters. The poster's content description is rebuilt from the first line's text plus the
 * description captured when the view was created.
 */
package com.ralrevex.horizon.ui.tiles.basic;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;

import com.ralrevex.horizon.ui.HznBasicProgressBar;
import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.helper.CustomEllipsizeHelper;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.ui.base.InflateFrameLayout;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BasicTileView extends InflateFrameLayout implements IBasicTileView {
    /**
     * Separator placed between a line's text and an icon's description when the two are joined
     * into one content description, e.g. "Movie" + ". " + "Expired".
     */
    protected static final String ICON_COMMA = ". ";

    /**
     * These widths and sizes are read once per instance from dimension resources;
     * tilePosterGridWidth is the default cell width that grid lines are cropped to.
     */
    private final float tilePosterGridWidth = getContext().getResources()
            .getDimension(R.dimen.tile_poster_grid_width);
    private final float firstLineTextSize = getContext().getResources()
            .getDimension(R.dimen.grid_first_line_text_size);
    private final float secondAndThirdLinesTextSize = getContext().getResources()
            .getDimension(R.dimen.grid_second_and_third_lines_text_size);
    /**
     * Subtracted from the third line's crop width when a caller asks to account for an inset
     * beside that line.
     */
    private final float thirdLineInset = UiUtil.getDp(getContext(), 16);

    private ImageView posterImage;
    private TextView posterLabel;
    private View posterLabelContainer;
    private View posterBorder;
    private ProgressBar downloadProgress;
    private View posterPauseIcon;
    private View removeIcon;
    private TextView usedSpace;
    private TextView additionalLabelText;

    protected TextView mFirstLine;
    protected TextView mSecondLine;
    protected TextView mThirdLine;
    protected View mSelectionLabel;
    protected HznBasicProgressBar mWatchProgressBar;
    protected TextView mWatchedLabelText;
    /**
     * Read by correctLines; when false, the first line is held to one row whatever the other lines
     * contain.
     */
    protected boolean mFirstLineExpandable = true;
    /**
     * Row count chosen by setFirstOneOrTwoLines, either 1 or 2. It stays 0 until that method runs,
     * and correctLines treats 0 the same as one row.
     */
    protected int mFirstLineRows;

    /**
     * Base accessibility text for the poster, captured in onCreateView and appended after the
     * first line's text each time the poster description is rebuilt.
     */
    private CharSequence posterContentDescription;

    public BasicTileView(Context context) {
        super(context);
    }

    public BasicTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Forwarding the event lets the poster update its own touch state, which drives the
        // foreground that onCreateView installs under the same condition; this view still handles
        // the event afterwards.
        if (UiUtil.hasM() && isAnimatePosterOnTouch()) {
            posterImage.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Implementations set each line's visibility and the first line's row limit from the current
     * text lengths. Setters call it after text changes, and setCroppedLineText also calls it
     * before it reads the row limit.
     */
    protected abstract void correctLines();

    @Override
    public void clearLines() {
        // Clears the text only; visibility stays as it is until correctLines next runs.
        mFirstLine.setText(null);
        mSecondLine.setText(null);
        mThirdLine.setText(null);
    }

    @Override
    public void setFirstLine(@Nullable String firstLine) {
        // Uses colour level 1. The poster description becomes the line text, a space, then the
        // captured poster description.
        setLineText(mFirstLine, firstLine, 1);
        if (posterImage != null) {
            posterImage.setContentDescription(firstLine + " " + posterContentDescription);
        }
        correctLines();
    }

    @Override
    public void hideViewPoster() {
        posterImage.setVisibility(GONE);
    }

    @Override
    public void setPosterContentDescription(String label) {
        posterLabel.setContentDescription(label);
        posterImage.setContentDescription(label);
    }

    @Override
    public void hideLines() {
        mFirstLine.setVisibility(GONE);
        mSecondLine.setVisibility(GONE);
        mThirdLine.setVisibility(GONE);
    }

    @Override
    public void setFirstLine(@Nullable String firstLine, @Nullable Typeface firstLineTypeface) {
        // Only grid tiles crop to the cell width; on other tiles the typeface is ignored and the
        // plain setter applies.
        if (this instanceof GridBasicTileView) {
            setCroppedLineText(mFirstLine, firstLine, 1,
                    firstLineTypeface, tilePosterGridWidth, firstLineTextSize);
        } else {
            setFirstLine(firstLine);
        }
    }

    @Override
    public void setFirstLine(@Nullable String firstLine, @Nullable Typeface firstLineTypeface,
                             boolean expandable) {
        // Stored before cropping because setCroppedLineText calls correctLines, which reads this
        // flag to choose the first line's row limit.
        mFirstLineExpandable = expandable;
        if (!mFirstLineExpandable) {
            mFirstLine.setMaxLines(1);
        }
        if (this instanceof GridBasicTileView) {
            setCroppedLineText(mFirstLine, firstLine, 1,
                    firstLineTypeface, tilePosterGridWidth, firstLineTextSize);
        } else {
            setFirstLine(firstLine);
        }
    }

    /**
     * @param secondLine must be non null to display a second line
     */
    @Override
    public void setSecondLine(@Nullable String secondLine, @Nullable Typeface secondLineTypeface) {
        if (this instanceof GridBasicTileView) {
            // Colour level 2, cropped to the full grid cell width at the shared second- and
            // third-line text size.
            setCroppedLineText(mSecondLine, secondLine, 2, secondLineTypeface,
                    tilePosterGridWidth, secondAndThirdLinesTextSize);
            correctLines();
        } else {
            setSecondLine(secondLine);
        }
    }

    /**
     * @param firstLine must be non null to display a first line
     */
    @Override
    public int setFirstOneOrTwoLines(@Nullable String firstLine, @Nullable Typeface typeface, float textSize) {
        // Usable width is the cell width minus the horizontal spacing on both sides, e.g. 200 - 2
        // * 10 = 180 px.
        float cellLength = tilePosterGridWidth - getResources().getDimension(R.dimen.tile_grid_percent_horizontal_spacing) * 2;

        Rect bounds = new Rect();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        // firstLine must be non-null because its length is read here. The whole string is measured
        // on one row: 250 px against 180 px gives two rows, while 150 px gives one.
        textPaint.getTextBounds(firstLine, 0, firstLine.length(), bounds);
        if (bounds.width() > cellLength) {
            mFirstLine.setMaxLines(2);
            // Set before setCroppedLineText because the correctLines call inside it reads
            // mFirstLineRows and may replace the row limit set here.
            mFirstLineRows = 2;
        } else {
            mFirstLine.setMaxLines(1);
            mFirstLineRows = 1;
        }
        // Crops against the reduced cell width, unlike the other grid setters, which use the full
        // tilePosterGridWidth.
        setCroppedLineText(mFirstLine, firstLine, 1, typeface, cellLength, textSize);
        posterImage.setContentDescription(firstLine + " " + posterContentDescription);
        correctLines();
        // Returns 1 or 2 so callers learn how many rows the first line needed.
        return mFirstLineRows;
    }

    @Override
    public void setSecondLine(@Nullable String secondLine) {
        setLineText(mSecondLine, secondLine, 2);
        correctLines();
    }

    @Override
    public void setSecondLineContrast(@Nullable String secondLine) {
        // Same as setSecondLine except that it uses colour level 3 instead of 2.
        setLineText(mSecondLine, secondLine, 3);
        correctLines();
    }

    /**
     * @param thirdLine must be non null to display a third line
     */
    @Override
    public void setThirdLine(@Nullable String thirdLine) {
        setLineText(mThirdLine, thirdLine, 2);
        correctLines();
    }

    @Override
    public void setThirdLine(@Nullable String thirdLine, @Nullable Typeface thirdLineTypeface, boolean accountForInset) {
        if (this instanceof GridBasicTileView) {
            // With the inset the crop width shrinks, e.g. a 200 px cell with a 40 px inset is
            // cropped to 160 px; without it the full cell width is used.
            float insetWidth = 0;
            if (accountForInset) {
                insetWidth = thirdLineInset;
            }

            setCroppedLineText(mThirdLine, thirdLine, 2, thirdLineTypeface,
                    tilePosterGridWidth - insetWidth, secondAndThirdLinesTextSize);
            correctLines();
        } else {
            setThirdLine(thirdLine);
        }
    }

    /**
     * @param thirdLine must be non null to display a third line
     */
    @Override
    public void setThirdLineContrast(@Nullable String thirdLine) {
        setLineText(mThirdLine, thirdLine, 3);
        correctLines();
    }

    @Override
    public void setThirdLineContrast(@Nullable String thirdLine, @Nullable Typeface thirdLineTypeface, boolean accountForInset) {
        // Same as setThirdLine with an inset, but coloured at level 3.
        if (this instanceof GridBasicTileView) {
            float insetWidth = 0;
            if (accountForInset) {
                insetWidth = thirdLineInset;
            }

            setCroppedLineText(mThirdLine, thirdLine, 3, thirdLineTypeface,
                    tilePosterGridWidth - insetWidth, secondAndThirdLinesTextSize);
            correctLines();
        } else {
            setThirdLineContrast(thirdLine);
        }
    }

    @Override
    public void setAdult(@NonNull String caption, @NonNull String subCaption, Drawable poster) {
        posterImage.setImageDrawable(poster);
        posterImage.setContentDescription(caption + " " + posterContentDescription);
        mFirstLine.setText(caption);
        mSecondLine.setText(subCaption);
        mThirdLine.setText("");
        hideIcon();
        correctLines();
    }

    @Override
    public void viewPoster(@Nullable String posterUrl, @NonNull IPosterViewDelegate delegate) {
        // Makes the poster visible again, undoing hideViewPoster, before the delegate loads
        // posterUrl into it.
        posterImage.setVisibility(VISIBLE);
        delegate.display(posterUrl, posterImage);
    }


    /**
     * Maps levels 1, 2 and 3 to three colours; any other level gets the same colour as level 2.
     */
    private void setTextColorForLevel(@NonNull TextView textView, int level) {
        int textColorRes;
        switch (level) {
            case 1:
                textColorRes = R.color.Moonlight;
                break;
            case 2:
                textColorRes = R.color.Gloom;
                break;
            case 3:
                textColorRes = R.color.Contrast;
                break;
            default:
                textColorRes = R.color.Gloom;
                break;
        }
        textView.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
    }

    private void setLineText(@NonNull TextView textView, @Nullable CharSequence text, int grayLevel) {
        setTextColorForLevel(textView, grayLevel);
        textView.setText(text);
    }

    /**
     * Order matters: correctLines runs first so the row limit reflects the current lines, then the
     * colour is set, then the text is fitted to that limit.
     */
    private void setCroppedLineText(@NonNull TextView textView, @Nullable String text, int grayLevel, @Nullable Typeface typeface, float cellLength, float textSize) {
        correctLines();
        setTextColorForLevel(textView, grayLevel);


        // With one row the text passes through unchanged; with two rows it is pre-wrapped at word
        // boundaries. The helper then crops against the width of all rows, e.g. 180 px * 2 = 360
        // px. For any other limit the helper receives null text.
        final int lines = TextViewCompat.getMaxLines(textView);
        String resultText = null;
        if (lines == 1) {
            resultText = text;
        } else if (lines == 2) {
            resultText = wrapTextToLines(text, typeface, cellLength, textSize, lines);
        }

        textView.setText(CustomEllipsizeHelper.getCroppedText(textView.getPaint(), resultText, cellLength * lines));
        // Only the first line feeds the poster's content description.
        if (posterImage != null && textView == mFirstLine) {
            posterImage.setContentDescription(text + " " + posterContentDescription);
        }
    }

    /**
     * This will break input string on tokens separated by whitespace.
     * <p>
     * After that it will construct lines by appending tokens until either {@code lineWidth} or {@code maxLines} is exhausted
     * <p>
     * If any line has not enough tokens to fill given {@code lineWidth} it will be padded with whitespaces
     *
     * @param textString String to split into lines
     * @param typeface   {@link Typeface} applied to string
     * @param lineWidth  Max line width
     * @param textSize   Font size
     * @param maxLines   Max lines in input
     * @return Input string with appropriate line breaks and whitespace padding
     */
    private static String wrapTextToLines(@Nullable String textString, @Nullable Typeface typeface, float lineWidth, float textSize, int maxLines) {
        // Null or empty input returns an empty string, not null.
        if (StringUtil.isEmpty(textString)) {
            return "";
        }

        Rect bounds = new Rect();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        textPaint.getTextBounds(textString, 0, textString.length(), bounds);
        // Text narrower than one line needs no wrapping and is returned unchanged.
        if (bounds.width() < lineWidth) {
            return textString;
        }

        Collection<Pair<Integer, Integer>> lineBreaks = new ArrayList<>();
        StringBuilder builder = new StringBuilder();

        float spaceWidth = textPaint.measureText(" ");
        // The appended space lets the loop find the end of the last word as a boundary; it is
        // dropped again when the remainder is appended.
        String textToSplit = textString + " ";
        int currentLineStart = 0;
        int lastSpaceIndex = 0;
        int currentLineNum = 0;
        boolean isFirstLine = true;
        while (true) {
            // Each pass extends the candidate line to the next space. Searching from
            // lastSpaceIndex + 1 skips the space that a line starts on.
            int spaceIndex = textToSplit.indexOf(" ", lastSpaceIndex + 1);
            // Stops at the end of the text or once maxLines - 1 breaks have been recorded. With
            // maxLines 2 only one break is ever made, and everything after it becomes the last
            // line.
            if (spaceIndex == -1 ||
                    currentLineNum == (maxLines - 1)) {
                break;
            }

            String line = textToSplit.substring(currentLineStart, spaceIndex);
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            if (bounds.width() > lineWidth) {
                // If the first word of a line is too wide on its own, wrapping stops, and the text
                // from currentLineStart onward is kept as the unbroken final part.
                if (isFirstLine) {
                    break;
                }
                // The break falls at the last boundary that still fit, and the next line starts on
                // that space. Example with lineWidth 100: "one" (30) and "one two" (70) fit, but
                // "one two three" (120) overflows, so the break (0, 7) is recorded and
                // currentLineStart becomes 7.
                lineBreaks.add(new Pair<>(currentLineStart, lastSpaceIndex));
                currentLineStart = lastSpaceIndex;
                currentLineNum++;
                isFirstLine = true;
            } else {
                isFirstLine = false;
            }
            lastSpaceIndex = spaceIndex;
        }

        for (Pair<Integer, Integer> lineBreak : lineBreaks) {
            String line = textToSplit.substring(lineBreak.first, lineBreak.second);
            textPaint.getTextBounds(line, 0, line.length(), bounds);
            // Pads each recorded line to about the full width so the following text starts on the
            // next row. With a 5 px space, (100 - 70) / 5 = 6 spaces go after "one two", then "
            // three" is appended; any fraction is truncated.
            int numOfSpacesToPad = (int) ((lineWidth - bounds.width()) / spaceWidth);

            builder.append(line);
            for (int k = 0; k < numOfSpacesToPad; k++) {
                builder.append(" ");
            }
        }
        builder.append(textToSplit.substring(currentLineStart, textToSplit.length() - 1));

        return builder.toString();
    }

    @Override
    public void hidePosterLabel() {
        // Returns quietly when the layout lacks the label views.
        if (posterLabel == null || posterLabelContainer == null) {
            return;
        }

        posterLabel.setText("");
        posterLabel.setVisibility(GONE);
        posterLabelContainer.setVisibility(GONE);
    }

    @Override
    public void showPosterLabel(@Nullable String text) {
        if (posterLabel == null || posterLabelContainer == null) {
            return;
        }

        // Empty text hides the label itself, but its container is still shown.
        if (StringUtil.isEmpty(text)) {
            posterLabel.setVisibility(GONE);
        } else {
            posterLabel.setVisibility(VISIBLE);
        }
        posterLabel.setText(text);
        posterLabelContainer.setVisibility(VISIBLE);
    }

    @Override
    public void setWatchProgress(int progress) {
        if (mWatchProgressBar == null) {
            return;
        }

        // Setting progress also reveals the bar.
        mWatchProgressBar.setProgress(progress);
        mWatchProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideWatchProgress() {
        if (mWatchProgressBar == null) {
            return;
        }

        mWatchProgressBar.setVisibility(GONE);
    }

    @Override
    public void showWatchedLabel(@NonNull String text) {
        if (mWatchedLabelText == null) {
            return;
        }

        mWatchedLabelText.setText(text);
        mWatchedLabelText.setVisibility(VISIBLE);
    }

    @Override
    public void showExpiredLabel(@NonNull String text) {
        // Base tiles show expired text in the watched label; subclasses route it elsewhere.
        showWatchedLabel(text);
    }

    @Override
    public void showExpiredLabelIcon(Drawable drawable, @NonNull String contentDescription) {
        // The icon is attached only when the watched label already has text, so showExpiredLabel
        // must be called first.
        if (mWatchedLabelText == null || mWatchedLabelText.length() <= 0) {
            return;
        }

        mWatchedLabelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mWatchedLabelText.setContentDescription(mWatchedLabelText.getText() + ICON_COMMA + contentDescription);
    }

    @Override
    public void setAdditionalLabelText(@Nullable String text) {
        // Null or empty text leaves the label and its visibility unchanged instead of clearing it.
        if (additionalLabelText == null || text == null || text.isEmpty()) {
            return;
        }

        additionalLabelText.setText(text);
        additionalLabelText.setVisibility(VISIBLE);
    }

    @Override
    public void hideAdditionalLabelText() {
        if (additionalLabelText == null) {
            return;
        }

        additionalLabelText.setVisibility(GONE);
    }

    @Override
    public void hideWatchedLabel() {
        if (mWatchedLabelText == null) {
            return;
        }

        mWatchedLabelText.setVisibility(GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes the selection on to the border and the label so their selected drawable states
        // follow it.
        super.setSelected(selected);
        if (posterBorder != null) {
            posterBorder.setSelected(selected);
        }
        if (mSelectionLabel != null) {
            mSelectionLabel.setSelected(selected);
        }
    }

    @Override
    public boolean isSelected() {
        // Reports the selection label's state, not this view's own, so a tile without a selection
        // label returns false even after setSelected(true).
        return mSelectionLabel != null && mSelectionLabel.isSelected();
    }

    @Override
    public void setOnPosterClickListener(OnClickListener posterClickListener) {
        if (posterImage == null) {
            return;
        }

        posterImage.setOnClickListener(posterClickListener);
    }

    @Override
    public void showSelectionLabel() {
        if (mSelectionLabel == null) {
            return;
        }

        mSelectionLabel.setVisibility(VISIBLE);
    }

    @Override
    public void hideSelectionLabel() {
        if (mSelectionLabel == null) {
            return;
        }

        mSelectionLabel.setVisibility(GONE);
    }

    @Override
    public void showIcon(Drawable drawable, @NonNull String contentDescription) {
        // The icon goes on the third line when it has text; otherwise it goes on the second line,
        // which is made visible even if empty. The description becomes the line text, ". ", then
        // the icon's description.
        if (mThirdLine != null && mThirdLine.length() > 0) {
            mThirdLine.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mThirdLine.setContentDescription(mThirdLine.getText() + ICON_COMMA + contentDescription);
        } else {
            mSecondLine.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mSecondLine.setContentDescription(mSecondLine.getText() + ICON_COMMA + contentDescription);
            UiUtil.setVisibility(mSecondLine, VISIBLE);
        }
    }

    @Override
    public void hideFirstLine() {
        UiUtil.setVisibility(mFirstLine, GONE);
    }

    @Override
    public void hideIcon() {
        // Clears the icon and content description on all three lines, which covers whichever line
        // showIcon chose.
        if (mThirdLine != null) {
            mThirdLine.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mThirdLine.setContentDescription(null);
        }
        if (mSecondLine != null) {
            mSecondLine.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mSecondLine.setContentDescription(null);
        }
        if (mFirstLine != null) {
            mFirstLine.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mFirstLine.setContentDescription(null);
        }
    }

    @Override
    public boolean isAnimatePosterOnTouch() {
        // The poster animates on touch whenever the layout has a poster; subclasses may turn this
        // off.
        return posterImage != null;
    }

    @Override
    public void onCreateView(final Context context, AttributeSet attrs) {
        // Lookups return null for views a layout does not contain; the methods that use optional
        // views check for that.
        posterImage = findViewById(R.id.poster);
        mFirstLine = findViewById(R.id.first_line);
        mSecondLine = findViewById(R.id.second_line);
        mThirdLine = findViewById(R.id.third_line);
        posterLabel = findViewById(R.id.poster_label);
        posterLabelContainer = findViewById(R.id.poster_label_container);
        mWatchProgressBar = findViewById(R.id.watch_progress);
        mWatchedLabelText = findViewById(R.id.watched_label_text);
        posterBorder = findViewById(R.id.poster_border);
        mSelectionLabel = findViewById(R.id.selection_label);
        downloadProgress = findViewById(R.id.download_progress);
        posterPauseIcon = findViewById(R.id.poster_pause_icon);
        removeIcon = findViewById(R.id.remove_icon);
        usedSpace = findViewById(R.id.used_space);
        additionalLabelText = findViewById(R.id.additional_label_text);

        // Uses the description set in the layout when there is a poster, and falls back to the
        // string resource otherwise.
        if (posterImage != null) {
            posterContentDescription = posterImage.getContentDescription();
        } else {
            posterContentDescription = context.getString(R.string.ACCESSIBILITY_POSTER);
        }

        if (UiUtil.hasM() && isAnimatePosterOnTouch()) {
            posterImage.setForeground(AppCompatResources.getDrawable(context,
                    R.drawable.bg_poster_touch_animation));
        }

        // Applies line visibility for whatever text the layout starts with.
        correctLines();
    }

    @Override
    public void setDownloadProgress(int progress) {
        if (downloadProgress == null) {
            return;
        }

        downloadProgress.setProgress(progress);
        downloadProgress.setVisibility(VISIBLE);
    }

    @Override
    public void hideDownloadProgress() {
        if (downloadProgress == null) {
            return;
        }

        downloadProgress.setVisibility(GONE);
    }

    @Override
    public void showPauseIcon() {
        if (posterPauseIcon == null) {
            return;
        }

        posterPauseIcon.setVisibility(VISIBLE);
    }

    @Override
    public void hidePauseIcon() {
        if (posterPauseIcon == null) {
            return;
        }

        posterPauseIcon.setVisibility(GONE);
    }

    @Override
    public void showRemoveIcon(OnClickListener listener) {
        if (removeIcon == null) {
            return;
        }

        // Sets both the listener and the visibility; the no-argument variant keeps any listener
        // set earlier.
        removeIcon.setOnClickListener(listener);
        removeIcon.setVisibility(VISIBLE);
    }

    @Override
    public void showRemoveIcon() {
        if (removeIcon == null) {
            return;
        }

        removeIcon.setVisibility(VISIBLE);
    }

    @Override
    public void hideRemoveIcon() {
        if (removeIcon == null) {
            return;
        }

        removeIcon.setVisibility(GONE);
    }

    @Override
    public void setUsedSpace(String usedSpace) {
        if (this.usedSpace == null) {
            return;
        }

        this.usedSpace.setText(usedSpace);
    }

    @Override
    public void showUsedSpace() {
        if (this.usedSpace == null) {
            return;
        }

        this.usedSpace.setVisibility(VISIBLE);
    }

    @Override
    public void hideUsedSpace() {
        if (this.usedSpace == null) {
            return;
        }

        this.usedSpace.setVisibility(GONE);
    }

    @Override
    public void hideExpiredLabel() {
        UiUtil.setVisibilityWithNPECheck(GONE, mWatchedLabelText);
    }

    protected void setSelectionLabelRightOffset(@Px int valueInPixels) {
        if (mSelectionLabel != null && mSelectionLabel.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    ((ViewGroup.MarginLayoutParams) mSelectionLabel.getLayoutParams());
            // The margin changes only when the value differs, but the layout params are always
            // reassigned, which requests a new layout pass.
            if (marginLayoutParams.getMarginEnd() != valueInPixels) {
                marginLayoutParams.setMarginEnd(valueInPixels);
            }
            mSelectionLabel.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Each subclass supplies the layout resource for its tile form.
     */
    @Override
    public abstract int getViewLayout();
}
