package app.optin2

import android.os.Bundle
import android.os.Handler
import android.widget.CompoundButton
import app.receiver.HandlerResultReceiver
import app.recording2.RecordingUtils
import by.eltafen.android.xcore.exception.BackOfficeChangedException
import com.ralrevex.horizon.ui.views.SilentSwitchCompat

/**
 * Handles the back office response for an opt-in switch toggle.
 *
 * On success the new opted-in / opted-out value is stored and a successful
 * result is broadcast. On error a failed result is broadcast (except for
 * [BackOfficeChangedException]) and the switch is reset to the stored value.
 */
class OptInSwitchReceiver(
    private val mFragment: RecommendationSettingsFragment2,
    private val mIsOptedIn: Boolean,
    private val mSwitch: CompoundButton,
    handler: Handler,

    ) : HandlerResultReceiver(handler) {

    override fun onSuccess(resultData: Bundle) {
        // Stored only after the back office confirms, so onError can reset the switch from the
        // last confirmed value.
        mFragment.horizonConfig.optInSetting().save(if (mIsOptedIn) "optedIn" else "optedOut")
        RecordingUtils.broadcastOptInResult(true)
    }

    override fun onError(e: Exception) {
        // A BackOfficeChangedException sends no failed broadcast, but the switch is still reset
        // below.
        if (e !is BackOfficeChangedException) {
            RecordingUtils.broadcastOptInResult(false)
        }
        (mSwitch as SilentSwitchCompat).setCheckedSilently("optedIn" == mFragment.horizonConfig.optInSetting().read())
    }
}
