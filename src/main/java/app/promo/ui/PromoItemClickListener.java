/*
 * Click listener for one promo page; it passes its stored position through the pager adapter's
 * wrapPosition before calling the lane's onItemClick.
 */
package app.promo.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

public final class PromoItemClickListener implements View.OnClickListener {
   public final PromotionalLineItemAdapter line;
   public final int position;
   public final PromoCollectionModel.PromoItemModel model;

   public PromoItemClickListener(PromotionalLineItemAdapter line, int position, PromoCollectionModel.PromoItemModel model) {
      this.line = line;
      this.position = position;
      this.model = model;
   }

   @Override
   public final void onClick(View view) {
      PromotionalLineItemAdapter promoLine = this.line;
      int itemPosition = this.position;
      PromoCollectionModel.PromoItemModel promoItem = this.model;
      Callback.onClick_ENTER(view);

      try {
         // The position is fixed when the listener is made, and only wrapPosition maps it; the
         // exit call runs in finally even if the click handler throws.
         promoLine.onItemClick(promoLine.pagerAdapter.wrapPosition(itemPosition), promoItem);
      } finally {
         Callback.onClick_EXIT();
      }
   }
}
