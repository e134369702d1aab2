/*
 * Button controller whose click shows a tooltip above the clicked view with the tiered offline
 * message, and which puts its button into the progress state as soon as the button is bound. One
 * click listener exists per presenter and keeps the message text and the current tooltip between
 * clicks; touching a tooltip hides it.
 */
package app.offline3;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import app.storage.tooltip.AnimatedView;
import app.storage.tooltip.BaseTooltipView;
import app.storage.tooltip.DecorTooltipView;
import app.tracking.TrackingReporter;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import ui.button.AbstractButtonController;
import ui.button.ButtonView;

public class TieredTooltipPresenter extends AbstractButtonController {
   public final Lazy<TrackingReporter> analyticsLazy = DependencyResolver.inject(TrackingReporter.class, null, null, 6);

   public final TieredTooltipPresenter.TooltipClickListener clickListener = new TieredTooltipPresenter.TooltipClickListener();

   public View.OnClickListener getClickListener() {
      return this.clickListener;
   }

   @Override
   public void setView(ButtonView button) {
      this.view = button;
      button.showProgress();
   }

   public class TooltipClickListener implements View.OnClickListener {
      public String tooltipText;
      public BaseTooltipView tooltip;

      private TooltipClickListener() {
      }

      @SuppressLint("ClickableViewAccessibility")
      public void onClick(View view) {
         Callback.onClick_ENTER(view);

         try {
            // The offer event is reported only while the action menu is open, but the tooltip is
            // shown in either case.
            if(ActionMenuView.isOpened) {
               TieredTooltipPresenter.this.analyticsLazy.getValue().reportOffer("Download promo");
            }

            // The message string is looked up on the first click and cached for later clicks.
            if(this.tooltipText == null) {
               this.tooltipText = view.getContext().getString(R.string.OV_TIERED_ALERT_MESSAGE);
            }

            TooltipBuilder builder = new TooltipBuilder("OFFLINE_TIERED_TOOLTIP_ID");
            builder.setAnchor(view, Tooltip.Position.TOP);
            this.tooltip = new DecorTooltipView(view.getContext(), builder);
            this.tooltip.show();
            this.tooltip.setMessage(this.tooltipText);
            this.tooltip.setOnTouchListener(new View.OnTouchListener() {
               // The first touch hides the tooltip using its own animation duration, removes the
               // listener so later touches are not handled, and consumes the event by returning
               // true.
               public boolean onTouch(View touchedView, MotionEvent event) {
                  AnimatedView animatedView = TooltipClickListener.this.tooltip;
                  animatedView.hide(animatedView.duration);
                  TooltipClickListener.this.tooltip.setOnTouchListener(null);
                  return true;
               }
            });
         } finally {
            Callback.onClick_EXIT();
         }

      }
   }
}
