/*
 * Saved-section panel for offline downloads whose default mode is an OfflinePanelDefaultMode with
 * a pause/resume-all button and a storage-space text. After the base constructor builds both
 * modes, each constructor finds the default view by id and reads the OfflinePanel styled
 * attributes. Those attributes supply the text formats, the info and warning icons, and the full
 * and short pause/resume texts. The row is then measured, and short labels are chosen when the
 * full ones would not fit the screen width. setPauseResumeLabel later shows the chosen resume or
 * pause label.
 */
package com.ralrevex.horizon.ui.savedActionPanel.offlinePanel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.icons.ThemeAttrs;
import app.functional2.l;
import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.callefen.EditablePanel2;
import app.callefen.PanelType;

import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;
import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import functional.Pair;

public final class OfflinePanel extends SavedSectionEditablePanel {

    /**
     * Assigned by id lookup after super returns, because the base constructor calls getViews
     * before subclass fields can be set.
     */
    public final OfflinePanelDefaultMode defaultModePanel;

    public OfflinePanel(Context context) {
        super(context);
        View findViewById = findViewById(R.id.savedSectionPanelDefaultMode);
        j.B(findViewById, "findViewById(R.id.savedSectionPanelDefaultMode)");
        defaultModePanel = (OfflinePanelDefaultMode) findViewById;

        applyStyledAttributes(null);
    }

