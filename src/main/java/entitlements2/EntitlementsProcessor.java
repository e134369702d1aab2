/*
 * Gson processor whose cache step writes a parsed EntitlementsResult into local tables. It writes
 * one entitlement info row through the sync adapter's dao, then products with their offers, then
 * entitled providers with their content ids. Each child row stores an id generated from its
 * parent's values, so a parent's id is computed before its children are built. Child rows are
 * inserted while the parents are still collected, and the parent rows are inserted after their
 * loop ends. A null result writes nothing.
 */
package entitlements2;

import android.content.ContentValues;
import android.content.Context;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;

import com.ralrevex.orionandroid.dbentities.entitlements.EntitledContentIdsDbModel;
import com.ralrevex.orionandroid.dbentities.entitlements.EntitledInfoModel;
import com.ralrevex.orionandroid.dbentities.entitlements.EntitledProviderContentIdsDb;
import com.ralrevex.orionandroid.dbentities.entitlements.Offer;
import com.ralrevex.orionandroid.dbentities.entitlements.Product;
import com.ralrevex.orionandroid.dbentities.mediaitem.transformer.BrandingProviderIdTransformer;

import app.util2.AppUtils;
import app.theme2.CursorUtils;

import by.eltafen.android.xcore.source.DataSourceRequest;

import dvr.provider.ContentProviderApi;
import app.database.core.AbstractSchemaCreator;

