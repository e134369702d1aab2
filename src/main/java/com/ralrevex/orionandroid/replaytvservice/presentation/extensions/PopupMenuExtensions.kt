/*
 * Builds the popup menus for the replay TV filter pickers: genre, channel, date and sort. Each
 * function creates an HznPopupListView, wraps it in an HznPopupMenu with elevation 10, fills the
 * list with item and label pairs from the matching getXListForAdapter helper, and installs a
 * listener that forwards the click to the caller's listener and then dismisses the menu. Genre and
 * channel lists get an extra first entry with id "-1", while date and sort lists come straight
 * from their helpers. None of the functions shows the menu; displaying the returned menu is left
 * to the caller.
 */
package com.ralrevex.orionandroid.replaytvservice.presentation.extensions

import androidx.core.util.Pair
import com.ralrevex.horizon.ui.base.PickerButton
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView
import com.ralrevex.orionandroid.replaytvservice.R
import com.ralrevex.orionandroid.replaytvservice.domain.model.channel.DrateRenChannelModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.date.DrateRenDateModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.genre.DrateRenGenreModel
import com.ralrevex.orionandroid.replaytvservice.domain.model.sort.DrateRenSortModel
import com.ralrevex.orionandroid.replaytvservice.utils.getChannelListForAdapter
import com.ralrevex.orionandroid.replaytvservice.utils.getDateListForAdapter
import com.ralrevex.orionandroid.replaytvservice.utils.getGenreListForAdapter
import com.ralrevex.orionandroid.replaytvservice.utils.getSortListForAdapter
import com.ralrevex.ui.base.popup.HznPopupMenu
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener

fun PickerButton.getGenresPopupMenu(genres: List<DrateRenGenreModel>,
                                    selected: Int = 0,
                                    clickListener: HznPopupOnItemClickListener<DrateRenGenreModel>): HznPopupMenu? {
    // "-1" marks the "all genres" entry placed first in the list
    val allGenre = DrateRenGenreModel("-1", context.getString(R.string.REPLAY_TV_FILTER_ALL_GENRES))
    // The all-genres pair is added before the real genres, so it always sits at index 0 and shifts
    // every real genre up by one. With selected = 2, the second genre from the helper's list is
    // highlighted.
    val ds = mutableListOf(Pair(allGenre, allGenre.name))
    // An empty genres list leaves a menu holding only the all-genres entry.
    if (genres.isNotEmpty()) ds.addAll(genres.getGenreListForAdapter())
    val popupListView = HznPopupListView<DrateRenGenreModel>(context)
    val popupMenu = HznPopupMenu(context, popupListView)
    popupMenu.setPopupMenuElevation(10F)
    popupListView.apply {
        setItems(ds, 0)
        setSelected(selected)
        setOnItemClickListener(object : HznPopupOnItemClickListener<DrateRenGenreModel> {
            override fun onItemClick(item: DrateRenGenreModel?, s: String?) {
                // The caller's listener runs first, and then the menu captured from the enclosing
                // function is dismissed, so each click closes the menu it came from.
                clickListener.onItemClick(item, s)
                popupMenu.dismiss()
            }
        })
    }
    // The declared type is nullable, but this function always returns the menu it created.
    return popupMenu
}

fun PickerButton.getChannelsPopupMenu(channels: List<DrateRenChannelModel>,
                                      clickListener: HznPopupOnItemClickListener<DrateRenChannelModel>): HznPopupMenu? {
    // "-1" marks the "all channels" entry placed first in the list
    val allChannels = DrateRenChannelModel("-1", context.getString(R.string.REPLAY_TV_FILTER_ALL_CHANNELS), null)
    val ds = mutableListOf(Pair(allChannels, allChannels.name))
    // As with genres, the all-channels entry stays at index 0, and an empty list yields a menu
    // with only that entry.
    if (channels.isNotEmpty()) ds.addAll(channels.getChannelListForAdapter())
    val popupListView = HznPopupListView<DrateRenChannelModel>(context)
    val popupMenu = HznPopupMenu(context, popupListView)
    popupMenu.setPopupMenuElevation(10F)
    popupListView.apply {
        // Unlike the other menus, this one passes 4 instead of 0 as the second argument, and
        // setSelected is never called, so no starting selection is applied.
        setItems(ds, 4)
        setOnItemClickListener(object : HznPopupOnItemClickListener<DrateRenChannelModel> {
            override fun onItemClick(item: DrateRenChannelModel?, s: String?) {
                clickListener.onItemClick(item, s)
                popupMenu.dismiss()
            }
        })
    }
    return popupMenu
}

fun PickerButton.getDatePopupMenu(dates: List<DrateRenDateModel>,
                                  selected: Int = 0,
                                  clickListener: HznPopupOnItemClickListener<DrateRenDateModel>): HznPopupMenu? {
    val popupListView = HznPopupListView<DrateRenDateModel>(context)
    val popupMenu = HznPopupMenu(context, popupListView)
    popupMenu.setPopupMenuElevation(10F)
    // The date list gets no extra entry, so selected indexes the helper's list directly, and an
    // empty dates list gives an empty menu.
    val ds = dates.getDateListForAdapter()
    popupListView.apply {
        setItems(ds, 0)
        setSelected(selected)
        setOnItemClickListener(object : HznPopupOnItemClickListener<DrateRenDateModel> {
            override fun onItemClick(item: DrateRenDateModel?, s: String?) {
                clickListener.onItemClick(item, s)
                popupMenu.dismiss()
            }
        })
    }
    return popupMenu
}

fun PickerButton.getSortPopupMenu(data: List<DrateRenSortModel>,
                                  selected: Int = 0,
                                  clickListener: HznPopupOnItemClickListener<DrateRenSortModel>): HznPopupMenu? {
    val popupListView = HznPopupListView<DrateRenSortModel>(context)
    val popupMenu = HznPopupMenu(context, popupListView)
    popupMenu.setPopupMenuElevation(10F)
    // As with dates, selected indexes the helper's sort list directly, with no extra entry in
    // front.
    val ds = data.getSortListForAdapter()
    popupListView.apply {
        setItems(ds, 0)
        setSelected(selected)
        setOnItemClickListener(object : HznPopupOnItemClickListener<DrateRenSortModel> {
            override fun onItemClick(item: DrateRenSortModel?, s: String?) {
                clickListener.onItemClick(item, s)
                popupMenu.dismiss()
            }
        })
    }
    return popupMenu
}
