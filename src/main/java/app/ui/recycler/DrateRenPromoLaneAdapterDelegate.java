/*
 * Adapter delegate for a promo lane, which is a title above a horizontal RecyclerView of promo
 * program tiles. Each lane holder owns a CompositeAdapter. On its first bind the holder also
 * creates a DrateRenPromoAdapterDelegate, whose clicks travel through PromoLaneClickForwarder back
 * to this delegate's onClickListener. Every bind copies promoEnabled into the inner delegate's
 * logoEnabled, sets the title, hides the inner list when the lane has no programs, and hands the
 * programs to the lane adapter. Lanes are keyed by title.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import decoration.ItemSpacingDecoration;
import app.fragment.AppUtilsKt;
import kotlin.jvm.functions.Function1;
import app.listing.adapter.CompositeAdapter;
import app.listing.adapter.ListItemBuilder;
import app.metrics.StringCatalog;
import app.recycler2.ValueItemAdapter;
import app.ui.holder.BindableViewHolder;
import velnelin.DrateRenProgramModel;
import velnelin.DrateRenPromoModel;
import ui.layout.ColumnLayout;
import kotlin.Unit;

public final class DrateRenPromoLaneAdapterDelegate extends ValueItemAdapter {

    /**
     * Copied into each inner promo delegate's logoEnabled on every bind, so it switches channel
     * logos on the tiles of lanes bound afterwards; starts true.
     */
    public boolean promoEnabled;
    /**
     * Passed as the column layout to each inner promo delegate when it is created.
     */
    public final ColumnLayout type;
    public final StringCatalog resourceDependencies;
    public final Function1<DrateRenProgramModel, Unit> onClickListener;

    public DrateRenPromoLaneAdapterDelegate(ColumnLayout type,
            StringCatalog resourceDependencies,
            Function1<? super DrateRenProgramModel, Unit> onClickListener) {
        rf0.Intrinsics.C(type, "type");
        rf0.Intrinsics.C(resourceDependencies, "resourceDependencies");
        rf0.Intrinsics.C(onClickListener, "onClickListener");
        this.type = type;
        this.resourceDependencies = resourceDependencies;
        this.onClickListener = (Function1<DrateRenProgramModel, Unit>) onClickListener;
        promoEnabled = true;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        rf0.Intrinsics.C(parent, "parent");
        View view = AppUtilsKt.inflateView(parent, R.layout.adapter_promo_model, false, 2);
        return new DrateRenPromoLaneViewHolder(view);
    }

    @Override
    public String keyOf(Object item) {
        DrateRenPromoModel promoModel = (DrateRenPromoModel) item;
        rf0.Intrinsics.C(promoModel, "data");
        // Lanes are keyed by title, so two lanes with the same title share a key.
        return promoModel.title;
    }

    public final class DrateRenPromoLaneViewHolder extends BindableViewHolder {

        public final View containerView;
        public DrateRenPromoModel promoModel;
        public DrateRenPromoAdapterDelegate promoProgramAdapter;
        /**
         * Created together with the holder, attached to the inner list on the first bind, and
         * given new items on every bind.
         */
        public CompositeAdapter laneAdapter;

        public DrateRenPromoLaneViewHolder(View containerView) {
            super(containerView);
            rf0.Intrinsics.C(containerView, "containerView");
            this.containerView = containerView;
            laneAdapter = new CompositeAdapter();
        }

        @Override
        public void bind(Object item) {
            DrateRenPromoModel model = (DrateRenPromoModel) item;
            rf0.Intrinsics.C(model, "model");
            promoModel = model;
            // The inner delegate, layout manager, spacing decoration and adapter are set up once
            // per holder; RecyclerView adds every decoration it is given, so repeating
            // addItemDecoration on each rebind would stack the spacing.
            if (promoProgramAdapter == null) {
                promoProgramAdapter = new DrateRenPromoAdapterDelegate(type,
                        resourceDependencies,
                        new PromoLaneClickForwarder(DrateRenPromoLaneAdapterDelegate.this));
                containerView.getContext();
                // Orientation 0 is the horizontal value, and false keeps the layout unreversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(containerView.getContext(), 0, false);
                View view = containerView;
                View drateRenPromoLine = view == null ? null : view.findViewById(R.id.drateRenPromoLine);
                ((RecyclerView) drateRenPromoLine).setLayoutManager(layoutManager);

                view = containerView;
                drateRenPromoLine = view == null ? null : view.findViewById(R.id.drateRenPromoLine);
                Context context = containerView.getContext();
                rf0.Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
                ((RecyclerView) drateRenPromoLine).addItemDecoration(new ItemSpacingDecoration(context));

                view = containerView;
                drateRenPromoLine = view == null ? null : view.findViewById(R.id.drateRenPromoLine);
                ((RecyclerView) drateRenPromoLine).setAdapter(laneAdapter);
            }
            DrateRenPromoAdapterDelegate promoProgramAdapter = this.promoProgramAdapter;
            // This runs on every bind, including the first, so the current flag reaches the inner
            // delegate before the items are set below.
            if (promoProgramAdapter != null) {
                promoProgramAdapter.logoEnabled = promoEnabled;
            }

            View view = containerView;
            View laneTitle = view == null ? null : view.findViewById(R.id.laneTitle);
            DrateRenPromoModel promoModel = this.promoModel;
            if (promoModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("promoModel");
                throw null;
            }
            String promoTitle = promoModel.title;
            ((TextView) laneTitle).setText(promoTitle);

            // An empty program list hides the inner list with GONE, leaving only the title; a
            // non-empty list makes it visible again on a recycled holder.
            if (model.promoReplayPrograms.isEmpty()) {
                view = containerView;
                View drateRenPromoLine = view == null ? null : view.findViewById(R.id.drateRenPromoLine);
                rf0.Intrinsics.checkNotNullExpressionValue(drateRenPromoLine, "drateRenPromoLine");
                if (drateRenPromoLine.getVisibility() != View.GONE) {
                    drateRenPromoLine.setVisibility(View.GONE);
                }
            } else {
                view = containerView;
                View drateRenPromoLine = view == null ? null : view.findViewById(R.id.drateRenPromoLine);
                rf0.Intrinsics.checkNotNullExpressionValue(drateRenPromoLine, "drateRenPromoLine");
                if (drateRenPromoLine.getVisibility() != View.VISIBLE) {
                    drateRenPromoLine.setVisibility(View.VISIBLE);
                }
            }

            promoModel = this.promoModel;
            if (promoModel == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("promoModel");
                throw null;
            }
            // The local promoProgramAdapter is non-null here after the first-bind setup; the
            // lane's items are rebuilt from the programs with that delegate, and an empty list
            // still reaches the adapter while the view stays hidden.
            laneAdapter.setItems2(ListItemBuilder.fromCollection(promoModel.promoReplayPrograms, promoProgramAdapter));
        }
    }
}
