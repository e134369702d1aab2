/*
 * Sends a provider request and then reads the provider list in one of two modes. When the
 * configuration returns a list of extra VOD provider types visible on the grid, it requests the
 * providers-grid URL with grid parameters and later reads rows that have INCLUDE_IN_PROVIDERS_GRID
 * set. Otherwise it requests the by-type URL and reads rows where that column is null. The request
 * is launched through TaskLauncher with ProvidersProcessor and SessionRequestExecutor before the
 * local Provider table is queried, and the rows are returned as a ProviderModel sorted by title.
 */
package app.cachecontrol;

import android.content.Context;

import app.cursor2.CursorWrapper2;
import di.inject.DependencyResolver;
import app.dvr.data.ProvidersProcessor;
import app.cq5.ConfigProvider;
import app.fragment.AppUtilsKt;
import app.http3.SessionRequestExecutor;
import app.providers.ProviderUrlBuilder;
import app.query.Query;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.model.provider.ProviderType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import provider.ProviderItem;
import provider.ProviderModel;

public class ProviderListLoader extends ThrowingTask {
    /**
     * Both this field and visibilityService resolve ConfigProvider; this one decides the mode, and
     * visibilityService supplies the grid types sent with the request.
     */
    public final Lazy<ConfigProvider> featureFlags = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<ConfigProvider> visibilityService =
            DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<ProviderUrlBuilder> mediaConfig = DependencyResolver.inject(ProviderUrlBuilder.class, null, null, 6);
    public final Context context = CursorUtils.getContext();
    public final ProviderType[] providerTypes;

    public ProviderListLoader(ProviderType[] types) {
        // Copies the caller's array, so later changes to it do not alter the types used in the URL
        // and the query.
        this.providerTypes = new ProviderType[types.length];
        System.arraycopy(types, 0, this.providerTypes, 0, types.length);
    }

    @Override
    public Object executeChecked() throws Exception {
        // Any non-null list selects grid mode, including an empty one.
        boolean isGridVisible = this.featureFlags.getValue().getVisibleOnGridExtraVodProviderTypes() != null;
        ProviderUrlBuilder urlBuilder = this.mediaConfig.getValue();
        String url = isGridVisible ? urlBuilder.getProvidersGridUrl() : urlBuilder.getProvidersByTypeUrl(this.providerTypes);
        DataSourceRequest request = new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
        // The local filter mirrors the request mode: grid mode keeps only rows with the grid
        // column set, and the other mode keeps only rows without it.
        String condition;
        if (isGridVisible) {
            request.addParamKey("INCLUDE_IN_PROVIDERS_GRID");
            request.extras.putString("INCLUDE_IN_PROVIDERS_GRID", "1");
            List<String> grid = this.visibilityService.getValue().getVisibleOnGridExtraVodProviderTypes();
            request.addParamKey("VISIBLE_ON_GRID_EXTRA_VOD_PROVIDER_TYPES");
            // Copied into an ArrayList because putStringArrayList takes that type.
            request.extras.putStringArrayList("VISIBLE_ON_GRID_EXTRA_VOD_PROVIDER_TYPES", new ArrayList<>(grid));
            condition = "INCLUDE_IN_PROVIDERS_GRID IS NOT NULL";
        } else {
            condition = "INCLUDE_IN_PROVIDERS_GRID IS NULL";
        }

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(this.context);
        builder.resultClass = ProvidersProcessor.class;
        builder.serviceClass = SessionRequestExecutor.class;
        builder.request = request;
        builder.execute();

        CursorWrapper2 cursor = null;
        ProviderModel item = null;
        try {
            Query query = CursorUtils.createQuery();
            query.columns = new String[] {
                    "id",
                    "parentId",
                    "title",
                    "PROVIDER_LOGO",
                    "description",
                    "providerType",
                    "PROVIDER_BACKGROUND"
            };
            query.table = Provider.TABLE;
            // LOWER makes the sort case-insensitive, so "apple" comes before "Banana".
            query.orderBy = "LOWER(title)";
            query.selection = condition + " AND  ( providerType = ? OR providerType = ? ) ";
            // The selection has two providerType placeholders, bound in order from the copied type
            // array.
            query.selectionArgs(AppUtilsKt.toStringArray(this.providerTypes));
            cursor = query.first();
            // With no rows, item stays null, so the caller gets null rather than an empty model.
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                ArrayList<ProviderItem> items = new ArrayList<>(cursor.getCount());
                // Column indexes are resolved once before the loop and reused for every row.
                int idIndex = cursor.cursor.getColumnIndex("id");
                int parentIdIndex = cursor.cursor.getColumnIndex("parentId");
                int titleIndex = cursor.cursor.getColumnIndex("title");
                int logoIndex = cursor.cursor.getColumnIndex("PROVIDER_LOGO");
                int descriptionIndex = cursor.cursor.getColumnIndex("description");
                int typeIndex = cursor.cursor.getColumnIndex("providerType");
                int backgroundIndex = cursor.cursor.getColumnIndex("PROVIDER_BACKGROUND");
                do {
                    items.add(new ProviderItem(cursor.getString(idIndex), cursor.getString(parentIdIndex),
                            cursor.getString(titleIndex), cursor.getString(logoIndex),
                            cursor.getString(descriptionIndex), cursor.getString(typeIndex),
                            cursor.getString(backgroundIndex), false, 128));
                } while (cursor.moveToNext());
                item = new ProviderModel(items);
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return item;
    }
}
