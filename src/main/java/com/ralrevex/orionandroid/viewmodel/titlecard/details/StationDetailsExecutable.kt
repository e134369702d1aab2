/*
 * Resolves title-card details for a station by first looking up a listing id for it, then
 * delegating to the short listing details model for that listing. When no listing id is found, it
 * returns an empty listing model carrying only the station id and an empty set of actions.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details

import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory

class StationDetailsExecutable(val detailsParams: DetailsParams) :
    BaseExecutable<ITitleCardDetailsModel>() {
    private val stationId: String = detailsParams.id

    override fun execute(): ITitleCardDetailsModel? {
        val listingId = getListingId(stationId)
        if (listingId.isNullOrEmpty()) {
            return TitleCardDetailsModel
                .getEmptyListingModelBuilder()
                .setStationId(stationId)
                .setActions(Actions.builder().build())
                .build()
        }
        val factory = IViewModelFactory.Impl.get()
        return factory
            .getTitleCardViewModelFactory()
            .getShortListingDetailsModel(listingId)
            .execute()
    }

    /**
     * Runs the lookup synchronously through the view-model factory; a null or empty result makes
     * execute return the empty model.
     */
    internal fun getListingId(pStationId: String): String? {
        return IViewModelFactory.Impl
            .get()
            .getListingIdByStationId(pStationId)
            .execute()
    }
}
