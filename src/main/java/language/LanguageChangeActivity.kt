/*
 * Base activity that reacts to app-language changes and reports failed language submissions. A
 * LanguageChangeReceiver listens for the local "ACTION_LANGUAGE_CHANGED" broadcast only between
 * onResume and onPause. It calls back into onLanguageChanged, which reapplies the language through
 * the settings helper. Failures emitted by the view model's submit results become a notification
 * model that is passed to showDialog. Subclasses override showDialog, setLoading and isReady to
 * supply real behaviour.
 */
package language

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.events5.LanguageChangeListener
import app.events5.LanguageChangeReceiver
import app.format.DateTimeFormatting
import app.http3.HttpClientProvider
import app.notification.NotificationModel
import app.playback2.ReadyStateProvider
import app.settings3.AppSettings2
import app.settings3.SettingsHelper
import com.ralrevex.orionandroid.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import widget.listeners.MediaItem2

abstract class LanguageChangeActivity : MediaItem2, LanguageChangeListener, ReadyStateProvider {

    private val vppTvSharedSettings: HttpClientProvider by inject()
    val appLanguageManager: SettingsHelper by inject()
    val appLanguageStore: AppSettings2 by inject()
    private val vppManager: DateTimeFormatting by inject()

    private val viewModel: LanguageViewModel by viewModel()

    constructor(@LayoutRes resId: Int) : super(resId)

    /**
     * The receiver is created once per activity instance and holds this activity as its listener,
     * so the same object is registered and unregistered on each resume and pause.
     */
    private var languageReceiver: BroadcastReceiver = LanguageChangeReceiver(this)


    /**
     * Returns false unless a subclass overrides it.
     */
    override fun isReady(): Boolean = false

    override fun onLanguageChanged(newAppLanguage: String) {
        applyLanguage(newAppLanguage)
    }

    fun applyLanguage(newAppLanguage: String) {
        // revokePermission runs before checkPermissions. Both callbacks are
        // LanguageSuccessCallback instances bound to this activity.
        appLanguageManager.revokePermission(this, newAppLanguage)
        val successCallback = LanguageSuccessCallback(this)
        val failureCallback = LanguageSuccessCallback(this)
        appLanguageManager.checkPermissions(this, successCallback, failureCallback)
    }

    /**
     * Setting changes are ignored here.
     */
    override fun onSettingChanged(key: String?, newAppLanguage: String) {
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        // Results other than Failure are ignored.
        lifecycleScope.launch {
            viewModel.submitResults.collect { dataResult ->
                if (dataResult is SubmitResult.Failure) {
                    val model = NotificationModel(
                            2,
                            3,
                            0, null,
                            R.string.VP_APP_LANGUAGE_SUBMIT_FAILED, null,
                            0, null,
                            R.string.BUTTON_OK, null,
                            0, null, null, false, null,
                            0x7E6C
                    )
                    showDialog(model)
                }
            }
        }
    }

    /**
     * Does nothing by default, so the failure model is dropped unless a subclass displays it.
     */
    open fun showDialog(model: NotificationModel) {}

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so broadcasts sent while the activity is paused
        // are not delivered and each registration is matched by one unregistration.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(languageReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(languageReceiver, IntentFilter("ACTION_LANGUAGE_CHANGED"))
    }

    open fun setLoading(loading: Boolean) {}
}
