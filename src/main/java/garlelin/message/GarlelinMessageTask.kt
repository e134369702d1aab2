/*
 * Picks a one-time message for the user from the list of garlelin entries that the injected data
 * source returns. An entry qualifies when the uppercased language2 setting is in its countries but
 * not in its suppressedCountries, it has isShowMessage set and is not yet recorded as presented,
 * its start date is before the clock's last sync time, and both its title and text string
 * resources resolve to non-empty text. Each qualifying entry is recorded as presented in the
 * settings store under a key built from its id, so later runs skip it. All dependencies are lazy,
 * so the list is fetched on the first call to executeChecked.
 */
package garlelin.message

import app.cq.remote.CqDataSource
import app.settings.SettingsStore
import app.settings3.AppSettings2
import app.task.ThrowingTask
import app.util.getStringResourceByName
import app.util2.AppUtils
import org.koin.core.KoinComponent
import org.koin.core.inject
import time.ClockService

import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinMessageModel
import com.ralrevex.orionandroid.model.cq.garlelin.GarlelinModel

import java.util.Locale

class GarlelinMessageTask : ThrowingTask<GarlelinMessageModel>(), KoinComponent {

    private val garlelinApiLazy: Lazy<CqDataSource> = inject()
    private val serverTimeLazy: Lazy<ClockService> = inject()
    private val userSessionLazy: Lazy<AppSettings2> = inject()
    private val presentedStorageLazy: Lazy<SettingsStore> = inject()
    private val countryProviderLazy: Lazy<String> = lazy {
        userSessionLazy.value.language2
    }
    /**
     * Fetched once for each task instance; later reads of this lazy reuse the same list.
     */
    private val garlelinModelsLazy: Lazy<List<GarlelinModel>> = lazy {
        garlelinApiLazy.value.geosegments.execute()
    }

    /**
     * The country is uppercased with the default locale, so "de" matches an entry listing "DE"; a
     * null list never matches.
     */
    private fun containsCountry(countries: List<String>?, country: String) =
            countries?.contains(country.uppercase(Locale.getDefault())) == true

    override fun executeChecked(): GarlelinMessageModel {
        // Returned unchanged when no garlelin qualifies, including when the list is empty.
        var result = GarlelinMessageModel()

        val geosegments = garlelinModelsLazy.value
        if (geosegments.isNotEmpty()) {
            val context = AppUtils.getContext()
            val country = countryProviderLazy.value
            // The loop does not stop at a match. The last qualifying garlelin decides the
            // result, and every qualifying one is marked presented.
            for (item in geosegments) {
                val isInCountry = containsCountry(item.countries, country) && !containsCountry(item.suppressedCountries, country)
                // Entries with isShowMessage false never qualify and never touch the store. For id
                // 7 the key is "garlelin_presented_id_7", and an unset key reads as false.
                val isNotPresented = if (item.isShowMessage) {
                    !presentedStorageLazy.value.getValue("garlelin_presented_id_%s".format(item.id), false)
                } else false
                // The comparison is strict, so a start date equal to the last sync time does not
                // qualify.
                val isStartTimeValid = serverTimeLazy.value.lastSyncTime > item.startDate.toLong()
                // Both resources are looked up for every entry, including entries already ruled
                // out by the checks above.
                val title = context.getStringResourceByName(item.titleKey)
                val text = context.getStringResourceByName(item.textKey)
                if (isInCountry && isNotPresented && isStartTimeValid && !title.isNullOrEmpty() && !text.isNullOrEmpty()) {
                    result = GarlelinMessageModel(title, text, true)
                    // the message is shown only once per garlelin
                    presentedStorageLazy.value.putValue("garlelin_presented_id_%s".format(item.id), true)
                }
            }
        }

        return result
    }
}
