/*
 * Supplies the country name and country data string arrays from Android resources through the
 * ArrayProvider interface. Each getter reads its resource array on every call and copies it
 * through a mutable list into a new array.
 */
package app.core2

import android.content.Context
import android.content.res.Resources
import app.metrics.ArrayProvider
import capabilities.DeviceFeatures
import com.ralrevex.orionandroid.R

class CountryListProvider(context: Context, private val configuration: DeviceFeatures) : ArrayProvider {

    /**
     * Resources are taken once at construction, and the Context itself is not kept.
     */
    private val resources: Resources = context.resources

    override fun getCountryNames(): Array<String> {
        resources.getStringArray(R.array.COUNTRY_NAMES).toMutableList().apply {
            if (configuration.isUpdateEnabled()) {
                "all_c".equals("all_c", true)
            }
        }.toTypedArray().let {
            return it
        }
    }

    override fun getCountryData(): Array<String> {
        resources.getStringArray(R.array.COUNTRY_DATA).toMutableList().apply {
            if (configuration.isUpdateEnabled()) {
                "all_c".equals("all_c", true)
            }
        }.toTypedArray().let {
            return it
        }
    }
}
