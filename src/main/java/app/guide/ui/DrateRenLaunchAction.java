/*
 * Opens a title card for a tapped catalog tile. invoke takes a Tile.DrateRenCatalog and combines
 * the tile's event id, id and type with the view model's channel, day start and playable-only flag
 * into most-relevant request params. It starts the ScreenLauncher's title card intent with those
 * params inside a TitleCardArguments extra, and returns Unit.INSTANCE in every case.
 */
package app.guide.ui;

import android.content.Context;
import android.content.Intent;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

import java.util.Objects;

import app.evvovo.DrateRenCatalogParams;
import app.functional2.Function1;
import functional.Unit;
import app.drateren.params.DrateRenMostRelevantParamsFactory;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.screens.ScreenLauncher;
import app.drateren.state.DrateRenCatalogViewModel;
import app.tile.Tile;
import app.media.model.TitleCardArguments;

public final class DrateRenLaunchAction extends KotlinLambda implements Function1 {
    public final DrateRenFragment fragment;

    @Override // app.functional2.Function1
    public Object invoke(Object obj) {
        Tile.DrateRenCatalog it = (Tile.DrateRenCatalog) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        DrateRenFragment drateRenFragment = this.fragment;
        Tile.DrateRenCatalog.DrateRenParams model = it.params;
        int DEFAULT_INDEX = DrateRenFragment.INITIAL_INDEX;

        Context context = drateRenFragment.getContext();
        // With no context, as when the fragment is not attached, the tap does nothing and neither
        // the view model nor the launcher is touched.
        if (context != null) {
            DrateRenCatalogViewModel viewModel = drateRenFragment.getViewModel();
            // A null view model fails here with a NullPointerException rather than later inside
            // the params call.
            Objects.requireNonNull(viewModel);
            Intrinsics.checkNotNullParameter(model, "programModel");
            DrateRenMostRelevantParamsFactory mostRelevantParamsFactory = viewModel.getMostRelevantParamsUseCase();
            String str = model.eventId;
            String str2 = model.id;
            String str3 = model.type;
            DrateRenCatalogParams drateRenCatalogParams = viewModel.getModel();
            DrateRenMostRelevantRequestParams invoke = mostRelevantParamsFactory.createMostRelevantParams(str, str2, str3, drateRenCatalogParams.channelId, drateRenCatalogParams.dayStart, drateRenCatalogParams.isOnlyGoPlayable);
            // The request params go in the eleventh slot; the other values passed here are null or
            // false.
            TitleCardArguments titleCardArguments = new TitleCardArguments(null, null, null, null, null, null, null, null, null, null, invoke, null, false, false, null, null, null, null, 261119);
            Object value = drateRenFragment.titleCardRouterLazy.getValue();
            Context requireContext = context;
            Intent intentnew = ((ScreenLauncher) value).titleCardIntent(requireContext);
            intentnew.putExtra("title_card_arguments_key", titleCardArguments);
            context.startActivity(intentnew);
        }
        return Unit.INSTANCE;
    }
    public DrateRenLaunchAction(DrateRenFragment drateRenFragment) {
        super(1);
        this.fragment = drateRenFragment;
    }
}
