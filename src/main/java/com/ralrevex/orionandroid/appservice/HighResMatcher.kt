/*
 * Adds width parameters to image URLs so a sized image is requested. A resolution type code picks
 * a target width, taken either from dimension stats or from the display size. That width is then
 * snapped to a fixed list of landscape or portrait sizes and appended as a w parameter with
 * mode=box. Config, stats and context are fetched lazily on first use.
 */
package com.ralrevex.orionandroid.appservice

import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.utils.UiUtil

class HighResMatcher : IHighResMatcher {

    /**
     * Each factory object is a function type, so it works directly as the lazy initializer.
     */
    private val highResDimenProvider by lazy(HighResDimenProviderFactory)
    private val horizonConfig by lazy(HorizonConfigFactory)
    private val contextHolder by lazy(ContextHolderFactory)

    override fun getHighResLandscapeUrl(highResolutionType: Int, url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val width = when (highResolutionType) {
            1, 2, 5 -> {
                val isLarge = horizonConfig.isLarge
                val displayWidth = UiUtil.getDisplayWidth(contextHolder)
                val displayHeight = UiUtil.getDisplayHeight(contextHolder)
                // On a large config held in portrait, the longer display side is used; for
                // example, 800x1280 gives 1280.
                if (isLarge && displayHeight > displayWidth) displayHeight else displayWidth
            }
            3 -> highResDimenProvider.groupedRecordingPosterWidth
            4 -> highResDimenProvider.episodeCardPosterWidth
            else -> highResLandscapeValues[0]
        }
        return getHighResLandscapeUrl(url, width)
    }

    override fun getHighResLandscapeUrl(url: String?, width: Int): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        // Uses & when the URL already has a query; for example, "a/b.jpg" with width 700 becomes
        // "a/b.jpg?w=800&mode=box".
        return StringUtil.format(if (url.contains("?")) "%s&w=%d&mode=box" else "%s?w=%d&mode=box",
                url, getHighResLandscapeValue(width))
    }

    override fun getHighResPortraitUrl(highResolutionType: Int, url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val width = when (highResolutionType) {
            1 -> highResDimenProvider.titleCardPosterWidth
            2 -> highResDimenProvider.episodeCardPosterWidth
            3 -> highResDimenProvider.tileTrailerWidth
            4 -> highResDimenProvider.titleCardInfoPosterWidth
            5 -> highResDimenProvider.basicTileWidth
            6 -> highResDimenProvider.searchItemPosterWidth
            7 -> highResDimenProvider.basicTileWidth
            8 -> highResDimenProvider.groupedRecordingPosterWidth
            9 -> {
                val isLarge = horizonConfig.isLarge
                val displayWidth = UiUtil.getDisplayWidth(contextHolder)
                val displayHeight = UiUtil.getDisplayHeight(contextHolder)
                if (isLarge && displayHeight > displayWidth) displayHeight else displayWidth
            }
            else -> highResPortraitValues[0]
        }
        return getHighResPortraitUrl(url, width)
    }

    override fun getHighResPortraitUrl(url: String?, width: Int): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return StringUtil.format(if (url.contains("?")) "%s&w=%d&mode=box" else "%s?w=%d&mode=box",
                url, getHighResPortraitValue(width))
    }

    companion object {
        private val highResPortraitValues = listOf(80, 200, 400, 600, 720)
        private val highResLandscapeValues = listOf(128, 200, 400, 600, 800, 1_000, 1_200, 1_280)

        private fun getHighResLandscapeValue(width: Int): Int = findNearestValue(width, highResLandscapeValues)

        private fun getHighResPortraitValue(width: Int): Int = findNearestValue(width, highResPortraitValues)

        // Rounds the width up to the next listed size, clamped to the first and last entries.
        private tailrec fun findNearestValue(width: Int, list: List<Int>): Int {
            // Each recursion trims both ends until the width falls beside an end. Example: 500 on
            // the portrait list trims to [200,400,600], and 600 is returned. A width equal to an
            // inner entry, such as 400, trims down to [400] and returns 400.
            when {
                width <= list[0] -> {
                    return list[0]
                }
                width >= list.last() -> {
                    return list.last()
                }
                list.size == 2 -> {
                    return list[1]
                }
                list.size == 1 -> {
                    return list[0]
                }
                list[0] < width && list[1] > width -> {
                    return list[1]
                }
                list[list.size - 1] > width && list[list.size - 2] < width -> {
                    return list[list.size - 1]
                }
                else -> {
                    val xs = ArrayList(list)
                    xs.removeAt(0)
                    xs.removeAt(xs.size - 1)
                    return findNearestValue(width, xs)
                }
            }
        }
    }
}
