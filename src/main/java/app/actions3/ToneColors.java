/*
 * Holds a tone and variant pair, maps a tone theme to a button color resource, and defines a
 * closed set of button states that each wrap an inflated view. Only tone theme 2 changes the
 * color, which matches the tint choice in ActionListAdapter's icon holder.
 */
package app.actions3;

import android.view.View;

import com.ralrevex.orionandroid.R;

import java.util.Objects;

public final class ToneColors {
  public final int tone;
  public final int variant;

  public ToneColors(final int tone, final int variant) {
    this.tone = tone;
    this.variant = variant;
  }

  public final int getColorRes(final int toneTheme) {
    // Theme 2 selects Moonlight; -1, 0, 1 and any unlisted value return the player-button
    // selector.
    switch (toneTheme) {
      case -1:
      case 0:
      case 1:
      default:
        return R.color.selector_cs_player_buttons;
      case 2:
        return R.color.Moonlight;
    }
  }

  public abstract static class ButtonState {
    /**
     * The private constructor lets only classes nested in ToneColors extend ButtonState, so
     * Default and Quiet are its only states.
     */
    private ButtonState() {

    }

    /**
     * Default state wrapping an inflated view; equality follows the view's own equals, and two
     * states with null views are equal.
     */
    public static final class DefaultButtonState extends ButtonState {
      public final View inflatedView;

      public DefaultButtonState(final View inflatedView) {
        super();
        this.inflatedView = inflatedView;
      }

      @Override
      public final boolean equals(Object object) {

        if (this == object) {
          return true;
        }
        if (!(object instanceof DefaultButtonState)) {
          return false;
        } else {
          DefaultButtonState other = (DefaultButtonState) object;
          if (!Objects.equals(this.inflatedView, other.inflatedView)) {
            return false;
          }
        }
        return true;
      }

      public int hashCode() {
        // Calls the view's hashCode directly, so hashing needs a non-null view.
        return this.inflatedView.hashCode();
      }

      public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Default(inflatedView=");
        sb.append(this.inflatedView);
        sb.append(')');
        return sb.toString();
      }
    }

    /**
     * Quiet counterpart with the same equality rules; a Quiet state and a Default state never
     * compare equal, even when they wrap the same view.
     */
    public static final class QuietButtonState extends ButtonState {
      public final View inflatedView;

      public QuietButtonState(final View inflatedView) {
        super();
        this.inflatedView = inflatedView;
      }

      public final boolean equals(Object object) {

        if (this == object) {
          return true;
        }
        if (!(object instanceof QuietButtonState)) {
          return false;
        } else {
          QuietButtonState other = (QuietButtonState) object;
          if (!Objects.equals(this.inflatedView, other.inflatedView)) {
            return false;
          }
        }
        return true;
      }

      public int hashCode() {
        return this.inflatedView.hashCode();
      }

      public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Quiet(inflatedView=");
        sb.append(this.inflatedView);
        sb.append(')');
        return sb.toString();
      }
    }
  }
}
