/*
 * Button view surface a controller drives: progress, label, icons and colors, tone theme,
 * visibility, enabled state and click handling, plus a back-link to its controller; it also
 * extends LabelChangeListener.
 */
package ui.button;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.actions3.ActionLabel;
import app.actions3.LabelChangeListener;

public interface ButtonView extends LabelChangeListener {
    void showProgress();

    void hideProgress();

    void setTextLabel(ActionLabel label);

    void setIcon(int iconRes);

    void setIcon(int[] icons);

    void setIconDrawable(Drawable drawable);

    @Deprecated
    void clearIcon();

    /**
     * focusedColor is boxed, so callers can pass null.
     */
    void setIconColors(int[] color, Integer focusedColor);

    int getToneTheme();

    void setToneTheme(int color);

    void setVisibility(int visibility);

    void setEnabled(boolean isEnabled);

    boolean isEnabled();

    void refresh();

    void setOnClickListener(View.OnClickListener listener);

    void setButtonController(ButtonController<ButtonView> controller);

    void setContentDescription(CharSequence optional);

    View getActionButtonView();
}
