/*
 * Click listener that DrateRenProgramViewHolder installs on its root view in the constructor. At
 * click time it reads the holder's current tile model and passes it to the program delegate's
 * onClickListener, so one listener serves every item the holder is rebound to.
 */
package app.ui.recycler;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.tile.Tile;

public final class DrateRenTileClickListener implements View.OnClickListener {

    public final DrateRenProgramAdapterDelegate tileDelegate;
    public final DrateRenProgramAdapterDelegate.DrateRenProgramViewHolder holder;

    public DrateRenTileClickListener(DrateRenProgramAdapterDelegate tileDelegate,
            DrateRenProgramAdapterDelegate.DrateRenProgramViewHolder holder) {
        this.tileDelegate = tileDelegate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        DrateRenProgramAdapterDelegate tileDelegate = this.tileDelegate;
        DrateRenProgramAdapterDelegate.DrateRenProgramViewHolder holder = this.holder;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(tileDelegate, "this$0");
            rf0.Intrinsics.C(holder, "this$1");
            Tile.DrateRenCatalog model = holder.model;
            // Before the holder's first bind the model is null and the click ends in a throw; the
            // finally block still calls onClick_EXIT.
            if (model == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("model");
                throw null;
            }
            tileDelegate.onClickListener.invoke(model);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
