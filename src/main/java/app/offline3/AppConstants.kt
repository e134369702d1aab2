/*
 * Builds intent action names and a content provider authority by prefixing the application id,
 * which is read by reflection from the app's BuildConfig class.
 */
package app.offline3

object AppConstants {
    /**
     * This must be initialized before the strings below, because their initializers run in
     * declaration order and read it.
     */
    val applicationId: String? = readApplicationId()
    @JvmField val VIRTUOSO_PROVIDER_AUTHORITY = "${AppConstants.applicationId}.virtuoso.content.provider"

    @JvmField val assetExpiredAction: String = "$applicationId.ASSET_EXPIRED"
    @JvmField val insufficientStorageAction: String = "$applicationId.INSUFFICIENT_STORAGE"
    @JvmField val disableNotificationsAction: String = "$applicationId.INTENT_DISABLE_NOTIFICATIONS"
    @JvmField val enableNotificationsAction: String = "$applicationId.INTENT_ENABLE_NOTIFICATIONS"
    @JvmField val deleteAssetAction: String = "$applicationId.INTENT_DELETE_ASSET"
    @JvmField val updateLocaleAction: String = "$applicationId.UPDATE_LOCALE"


    /**
     * Any exception, such as a missing class or field or a failed cast, yields null. The templates
     * above then start with the text "null".
     */
    private fun readApplicationId(): String? {
        return try {
            val clazz = Class.forName("com.ralrevex.orionandroid.BuildConfig")
            val applicationId = clazz.getField("APPLICATION_ID");
            applicationId.get(null) as String?
        } catch (e: Exception) {
            e.message
            null
        }

    }
}
