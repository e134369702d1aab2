/*
 * Maps one promo item row to a PromoItemModel: image, logo and deeplink strings are resolved
 * against baseUrl through UrlResolver, and the other columns are copied through as read.
 */
package app.promo;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;

public final class PromoItemMapper implements Function1 {
    public final String baseUrl;

    public PromoItemMapper(String editorialUrl) {
        this.baseUrl = editorialUrl;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        String backgroundImage = CommonExtensionsKt.getNullableStringByName(cursor, "BACKGROUND_IMAGE");
        String backgroundImageUrl = backgroundImage != null && backgroundImage.length() != 0
                ? UrlResolver.resolveUrl(backgroundImage, this.baseUrl) : null;
        String deeplink = CommonExtensionsKt.getNullableStringByName(cursor, "deeplinkUrl");
        String deeplinkUrl = deeplink != null && deeplink.length() != 0
                ? UrlResolver.resolveUrl(deeplink, this.baseUrl) : null;
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
        String description = CommonExtensionsKt.getNullableStringByName(cursor, "description");
        String oespFeedId = CommonExtensionsKt.getNullableStringByName(cursor, "oesp_feed_id");
        String assetType = CommonExtensionsKt.getNullableStringByName(cursor, "assetType");
        // The assetType column is read a second time and fills the next constructor slot with the
        // same value.
        String assetTypeAgain = CommonExtensionsKt.getNullableStringByName(cursor, "assetType");
        String logoImage = CommonExtensionsKt.getNullableStringByName(cursor, "LOGO_IMAGE");
        String logoImageUrl = logoImage != null && logoImage.length() != 0
                ? UrlResolver.resolveUrl(logoImage, this.baseUrl) : null;
        // A null showTitle defaults to true, so titles show unless the row stores false.
        Boolean showTitle = CommonExtensionsKt.getNullableBooleanByName(cursor, "showTitle");
        PromoCollectionModel.PromoItemModel invoke = new PromoCollectionModel.PromoItemModel(
                backgroundImageUrl,
                deeplinkUrl,
                title,
                description,
                oespFeedId,
                assetType,
                assetTypeAgain,
                logoImageUrl,
                showTitle == null ? true : showTitle.booleanValue());

        return invoke;
    }
}
