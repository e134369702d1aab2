/*
 * Fetches the also-available-on response for a title from a remote data source, gated on a valid
 * token. Feature access and the message formatter are resolved lazily from the Koin container on
 * first use. isEnabled uses the item type to decide which token must be valid. doWork builds a
 * cacheable request whose address comes from the formatter, then runs it synchronously through a
 * task launcher with a session data source and a response processor.
 */
package app.title;

import app.actions4.ActionType;
import auth.SessionDataSource;
import app.branding.FeatureAccess;
import app.picker.request.PickerServiceRequestParams;
import app.picker3.MessageFormatter;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.title.processor.TitleAlsoAvailableOnProcessor;
import app.titledetail.TitleAlsoAvailableOnResponse;
import app.util2.AppUtils;

import async.ConditionalTask;

import com.ralrevex.orionandroid.dbentities.goScreenService.TitleAlsoAvailableOn;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import by.eltafen.android.xcore.source.DataSourceRequest;

public final class TitleAlsoAvailableOnRequest extends ConditionalTask implements zg0.d_2 {
    public final String titleId;
    public final String extraId;
    public final ActionType itemType;
    public final PickerServiceRequestParams pickerServiceRequestParams;
    public final Lazy featureAccess;
    public final Lazy messageFormatter;

    public TitleAlsoAvailableOnRequest(String titleId, String extraId, ActionType itemType, PickerServiceRequestParams pickerServiceRequestParams) {
        Intrinsics.checkNotNullParameter(titleId, "titleId");
        Intrinsics.checkNotNullParameter(itemType, "actionParamsItemType");
        Intrinsics.checkNotNullParameter(pickerServiceRequestParams, "pickerServiceRequestParams");
        this.titleId = titleId;
        this.extraId = extraId;
        this.itemType = itemType;
        this.pickerServiceRequestParams = pickerServiceRequestParams;
        // Each lazy value captures the scope at construction time, but the lookup itself happens
        // on the first getValue.
        ih0.a koinScope = AppUtils.getKoinContext().I;
        this.featureAccess = AppUtils.lazyValue(new Function0() {
            @Override
            public final Object invoke() {
                return koinScope.Z(Reflection.getOrCreateKotlinClass(FeatureAccess.class), null, null);
            }
        });
        ih0.a koinScope2 = AppUtils.getKoinContext().I;
        this.messageFormatter = AppUtils.lazyValue(new Function0() {
            @Override
            public final Object invoke() {
                return koinScope2.Z(Reflection.getOrCreateKotlinClass(MessageFormatter.class), null, null);
            }
        });
    }

    @Override
    public final Object doWork() throws Exception {
        // The formatter builds the request address from the title id, provider id and picker
        // parameters.
        DataSourceRequest dataSourceRequest = new DataSourceRequest(((MessageFormatter) this.messageFormatter.getValue()).formatLabel(this.titleId, this.extraId, this.pickerServiceRequestParams), "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        dataSourceRequest.setCacheable(true);
        // The title id is also attached as a request parameter, under the title source column
        // name.
        dataSourceRequest.putParam(TitleAlsoAvailableOn.TITLE_SOURCE_ID, this.titleId);
        // Copies the inherited started flag onto the request.
        dataSourceRequest.setStarted(super.started);
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());
        create.request = dataSourceRequest;
        create.serviceClass = SessionDataSource.class;
        create.resultClass = TitleAlsoAvailableOnProcessor.class;
        // Blocks until the processed result is available; the check below throws if the result is
        // null.
        Object executeSync = create.execute();
        Intrinsics.checkNotNullExpressionValue(executeSync, "with<TitleAlsoAvailableOnResponse>(ContextHolder.get())\n                .setDataSourceRequest(dataSourceRequest)\n                .setDataSourceClass(MicroServicesHttpDataSource::class.java)\n                .setProcessorClass(TitleAlsoAvailableOnProcessor::class.java)\n                .executeSync()");
        return (TitleAlsoAvailableOnResponse) executeSync;
    }

    @Override
    public final boolean isEnabled() {
        int ordinal = this.itemType.ordinal();
        // Item types at ordinals 2 and 4 need a valid country token, and every other type needs
        // the general token. Reordering the ActionType constants would change which types fall
        // into each group.
        return (ordinal == 2 || ordinal == 4) ? ((FeatureAccess) this.featureAccess.getValue()).isCountryTokenValid() : ((FeatureAccess) this.featureAccess.getValue()).isTokenValid();
    }

    @Override
    public final zg0.a getKoin() {
        // Returns the global Koin context that the lazy lookups above also use.
        return AppUtils.getKoinContext();
    }
}
