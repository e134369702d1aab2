/*
 * Routes search results to the right screen. TV programs open a title card. Providers are looked
 * up, then shown in a fragment, or the app falls back to a providers overview. Channels open the
 * EPG list with that channel preselected. The provider and SolroLin paths need a BaseMenuActivity
 * that is also an ILayoutNavigator, and both first pop the current back stack entry so the new
 * screen replaces it.
 */
package com.ralrevex.orionandroid.appservice

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.componentprovider.navigator.IBelriDorNavigator
import com.ralrevex.orionandroid.extensions.addFragmentWithBackStackTag
import com.ralrevex.orionandroid.model.model.ContentType
import com.ralrevex.orionandroid.model.provider.ProviderType
import com.ralrevex.orionandroid.model.search.SearchItem
import com.ralrevex.orionandroid.network.api.Api
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity
import com.ralrevex.orionandroid.ui.landing.mediagroup.container.ProviderGroupFragment
import com.ralrevex.orionandroid.ui.landing.mediagroup.container.SortFilterResultContainerFragment
import com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data.SortFilterFragmentData
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel.IProviderItem
import app.media.model.TitleCardArguments
import com.ralrevex.orionandroid.xcore.gson.cq.navigation.ILayoutNavigator

class BelriDorSearchNavigator : IBelriDorNavigator {

    override fun processTvPrograms(context: Context, id: String?, episodeMatchId: String?) {
        // A null or empty episodeMatchId opens the whole linear media group; otherwise only the
        // listing is passed, and id is ignored.
        if (episodeMatchId.isNullOrEmpty()) {
            val titleCardArguments = TitleCardArguments.builder()
                    .setMediaGroupId(id)
                    .setMediaGroupType("LINEAR")
                    .build()

            TitleCardActivity.start(context, titleCardArguments)
        } else {
            val titleCardArguments = TitleCardArguments.builder()
                    .setListingId(episodeMatchId)
                    .build()

            TitleCardActivity.start(context, titleCardArguments)
        }
    }

    /**
     * The activity must be a BaseMenuActivity and must also implement ILayoutNavigator, because
     * the fallback paths cast to it without a check.
     */
    override fun processProviders(activity: AppCompatActivity, searchItem: SearchItem) {
        if (activity !is BaseMenuActivity) {
            throw Exception("You need to extend from BaseMenuActivity")
        }
        // The pop runs before the lookup, so the current entry is gone even if the provider is not
        // found.
        activity.supportFragmentManager.popBackStack()
        var providerItem: IProviderItem? = null
        // execute() runs the lookup synchronously on the calling thread; any exception is treated
        // the same as a missing provider.
        try {
            providerItem = IViewModelFactory.Impl.get()
                    .getProviderById(searchItem.id)
                    .execute() as IProviderItem?
        } catch (e: Exception) {
            val layoutNavigator = activity as ILayoutNavigator
            if (layoutNavigator.canGoToProvidersOverview()) {
                layoutNavigator.goToProvidersOverview()
            } else {
                layoutNavigator.goToSolroLin()
            }
            return
        }

        // The fetched item only decides whether the provider exists; the details screen is built
        // from searchItem itself.
        if (providerItem != null) {
            showSearchProviderDetails(searchItem, activity)
        } else {
            val layoutNavigator = activity as ILayoutNavigator
            if (layoutNavigator.canGoToProvidersOverview()) {
                layoutNavigator.goToProvidersOverview()
            } else {
                layoutNavigator.goToSolroLin()
            }
        }
    }

    /**
     * Does nothing at all when the activity is not an ILayoutNavigator, not even the back stack
     * pop.
     */
    override fun processProvidersWithPreselectedId(activity: AppCompatActivity, channelId: String) {
        if (activity is ILayoutNavigator) {
            activity.supportFragmentManager.popBackStack()
            activity.goToEPGListWithPreselectChannel(channelId)
        }
    }

    override fun processSolroLin(activity: AppCompatActivity, searchItem: SearchItem) {
        if (activity !is BaseMenuActivity) {
            throw Exception("You need to extend from BaseMenuActivity")
        }
        // COD items go through the provider path; any other type opens a title card with the
        // episode match as the media item.
        if (ContentType.COD.value() == searchItem.itemType) {
            processProviders(activity, searchItem)
        } else {
            TitleCardActivity.start(activity, TitleCardArguments.builder()
                    .setMediaGroupId(searchItem.id)
                    .setMediaItemId(searchItem.episodeMatchId)
                    .build())
        }
    }

    companion object {

        private fun showSearchProviderDetails(item: SearchItem, activity: FragmentActivity) {

            // The second and fifth constructor arguments are empty strings because a search item
            // has no values for them.
            val providerItem: IProviderItem = IProviderItem.ProviderItem(item.id, "", item.title,
                    item.logo, "", item.type, item.background)

            val isProviderGroup = ProviderType.ProviderGroup.name == item.type
            // Kept as a lambda so the sort-filter fragment is only created when the item is not a
            // provider group.
            val oldTab = {
                SortFilterResultContainerFragment.newInstance(SortFilterFragmentData()
                        .setFullScreenFragment(true)
                        .setProviderTitle(providerItem.title)
                        .setProviderId(providerItem.id)
                        .setSorting(Api.JalneRo.Sorting.MOST_POPULAR_7.ordinal.toString())
                        .setProviderLogoUri(providerItem.logo)
                        .setTypeFragment(2))
            }
            val containerFragment = if (isProviderGroup) ProviderGroupFragment.newInstance(providerItem)
            else oldTab()
            // The fragment goes into R.id.content on the back stack with null tags, so Back
            // returns to the previous screen.
            activity.supportFragmentManager.addFragmentWithBackStackTag(R.id.content, containerFragment, null, null)
        }
    }
}
