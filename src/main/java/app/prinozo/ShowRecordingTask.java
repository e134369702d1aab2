/*
 * Updates a show recording by PUTting an LdvrShowDataModel as JSON to the recording URL for the
 * customer's segment and the show id. It has the same gating as BookingRecordingTask: a configured
 * recording management URL, a non-empty customer segment and a purchased session. It also shares
 * the same lazy Koin lookups and the same GsonDataSource and RecommendationResultProcessor launch.
 * It differs in three ways: the URL comes from getRecordingUrl, the verb is PUT, and the body
 * model differs.
 */
package app.prinozo;

import app.cq5.ConfigProvider;
import app.query.TaskLauncher;
import app.recordings.url.RecordingUrlBuilder;
import app.session.Customer;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import async.ConditionalTask;

import auth.GsonDataSource;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import processing.RecommendationResultProcessor;

import provider2.Provider2;

import request.cache.PutRequest;

import response.status.SuccessfulStatusResponse;

import app.di.scope.KoinScope;

public final class ShowRecordingTask extends ConditionalTask implements KoinComponent {
    public final Provider2 gson;
    public final String showId;
    public final LdvrShowDataModel showModel;
    public final RecordingUrlBuilder recordingManagementApi;
    public final Lazy recordingManagerLazy;
    public final Lazy userProfileLazy;

    public ShowRecordingTask(String str, LdvrShowDataModel ldvrShowDataModel, Provider2 provider2, RecordingUrlBuilder recordingUrlBuilder) {
        // Every constructor argument must be non-null, and a null one throws at construction.
        Intrinsics.checkNotNullParameter(str, "showId");
        Intrinsics.checkNotNullParameter(ldvrShowDataModel, "showModel");
        Intrinsics.checkNotNullParameter(provider2, "gson");
        Intrinsics.checkNotNullParameter(recordingUrlBuilder, "recordingManagementServiceApi");
        this.showId = str;
        this.showModel = ldvrShowDataModel;
        this.gson = provider2;
        this.recordingManagementApi = recordingUrlBuilder;
        KoinScope configScope = AppUtils.getKoinContext().rootScope;
        // The ConfigProvider lookup runs only on the first getValue, from isEnabled.
        this.recordingManagerLazy = AppUtils.lazyValue(() -> configScope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
        KoinScope customerScope = AppUtils.getKoinContext().rootScope;
        // The Customer lookup is deferred the same way and shared by isEnabled and doWork through
        // the one lazy value.
        this.userProfileLazy = AppUtils.lazyValue(() -> customerScope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null));
    }

    @Override // async.ConditionalTask
    public Object doWork() throws Exception {
        String customerSegment = ((Customer) this.userProfileLazy.getValue()).getCustomerSegment();
        // A null segment ends the call with null and no request. An empty segment is only filtered
        // by isEnabled.
        if (customerSegment == null) {
            return null;
        }
        // The URL is keyed by segment and showId, so the same show id under another segment
        // targets a different URL.
        String recordingUrl = this.recordingManagementApi.getRecordingUrl(customerSegment, this.showId);
        String requestBody = this.gson.get().toJson(this.showModel);
        PutRequest putRequest = new PutRequest(recordingUrl, requestBody);
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getApplicationContext());
        create.request = putRequest;
        create.serviceClass = GsonDataSource.class;
        create.resultClass = RecommendationResultProcessor.class;
        return (SuccessfulStatusResponse) create.execute();
    }

    @Override // async.ConditionalTask
    public boolean isEnabled() {
        int i = 0;
        if (((ConfigProvider) this.recordingManagerLazy.getValue()).getServiceUrls().getRecordingManagementServiceUrl() != null) {
            i = 1;
        }
        String customerSegment = ((Customer) this.userProfileLazy.getValue()).getCustomerSegment();
        // z is false for both null and "" and true for any other segment, such as "abc".
        boolean z = true ^ (customerSegment == null || customerSegment.length() == 0);
        // isPurchased is reached only when the service URL is configured and the segment is
        // non-empty.
        if (i == 0 || !z || !SessionState.getInstance().isPurchased()) {
            return false;
        }
        return true;
    }

    @Override // koin.scope.KoinComponent
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