import entitlements.model.EntitledProvider;
import entitlements.model.EntitlementProduct;
import entitlements.model.EntitlementsResult;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class EntitlementsProcessor extends AbstractGsonProcessor {
    public final ContentProviderApi contentProviderSupport;
    /**
     * Maps raw provider ids to display provider ids for both offer and provider rows.
     */
    public final BrandingProviderIdTransformer brandingProviderIdTransformer;

    public EntitlementsProcessor(ContentProviderApi contentProviderApi) {
        // EntitlementsResult.class is passed as the parsed type; the other constructor arguments
        // are left null.
        super(null, EntitlementsResult.class, null);
        // A null api throws immediately instead of failing later during caching.
        Intrinsics.checkNotNullParameter(contentProviderApi, "contentProviderSupport");
        this.contentProviderSupport = contentProviderApi;
        this.brandingProviderIdTransformer = new BrandingProviderIdTransformer();
    }

    @Override
    public void cache(Context context, DataSourceRequest request, Object result) {
        // The cast runs before the null checks; a null result stays null and skips every write
        // below.
        EntitlementsResult response = (EntitlementsResult) result;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(request, "dataSourceRequest");
        if (response != null) {
            ContentValues entitlementsValues = new ContentValues();
            entitlementsValues.put("id", response.getId());
            entitlementsValues.put("entitled", response.isEntitled());
            entitlementsValues.put("notEntitledReason", response.getNotEntitledReason());
            entitlementsValues.put("entitlementStartTime", response.getEntitlementStartTime());
            entitlementsValues.put("ov_offlineEntitled", response.getOfflineEntitled());
            entitlementsValues.put("ov_expiryAfterDownload", response.getExpiryAfterDownload());
            entitlementsValues.put("ov_expiryAfterPlay", response.getExpiryAfterPlay());
            entitlementsValues.put("ov_licenseDuration", response.getLicenseDuration());
            String[] permissions = response.getPermissions();
            if (permissions != null) {
                // Permissions are joined with commas, e.g. ["play","download"] becomes
                // "play,download"; when they are null the column is not set.
                String permissionsString = AppUtils.joinToStringOf(permissions, ",", null, null, 0, null, null, 62);
                entitlementsValues.put("permissions", permissionsString);
            }
            ((AbstractSchemaCreator) contentProviderSupport.getSyncAdapter()).dao.insertRow(request, CursorUtils.getDatabase(), EntitledInfoModel.class, entitlementsValues);
            Iterable products = response.getProducts();
            // A null product list throws here, before any product or provider row is written but
            // after the info row.
            Intrinsics.checkNotNullExpressionValue(products, "response.products");
            // The list is presized from the products collection, with 10 as the fallback size.
            ArrayList productsValues = new ArrayList(AppUtils.collectionSizeOrDefault(products, 10));
            for (EntitlementProduct product : (Iterable<EntitlementProduct>) products) {
                ContentValues productValues = new ContentValues();
                productValues.put("title", product.getTitle());
                productValues.put("rentalPeriodInSeconds", product.getRentalPeriodInSeconds());
                productValues.put("real_id", product.getRealId());
                productValues.put("listPrice", product.getListPrice());
                productValues.put("entitlementEnd", product.getEntitlementEnd());
                productValues.put("entitled", product.isEntitled());
                productValues.put("currency", product.getCurrency());
                // The id is generated from the product fields set so far. It must come before the
                // offers, which store it as their PRODUCT_ID link.
                long generatorId = Product.generateId(productValues);
                productValues.put("_id", generatorId);
                Iterable offerResponses = product.getOfferResponses();
                Intrinsics.checkNotNullExpressionValue(offerResponses, "product.offerResponses");
                ArrayList offersValues = new ArrayList(AppUtils.collectionSizeOrDefault(offerResponses, 10));
                for (EntitlementProduct.OfferResponse offer : (Iterable<EntitlementProduct.OfferResponse>) offerResponses) {
                    ContentValues offerValues = new ContentValues();
                    offerValues.put("real_id", offer.getRealId());
                    offerValues.put("DISPLAY_PROVIDER_ID", this.brandingProviderIdTransformer.getBrandingProvider(offer.getProviderId()));
                    offerValues.put("name", offer.getName());
                    offerValues.put("price", offer.getPrice());
                    offerValues.put(Offer.PRODUCT_ID, generatorId);
                    // The offer id is generated after PRODUCT_ID is set, so it includes the link
                    // to its product.
                    offerValues.put("_id", Offer.generateId(offerValues));
                    offersValues.add(offerValues);
                }
                // This product's offers are inserted now, before the product row, which waits
                // until every product has been processed.
                Iterator offersIterator = offersValues.iterator();
                while (offersIterator.hasNext()) {
                    ContentValues offerValues = (ContentValues) offersIterator.next();
                    CursorUtils.getDatabase().insert(Offer.TABLE, offerValues);
                }
                productsValues.add(productValues);
            }
            Iterator productsIterator = productsValues.iterator();
            while (productsIterator.hasNext()) {
                ContentValues productValues = (ContentValues) productsIterator.next();
                CursorUtils.getDatabase().insert(Product.TABLE, productValues);
            }
            Iterable entitledProviderIds = response.getEntitledProviderContentIds();
            Intrinsics.checkNotNullExpressionValue(entitledProviderIds, "response.entitledProviderContentIds");
            ArrayList providersValues = new ArrayList(AppUtils.collectionSizeOrDefault(entitledProviderIds, 10));
            for (EntitledProvider provider : (Iterable<EntitledProvider>) entitledProviderIds) {
                ContentValues providerValues = new ContentValues();
                // Each provider row is tied to the entitlement through the response id stored as
                // its content id.
                providerValues.put(EntitledProviderContentIdsDb.CONTENT_ID, response.getId());
                providerValues.put("contentProviderId", provider.getContentProviderId());
                providerValues.put("displayProviderId", this.brandingProviderIdTransformer.getBrandingProvider(provider.getDisplayProviderId()));
                // Generated before _id is set and reused as the parent link in every content-id
                // row of this provider.
                long generatorId = EntitledProviderContentIdsDb.Companion.generateId(providerValues);
                providerValues.put("_id", generatorId);
                // Unlike the product and offer lists, this list is not null-checked before it is
                // iterated.
                Iterable contentIds = provider.getEntitledContentIds();
                ArrayList contentIdsValues = new ArrayList(AppUtils.collectionSizeOrDefault(contentIds, 10));
                for (String id : (Iterable<String>) contentIds) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("entitledContentId", id);
                    contentValues.put(EntitledContentIdsDbModel.ENTITLED_PROVIDER_CONTENT_IDS, generatorId);
                    contentValues.put("_id", EntitledContentIdsDbModel.Companion.generateId(contentValues));
                    contentIdsValues.add(contentValues);
                }
                Iterator contentIdsIterator = contentIdsValues.iterator();
                while (contentIdsIterator.hasNext()) {
                    ContentValues contentValues = (ContentValues) contentIdsIterator.next();
                    CursorUtils.getDatabase().insert(EntitledContentIdsDbModel.TABLE, contentValues);
                }
                providersValues.add(providerValues);
            }
            // Provider rows are inserted last, after all of their content-id rows.
            Iterator providersIterator = providersValues.iterator();
            while (providersIterator.hasNext()) {
                ContentValues providerValues = (ContentValues) providersIterator.next();
                CursorUtils.getDatabase().insert(EntitledProviderContentIdsDb.TABLE, providerValues);
            }
        }
    }
}
