/*
 * Click listener installed once per promo holder. Unlike the model listeners it holds the holder,
 * not a model, and reads holder.drateRenModel when clicked. It therefore always forwards the model
 * from the latest bind to the promo delegate's onClickListener.
 */
package app.ui.recycler;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import velnelin.DrateRenProgramModel;

public final class DrateRenPromoClickListener implements View.OnClickListener {

    public final DrateRenPromoAdapterDelegate promoDelegate;
    public final DrateRenPromoAdapterDelegate.DrateRenPromoViewHolder holder;

    public DrateRenPromoClickListener(DrateRenPromoAdapterDelegate promoDelegate,
            DrateRenPromoAdapterDelegate.DrateRenPromoViewHolder holder) {
        this.promoDelegate = promoDelegate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        DrateRenPromoAdapterDelegate promoDelegate = this.promoDelegate;
        DrateRenPromoAdapterDelegate.DrateRenPromoViewHolder holder = this.holder;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(promoDelegate, "this$0");
            rf0.Intrinsics.C(holder, "this$1");
            DrateRenProgramModel drateRenModel = holder.drateRenModel;
            // A click before the holder's first bind finds the field null and ends in a throw
            // instead of calling the callback; onClick_EXIT still runs through finally.
            if (drateRenModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("drateRenModel");
                throw null;
            }
            promoDelegate.onClickListener.invoke(drateRenModel);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
