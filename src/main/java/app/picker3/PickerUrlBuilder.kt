/*
 * Builds the picker service request URLs as strings for the MessageFormatter operations, taking
 * the base address from the country config and the language and country from the locale settings.
 * Each public method starts a fresh Uri.Builder from baseUriV1 or baseUriV2, adds its own path and
 * query parameters, and closes with mergingOn and includeExternalProvider. The private extensions
 * add the shared language, country and logged-in parameters, so callers only pass request data. No
 * state is kept between calls: the config values are read again for every URL.
 */
package app.picker3

import android.net.Uri
import app.cq5.ConfigProvider
import app.picker.request.PickerServiceRequestParams
import app.picker.request.ShowPickerRequest
import app.picker.request.TitlePickerRequest
import app.settings3.AppSettings2
import app.util.appendIfNotEmpty
import app.util.appendQueryParameterIf
import app.util.toUriBuilder

/**
 * Both configs are read lazily on every build, so URLs follow any change in locale or service URLs
 * without rebuilding this object.
 */
class PickerUrlBuilder constructor(
    val localeConfig: AppSettings2,
    val countryConfig: ConfigProvider,
) : MessageFormatter {


    /**
     * With showId "s1" and language "en", the result is the picker URL followed by
     * v2/showPageAvailable/s1/en, with cityId added only for the city variant of the request
     * params.
     */
    override fun formatTitle(showId: String, pickerServiceRequestParams: PickerServiceRequestParams): String =
        baseUriV2()
            .appendPath("showPageAvailable")
            .appendPath(showId)
            .appendPath(languageCode)
            .appendQueryParameterIf(pickerServiceRequestParams is PickerServiceRequestParams.CityPickerServiceRequestParams) { Pair("cityId", (pickerServiceRequestParams as PickerServiceRequestParams.CityPickerServiceRequestParams).cityId) }
            .appendQueryParameter("mergingOn", pickerServiceRequestParams.mergingOn.toString())
            .appendIfNotEmpty("includeExternalProvider", pickerServiceRequestParams.includeExternalProvider)
            .build()
            .toString()


    /**
     * Uses the v1 base; the logged-in parameters follow language and country, so they come later
     * in the query string.
     */
    override fun formatError(requestParams: TitlePickerRequest): String = baseUriV1()
        .appendPath("mostRelevantSource")
        .appendQueryParameter("titleId", requestParams.titleId)
        .appendIfNotEmpty("maxRes", requestParams.pickerServiceRequestParams.resolution)
        .appendLanguageAndCountry()
        .appendLoggedInParametersIfExist(requestParams.pickerServiceRequestParams)
        .appendQueryParameter("mergingOn", requestParams.pickerServiceRequestParams.mergingOn.toString())
        .appendIfNotEmpty("includeExternalProvider", requestParams.pickerServiceRequestParams.includeExternalProvider)
        .build()
        .toString()


    /**
     * Same query layout as formatError but on the v2 base, keyed by seriesId, with the request's
     * extraId sent as brandingProviderId.
     */
    override fun formatDate(requestParams: ShowPickerRequest): String = baseUriV2()
        .appendPath("mostRelevantEpisode")
        .appendQueryParameter("seriesId", requestParams.showId)
        .appendIfNotEmpty("maxRes", requestParams.pickerServiceRequestParams.resolution)
        .appendIfNotEmpty("brandingProviderId", requestParams.extraId)
        .appendLanguageAndCountry()
        .appendLoggedInParametersIfExist(requestParams.pickerServiceRequestParams)
        .appendQueryParameter("mergingOn", requestParams.pickerServiceRequestParams.mergingOn.toString())
        .appendIfNotEmpty("includeExternalProvider", requestParams.pickerServiceRequestParams.includeExternalProvider)
        .build()
        .toString()


    override fun formatTemplate(showId: String, selectedResource: String?, selectedBrandingProviderId: String?, requestParams: PickerServiceRequestParams): String {
        // The safe cast yields null for any other variant, so cityId and replayOptedInTime are
        // then passed on as null.
        val userParams = requestParams as? PickerServiceRequestParams.CityPickerServiceRequestParams

        // This builder does not call appendLoggedInParametersIfExist, so profileId is never sent
        // here, even for the city variant.
        return baseUriV1()
            .appendPath("showAlsoAvailableOn")
            .appendLanguageAndCountry()
            .appendQueryParameter("showCrid", showId)
            .appendIfNotEmpty("selectedResource", selectedResource)
            .appendIfNotEmpty("selectedBrandingProviderId", selectedBrandingProviderId)
            .appendIfNotEmpty("maxRes", requestParams.resolution)
            .appendIfNotEmpty("cityId", userParams?.cityId)
            .appendIfNotEmpty("replayOptedInTime", userParams?.replayOptedInTime?.toString())
            .appendQueryParameter("mergingOn", requestParams.mergingOn.toString())
            .appendIfNotEmpty("includeExternalProvider", requestParams.includeExternalProvider)
            .build()
            .toString()
    }


    /**
     * Builds a v2 URL under the path segment "cytaDex", keyed by seriesCrid, with the optional
     * selection, branding and channel ids.
     */
    override fun formatDetailedMessage(showId: String, selectedAssetId: String?, selectedBrandingProviderId: String?, brandingProviderId: String?, channelId: String?, requestParams: PickerServiceRequestParams): String = baseUriV2()
        .appendPath("cytaDex")
        .appendQueryParameter("seriesCrid", showId)
        .appendLanguageAndCountry()
        .appendIfNotEmpty("maxRes", requestParams.resolution)
        .appendIfNotEmpty("selectedAssetId", selectedAssetId)
        .appendIfNotEmpty("selectedBrandingProviderId", selectedBrandingProviderId)
        .appendIfNotEmpty("brandingProviderId", brandingProviderId)
        .appendIfNotEmpty("channelId", channelId)
        .appendLoggedInParametersIfExist(requestParams)
        .appendQueryParameter("mergingOn", requestParams.mergingOn.toString())
        .appendIfNotEmpty("includeExternalProvider", requestParams.includeExternalProvider)
        .build()
        .toString()


    /**
     * Keyed by titleId on the v1 base, with the same optional branding, resolution and logged-in
     * parameters as the other builders.
     */
    override fun formatLabel(titleId: String, brandingProviderId: String?, params: PickerServiceRequestParams): String = baseUriV1()
        .appendPath("titleAlsoAvailableOn")
        .appendLanguageAndCountry()
        .appendQueryParameter("titleId", titleId)
        .appendIfNotEmpty("brandingProviderId", brandingProviderId)
        .appendIfNotEmpty("maxRes", params.resolution)
        .appendLoggedInParametersIfExist(params)
        .appendQueryParameter("mergingOn", params.mergingOn.toString())
        .appendIfNotEmpty("includeExternalProvider", params.includeExternalProvider)
        .build()
        .toString()


    override fun formatMessage(showId: String, requestParams: PickerServiceRequestParams): String {
        // As in formatTemplate, a null result leaves cityId null for non-city requests.
        val userParams = requestParams as? PickerServiceRequestParams.CityPickerServiceRequestParams

        // The language goes into the path here rather than the query, so country is added on its
        // own instead of through appendLanguageAndCountry.
        return baseUriV1()
            .appendPath("showPage")
            .appendPath(showId)
            .appendPath(languageCode)
            .appendQueryParameter("country", localeConfig.getCountryCode().lowercase())
            .appendIfNotEmpty("cityId", userParams?.cityId)
            .appendQueryParameter("mergingOn", requestParams.mergingOn.toString())
            .appendIfNotEmpty("includeExternalProvider", requestParams.includeExternalProvider)
            .build()
            .toString()
    }


    /**
     * Country is lowercased before sending, so a code of "DE" is sent as "de".
     */
    private fun Uri.Builder.appendLanguageAndCountry(): Uri.Builder = this
        .appendQueryParameter("language", languageCode)
        .appendQueryParameter("country", localeConfig.getCountryCode().lowercase())

    /**
     * For any variant other than the city one, the builder is returned unchanged.
     */
    private fun Uri.Builder.appendLoggedInParametersIfExist(params: PickerServiceRequestParams): Uri.Builder {
        if (params is PickerServiceRequestParams.CityPickerServiceRequestParams) {
            // The returned builder is discarded because Uri.Builder appends to itself, so these
            // parameters still land on this builder.
            appendQueryParameter("profileId", params.profileId)
                .appendQueryParameter("replayOptedInTime", params.replayOptedInTime.toString())
                .appendIfNotEmpty("cityId", params.cityId)
        }

        return this
    }

    /**
     * The service URL is read on each call; a null value throws IllegalArgumentException before
     * any path is added, and format(1) gives the segment "v1".
     */
    private fun baseUriV1(): Uri.Builder = (countryConfig.serviceUrls.pickerServiceUrl?.toUriBuilder() ?: throw IllegalArgumentException("pickerServiceUrl null"))
        .appendPath("v%d".format(1))

    /**
     * Identical to baseUriV1 except for the "v2" segment.
     */
    private fun baseUriV2(): Uri.Builder = (countryConfig.serviceUrls.pickerServiceUrl?.toUriBuilder() ?: throw IllegalArgumentException("pickerServiceUrl null"))
        .appendPath("v%d".format(2))

    /**
     * A getter, not a stored value, so each use reads the current language from the settings.
     */
    private val languageCode: String get() = localeConfig.getLanguage2()

}
