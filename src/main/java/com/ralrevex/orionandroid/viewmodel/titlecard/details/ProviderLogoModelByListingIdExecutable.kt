/*
 * Resolves the provider logo for a listing by finding its station id and delegating to
 * ProviderLogoModelByStationIdExecutable. It checks the Listing table first and ListingShort
 * second. It returns an empty ProviderLogoModel when the id is null or empty or neither table
 * yields a cursor.
 */
package com.ralrevex.orionandroid.viewmodel.titlecard.details

import by.eltafen.android.xcore.ContentProvider

import com.ralrevex.orionandroid.dbentities.listing.Listing
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel
import com.ralrevex.orionandroid.dbentities.ListingShort

class ProviderLogoModelByListingIdExecutable(val listingId: String?) : BaseExecutable<ProviderLogoModel>() {

    override fun execute(): ProviderLogoModel {
        if (listingId.isNullOrEmpty()) {
            return ProviderLogoModel()
        }
        // The return inside the inline use exits execute directly. A null or empty stationId falls
        // through to the ListingShort lookup.
        ContentProvider.core().table(Listing.TABLE).projection("stationId")
                .where("id_as_string = ?")
                .whereArgs(listingId)
                .cursor()
                ?.use {
                    it.getString("stationId")
                            ?.takeIf {
                                it.isNotEmpty()
                            }
                            ?.let {
                                return ProviderLogoModelByStationIdExecutable(it).execute()
                            }
                }

        ContentProvider.core().table(ListingShort.TABLE).projection("st_id")
                .where("i = ?")
                .whereArgs(listingId)
                .cursor()
                ?.use {
                    // st_id is passed even when null, because the station executable returns an
                    // empty model for a null or empty id.
                    return ProviderLogoModelByStationIdExecutable(it.getString("st_id")).execute()
                }
        return ProviderLogoModel()
    }

}
