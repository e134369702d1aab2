package app.offline3

object AppConstants {
    /**
     * Read by reflection, this is null when the class or field is missing, and every string below
     * then begins with "null".
     */
    val applicationId: String? = readApplicationId()
    /**
     * Object properties initialise in declaration order, so these must stay below applicationId.
     */
    @JvmField val VIRTUOSO_PROVIDER_AUTHORITY = "${AppConstants.applicationId}.virtuoso.content.provider"

    val assetExpiredAction: String = "$applicationId.ASSET_EXPIRED"
    val insufficientStorageAction: String = "$applicationId.INSUFFICIENT_STORAGE"
    val disableNotificationsAction: String = "$applicationId.INTENT_DISABLE_NOTIFICATIONS"
    val enableNotificationsAction: String = "$applicationId.INTENT_ENABLE_NOTIFICATIONS"
    val deleteAssetAction: String = "$applicationId.INTENT_DELETE_ASSET"
    val updateLocaleAction: String = "$applicationId.UPDATE_LOCALE"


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