    public final void applyStyledAttributes(AttributeSet attrs) {
        int[] styleable = ThemeAttrs.OfflinePanel;
        j.B(styleable, "OfflinePanel");

        // Callback given to withStyledAttributesDefaults; it receives the TypedArray for the
        // OfflinePanel styleable and applies every setting.
        final class AttributesReader extends k implements l {

            AttributesReader() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                TypedArray a = (TypedArray) o;
                j.C(a, "$this$withStyledAttributes");
                // Order matters: the width measurement below reads the space format, icons and
                // full labels set by these three calls.
                applyTextFormats(OfflinePanel.this, a);
                applyIcons(OfflinePanel.this, a);
                applyPauseResumeText(OfflinePanel.this, a);

                OfflinePanel d = OfflinePanel.this;
                // Attribute index 5 is read as left padding and 6 as right padding, each 0 when
                // absent; the float dimension is truncated to int.
                final int leftPadding = (int) a.getDimension(5, 0.0F);
                final int rightPadding = (int) a.getDimension(6, 0.0F);

                OfflinePanelDefaultMode defaultMode = d.defaultModePanel;

                // The sum is compared with the full device screen width from system resources, not
                // with this view's own width.
                final int dW = Resources.getSystem().getDisplayMetrics().widthPixels;
                final int infoIconWidth = defaultMode.getMaxIconWidth();

                final TextView showSpaceTextView = defaultMode.getShowSpaceTextView();
                final String showSpaceTextFormat = defaultMode.getShowSpaceDefaultTextFormat();

                // measureTextWidth puts the text on the real button, so after this line the button
                // shows the pause-all full text, the last one measured, until setPauseResumeLabel
                // runs.
                final int pauseResumeTextWidth = Math.max(
                        OfflinePanelDefaultMode.measureTextWidth(defaultMode.pauseResumeButton, defaultMode.resumeAllFullText),
                        OfflinePanelDefaultMode.measureTextWidth(defaultMode.pauseResumeButton, defaultMode.pauseAllFullText));

                // The space text is measured with its default format filled with 0, for example
                // "%d MB free" becomes "0 MB free", and the text view keeps that text.
                final int showSpaceTextWidth = OfflinePanelDefaultMode.measureTextWidth(showSpaceTextView, String.format(showSpaceTextFormat, 0));
                //for editmode label
                final int editTextWidth = OfflinePanelDefaultMode.measureTextWidth(defaultMode.sizingButton, defaultMode.sizingButton.getText());

                // Example: edit 120, pause/resume 300, space 250, paddings 16+16 and icon 48 sum
                // to 750. On a 720 px wide screen that is at least 720, so short labels are
                // chosen; on a 1080 px screen the full ones are.
                if ((editTextWidth + pauseResumeTextWidth + showSpaceTextWidth + (rightPadding + leftPadding) + infoIconWidth) >= dW) {
                    defaultMode.pauseAllLabel = defaultMode.pauseAllShortText;
                    defaultMode.resumeAllLabel = defaultMode.resumeAllShortText;
                } else {
                    defaultMode.pauseAllLabel = defaultMode.pauseAllFullText;
                    defaultMode.resumeAllLabel = defaultMode.resumeAllFullText;
                }

                return Unit.INSTANCE;
            }
        }

        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, styleable, 0, 0, new AttributesReader(), 12);
    }

    /**
     * Static forwarders that the reader class uses to reach the private setters of the enclosing
     * panel.
     */
    public static void applyTextFormats(OfflinePanel d, TypedArray a) {
        d.setTextFormats(a);
    }

    public static void applyIcons(OfflinePanel d, TypedArray a) {
        d.setIcons(a);
    }

    public static void applyPauseResumeText(OfflinePanel d, TypedArray a) {
        d.setPauseResumeText(a);
    }

    private void setIcons(TypedArray typedArray) {
        // Index 4 is read as the info icon and 9 as the warning icon; -1 marks an absent resource,
        // in which case the current icon is left unchanged.
        int infoIconResId = typedArray.getResourceId(4, -1);
        int warningIconResId = typedArray.getResourceId(9, -1);
        if (infoIconResId != -1) {
            ShowAvailableSpacePanel showAvailableSpacePanel = this.defaultModePanel;
            Context context = getContext();
            j.B(context, "context");
            showAvailableSpacePanel.setInfoIcon(ContextCompat.getDrawable(context, infoIconResId));
        }
        if (warningIconResId != -1) {
            ShowAvailableSpacePanel showAvailableSpacePanel = this.defaultModePanel;
            Context context = getContext();
            j.B(context, "context");
            showAvailableSpacePanel.setWarningIcon(ContextCompat.getDrawable(context, warningIconResId));
        }
    }

    /**
     * Indices 0 to 3 hold pause full, pause short, resume full and resume short; an undefined
     * string sets its field to null.
     */
    private void setPauseResumeText(TypedArray typedArray) {
        OfflinePanelDefaultMode d = this.defaultModePanel;
        d.setPauseAllFullText(typedArray.getString(0));
        d.setResumeAllFullText(typedArray.getString(2));
        d.setPauseAllShortText(typedArray.getString(1));
        d.setResumeAllShortText(typedArray.getString(3));
    }

    /**
     * Index 8 is the default space format, which the width measurement uses, and index 7 is the
     * additional format.
     */
    private void setTextFormats(TypedArray typedArray) {
        ShowAvailableSpacePanel showAvailableSpacePanel = this.defaultModePanel;
        showAvailableSpacePanel.setShowSpaceDefaultTextFormat(typedArray.getString(8));
        showAvailableSpacePanel.setShowSpaceAdditionalTextFormat(typedArray.getString(7));
    }

    /**
     * Stored on the default-mode view, which calls it from its own click handler on the
     * pause/resume button.
     */
    public final void setPauseResumeClickListener(View.OnClickListener listener) {
        j.C(listener, "listener");
        this.defaultModePanel.setPauseResumeClickListener(listener);
    }

    public final void setShowSpaceClickListener(ShowAvailableSpacePanel.ShowSpaceListener listener) {
        j.C(listener, "listener");
        this.defaultModePanel.setShowSpaceClickListener(listener);
    }

    /**
     * Enables or disables the default mode's buttons (pause/resume all and edit).
     * GUESS: OfflineDownloadsFragment's enable/disableEditButtons are its only callers.
     */
    public final void setEnabledButtons(boolean enabled) {
        this.defaultModePanel.pauseResumeButton.setEnabled(enabled);
        this.editModeButton.setEnabled(enabled);
    }

    /**
     * The label is whichever full or short variant the attribute reader chose. The accessibility
     * notice is sent only when findAccessibilityFocused finds focus for the button.
     */
    public final void setPauseResumeLabel(boolean resumeAll) {
        OfflinePanelDefaultMode defaultMode = this.defaultModePanel;

        CharSequence label = resumeAll ? defaultMode.resumeAllLabel : defaultMode.pauseAllLabel;

        defaultMode.pauseResumeButton.setText(label);
        if (AppUtilsKt.findAccessibilityFocused(defaultMode.pauseResumeButton) != null) {
            AppUtilsKt.notifyAccessibilitySelected(defaultMode.pauseResumeButton);
        }
    }

    /**
     * Same setup as the one-argument constructor, except the XML attributes are passed on to the
     * styled-attribute reader.
     */
    public OfflinePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        View findViewById = findViewById(R.id.savedSectionPanelDefaultMode);
        j.B(findViewById, "findViewById(R.id.savedSectionPanelDefaultMode)");
        defaultModePanel = (OfflinePanelDefaultMode) findViewById;

        applyStyledAttributes(attrs);
    }

    @Override
    public Pair<View, View> getViews() {
        // Unlike EditablePanel, the first edit panel uses the single-argument constructor; it is
        // kept if it has room for buttons and otherwise replaced by a SMALL one.
        EditablePanel2 v = new EditablePanel2(getContext());
        OfflinePanelDefaultMode defModePanel = new OfflinePanelDefaultMode(getContext());
        return v.hasRoomForButtons() ? new Pair<View, View>(defModePanel, v) : new Pair<View, View>(defModePanel, new EditablePanel2(getContext(), PanelType.SMALL));
    }
}
