package com.ralrevex.orionandroid.actionmenu.params

import by.eltafen.android.xcore.model.CursorModel
import by.eltafen.android.xcore.utils.CursorUtils
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel
import com.ralrevex.orionandroid.model.trending.ITrendingModel
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel

/**
 * The action menu's params for the landing lines' items. Type 1 opens a media group (as the
 * title card's tiles default), 0 a listing; the poster is the high-res portrait image, as the tile
 * binder shows it (type 5), else the item's own poster.
 */
fun ITrendingModel.ITrendingItem.toActionMenuParams(): ActionMenuParams =
    ActionMenuParams(if (!isListing) 1 else 0, id, title, imageUri)

fun IFeedModel.IFeedItem.toActionMenuParams(highResMatcher: IHighResMatcher): ActionMenuParams =
    ActionMenuParams(1, realId.orEmpty(), title.orEmpty(), posterUrl(highResMatcher, imageUrlPortrait, poster))

/** A recommended listing takes the listing form, an on-demand one the media-group form. */
fun IGeneralRecommendationModel.IRecommendationItem.toActionMenuParams(highResMatcher: IHighResMatcher): ActionMenuParams =
    if (!listingId.isNullOrEmpty()) ActionMenuParams(listingId, title.orEmpty(), posterUrl(highResMatcher, imagePortrait, episodePoster))
    else ActionMenuParams(1, mediaGroupId.orEmpty(), title.orEmpty(), posterUrl(highResMatcher, imagePortrait, episodePoster))

fun CursorModel.toActionMenuParams(mapper: CursorMapper, highResMatcher: IHighResMatcher): ActionMenuParams =
    ActionMenuParams(1, CursorUtils.getString(mapper.idColumn, this).orEmpty(),
        CursorUtils.getString(mapper.titleColumn, this).orEmpty(),
        posterUrl(highResMatcher, CursorUtils.getString(mapper.portraitColumn, this), CursorUtils.getString(mapper.posterColumn, this)))

private fun posterUrl(highResMatcher: IHighResMatcher, portrait: String?, poster: String?): String? =
    if (portrait.isNullOrEmpty()) poster else highResMatcher.getHighResPortraitUrl(5, portrait)

/**
 * The columns a cursor row of one result list keeps its media group's id, title and images in.
 */
enum class CursorMapper(val idColumn: String, val titleColumn: String, val portraitColumn: String, val posterColumn: String) {
    MOVIES_AND_SERIES("real_id", "title", "IMAGE_URL_PORTRAIT", "url")
}
