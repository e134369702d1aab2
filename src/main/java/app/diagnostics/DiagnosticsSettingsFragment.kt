/*
 * Fills the diagnostics settings screen with rows and lets the user copy them to the clipboard.
 * The rows cover build, device, OS, network, session, MQTT and set-top-box details. onViewCreated
 * builds every row once, reading lazily injected services. Most rows go in through
 * DiagnosticsInfoView.addProperty. The customer row is put straight into infoEntries at a computed
 * index, with the RecyclerView adapter told of the insert. The copy button's click listener calls
 * copyDiagnostics, which turns the same infoEntries list into plain text, so the copied text
 * follows the order the rows were added in.
 */
package app.diagnostics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.accessibility3.ButtonRoleDelegate
import app.activity.ActivityAccess
import app.box.RemoteBoxService
import app.fragment.applyAccessibilityDelegate
import app.metrics.StringCatalog
import app.offline.OfflineViewingSettings
import app.offline3.OfflineDownloadsManager
import app.permission.PermissionChecker
import app.session.Customer
import app.session5.SessionState
import app.tracking.TrackingReporter
import app.ui.BackOfficeFragment
import app.util.formatLocale
import app.util.getNetworkType
import app.util.isNetworkConnected
import app.util.showLongToast

import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.ui.settings.diagnostics.DiagnosticsInfoView
import com.ralrevex.orionandroid.ui.settings.diagnostics.DiagnosticsInfoView.PropertyType

import org.apache.commons.lang3.time.FastDateFormat
import org.koin.android.ext.android.inject

import session.MqttSession

import java.math.BigInteger
import java.net.InetAddress

internal class DiagnosticsSettingsFragment : BackOfficeFragment(R.layout.fragment_settings_diagnostics) {
    /**
     * Each dependency is a Koin Lazy, resolved on its first `.value` access rather than when the
     * fragment is built. This one only decides, in onStart, whether the screen sets its own title.
     */
    private val activityChecker: Lazy<ActivityAccess> = inject()

    private val boxProvider: Lazy<RemoteBoxService> = inject()

    private val analyticsTracker: Lazy<TrackingReporter> = inject()

    private val connectionState: Lazy<MqttSession> = inject()

    /**
     * Read twice in onViewCreated: once to decide whether the extra streaming row is added, and
     * again to choose the customer row's insert index. Both reads must agree or the row lands in
     * the wrong place.
     */
    private val featureToggle: Lazy<OfflineViewingSettings> = inject()

    private val offlineManager: Lazy<OfflineDownloadsManager> = inject()

    private val permissionManager: Lazy<PermissionChecker> = inject()

    private val webSessionConfig: Lazy<Customer> = inject()

    private val accessibilityProvider: Lazy<StringCatalog> = inject()

    override fun isMenuItemsHidden() = true

    override fun needShowDownloadBar() = false

    override fun needShowMinicompanionBar() = false

    /**
     * The title is set only when activityChecker.canOpen returns false for the host activity. A
     * detached fragment returns early and sets nothing.
     */
    override fun onStart() {
        super.onStart()
        val fac = activity ?: return
        if (!activityChecker.value.canOpen(fac)) {
            fac.setTitle(R.string.DIAGNOSTICS_INFO_SETTINGS_MENU_TITLE)
        }
    }

    /**
     * The order of the calls in this method is the order of the rows on screen and in the copied
     * text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val diagnosticsInfoView = view.findViewById<DiagnosticsInfoView>(R.id.diagnosticsInfoView)
        val applicationContext = diagnosticsInfoView.context.applicationContext
        diagnosticsInfoView.addProperty(applicationContext.getString(PropertyType.BUILD.titleRes), "4.34.0 Prod (4.34.23.104)")
        diagnosticsInfoView.addProperty(applicationContext.getString(PropertyType.DEVICE.titleRes), "${Build.MANUFACTURER} ${Build.MODEL}")
        diagnosticsInfoView.addProperty(
            applicationContext.getString(PropertyType.OS.titleRes),
            StringBuilder("Android ").append(Build.VERSION.RELEASE)
                .append(" (API ")
                .append(Build.VERSION.SDK_INT)
                .append(')')
                .toString()
        )
        diagnosticsInfoView.addProperty(applicationContext.getString(PropertyType.PLAYER.titleRes), "2.13.2")
        // This optional row shifts every later row down by one, which is why insertIndex below
        // depends on the same flag.
        if (featureToggle.value.isStreamingAllowed) {
            diagnosticsInfoView.addProperty(applicationContext.getString(PropertyType.BRIRIDOR.titleRes), offlineManager.value.providerId)
        }
        diagnosticsInfoView.addProperty(applicationContext.getString(PropertyType.CONVIVA.titleRes), "4.0.11.150")
        val diagnosticsTitleText = applicationContext.getString(PropertyType.CONNECTION_TYPE.titleRes)
        // Falls back to "Offline" when no network is connected. Mobile and WiFi get fixed labels;
        // any other type code is shown raw, e.g. type 9 gives "Unknown connection type (9)".
        val connectionStateText: String = if (isNetworkConnected(applicationContext)) {
            when (val networkSignal = getNetworkType(applicationContext)) {
                ConnectivityManager.TYPE_MOBILE -> "Mobile Connection"
                ConnectivityManager.TYPE_WIFI -> "WiFi".let { broadcastKind ->
                    val wifiSsid: String = runCatching {
                        val wm = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        wm.connectionInfo?.let { hostInfo ->
                            val supplicant = hostInfo.supplicantState ?: SupplicantState.INVALID
                            val ssidLabel = hostInfo.ssid ?: "N/A"
                            if (supplicant == SupplicantState.COMPLETED && ssidLabel != "<unknown ssid>") {
                                hostInfo.ssid
                            } else {
                                "N/A"
                            }
                        } ?: "N/A"
                    }.getOrDefault("N/A")

                    // Appends the SSID in parentheses, so an SSID of Home gives "WiFi - (Home)",
                    // and a failed lookup gives "WiFi - (N/A)".
                    broadcastKind.takeIf {
                        wifiSsid.isNotEmpty()
                    }?.plus(String.format(" - (%s)", wifiSsid.toString())) ?: broadcastKind
                }
                else -> String.format("Unknown connection type (%s)", networkSignal)
            }
        } else {
            "Offline"
        }
        diagnosticsInfoView.addProperty(diagnosticsTitleText, connectionStateText)
        val getLogoLabel = applicationContext.getString(PropertyType.CUSTOMER_ID.titleRes)
        // A purchased session shows the account type and any other session shows the anonymous
        // label. A null account type becomes "Unknown".
        val customerIdentifier = with(
            SessionState.getInstance()
        ) {
            if (isPurchased) {
                webSessionConfig.value.accountType
            } else {
                applicationContext.getString(R.string.DIAGNOSTICS_INFO_PROPERTY_ANONYMOUS)
            }
        } ?: "Unknown"

        // The rows added above number six (BUILD, DEVICE, OS, PLAYER, CONVIVA, CONNECTION_TYPE),
        // or seven with the streaming row. The index therefore places the customer row right after
        // the connection type row.
        val insertIndex = if (featureToggle.value.isStreamingAllowed) 7 else 6
        diagnosticsInfoView.infoEntries.add(insertIndex, Pair(getLogoLabel, customerIdentifier))

        // Since we we insert we need to notify Recycler that adapter need to handle changes
        diagnosticsInfoView.findViewById<RecyclerView>(R.id.recyclerView).adapter?.let {
            // Writing to infoEntries directly does not go through addProperty, so the adapter has
            // to be told about the new position itself to redraw.
            it.notifyItemInserted(insertIndex)
        }

        // A snapshot taken once when the view is created; the row is not updated if the MQTT state
        // changes later.
        val mqttConnectionState = if (connectionState.value.isConnected) {
            "CONNECTED"
        } else {
            "DISCONNECTED"
        }
        val label = applicationContext.getString(PropertyType.MQTT_BROKER.titleRes)
        diagnosticsInfoView.addProperty(label, mqttConnectionState)

        val deviceIpLabel = applicationContext.getString(PropertyType.DEVICE_IP.titleRes)

        // An address is looked up only over WiFi. Offline or mobile connections show "Unknown".
        val ipAddress = if (isNetworkConnected(applicationContext)) {
            when (val connectionKind = getNetworkType(applicationContext)) {
                // Gives an empty string when connection info is null, when the supplicant state is
                // not COMPLETED, when the address conversion yields null, or when any step throws.
                ConnectivityManager.TYPE_WIFI -> runCatching {
                    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    wifiManager.connectionInfo?.let { connectionInfo ->

                        val linkStatus = connectionInfo.supplicantState ?: SupplicantState.INVALID

                        linkStatus.takeIf {
                            it == SupplicantState.COMPLETED
                        }?.let {

                            // WifiInfo reports the address in little-endian byte order
                            val int32Value = connectionInfo.ipAddress
                            // The signed int is widened to a Long, and its BigInteger bytes are
                            // handed to InetAddress to get a dotted string. The segments are then
                            // put in reverse order before joining.
                            val intValue = BigInteger.valueOf(int32Value.toLong())
                            val ipBytes = intValue.toByteArray()
                            val addressOfIpAddressV4 = InetAddress.getByAddress(ipBytes)
                            val ipAddr = addressOfIpAddressV4.hostAddress?.split(".")?.onEach {
                                it.reversed()
                            }?.asReversed()?.joinToString(".")
                            ipAddr
                        }
                    } ?: ""
                }.getOrDefault("").toString()

                else -> "Unknown"
            }
        } else {
            "Unknown"
        }
        diagnosticsInfoView.addProperty(deviceIpLabel, ipAddress)
        // The last-sync row appears only for devices that pass the permission check. A time of 0
        // or below shows "No attempt", and a timestamp the formatter rejects is shown as its raw
        // number.
        if (permissionManager.value.isDeviceAllowed) {
            diagnosticsInfoView.addProperty(
                applicationContext.getString(PropertyType.SSDP_STATUS.titleRes),
                (boxProvider.value.getLastSyncTime()).takeIf {
                    it > 0
                }?.let { seed ->
                    kotlin.runCatching {
                        FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss zzz").format(seed)
                    }.getOrElse {
                        seed.toString()
                    }
                } ?: "No attempt"
            )
        }
        // Builds one DiagnosticBoxInfo per box. Every branch that finds no box falls through to
        // the single placeholder below, so the loop always adds at least one status and time pair.
        val boxDevices: List<DiagnosticBoxInfo> = boxProvider.value.let { remoteDeviceModelList ->
            if (permissionManager.value.isDeviceAllowed) {
                // Allowed devices get every matching box with its IP, using "Unknown" when the IP
                // is null or empty. The name comes from resolveDeviceKey with "Unknown box" as a
                // null fallback, and the age is formatted like the sync time above.
                remoteDeviceModelList.getDevicesByType(
                    0,
                    listOf("EOS", "HZN3PLUS"),
                    4
                ).takeIf {
                    it.isNotEmpty()
                }?.map { rdm ->
                    DiagnosticBoxInfo(
                        rdm.id,
                        rdm.ip.takeIf { it.isNullOrEmpty().not() } ?: "Unknown",
                        remoteDeviceModelList.resolveDeviceKey(
                            listOf("EOS", "HZN3PLUS"),
                            rdm.id, "Unknown"
                        ) ?: "Unknown box",
                        remoteDeviceModelList.getDeviceAge(rdm.id).takeIf { it > 0 }?.let { seed ->
                            kotlin.runCatching {
                                FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss zzz").format(seed)
                            }.getOrElse {
                                seed.toString()
                            }
                        } ?: "No attempt"
                    )
                }
            } else {
                // Without permission only the first entry of the device page is used, and its IP
                // is left empty, so no IP row is added for it.
                remoteDeviceModelList.getDevicePage(0, 0).takeIf { it.isNotEmpty() }?.let {
                    it[0]
                }?.let { model ->
                    listOf(
                        DiagnosticBoxInfo(
                            model.id, "", remoteDeviceModelList.resolveDeviceKey(
                                listOf("EOS", "HZN3PLUS"),
                                model.id, "Unknown"
                            ) ?: "Unknown box", remoteDeviceModelList.getDeviceAge(model.id).takeIf { it > 0 }?.let { seed ->
                                kotlin.runCatching {
                                    FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss zzz").format(seed)
                                }.getOrElse {
                                    seed.toString()
                                }
                            } ?: "No attempt"
                        )
                    )
                }
            }
        } ?: listOf(
            DiagnosticBoxInfo(
                "",
                "",
                "Unknown",
                "No attempt"
            )
        )
        // With more than one box the CPE labels carry a 1-based number, e.g. the second box's
        // pattern is filled with " 2 "; with one box the number is left out.
        val isMultiBox = boxDevices.size > 1
        val cpeStatusLabel = applicationContext.getString(PropertyType.MQTT_CPE_STATUS.titleRes)
        val updateTimeStamp =
            applicationContext.getString(PropertyType.MQTT_STATUS_UPDATE_TIMESTAMP.titleRes)
        boxDevices.forEachIndexed { boxIndex, info ->
            when {
                isMultiBox -> {
                    // The ID and IP rows are skipped when empty, but the status and update-time
                    // rows are always added for each box.
                    if (info.deviceId.isNotEmpty()) {
                        diagnosticsInfoView.addProperty("CPE%sID".formatLocale(" ${boxIndex + 1} "), info.deviceId)
                    }
                    if ((info.deviceIp?.length ?: 0) > 0) {
                        diagnosticsInfoView.addProperty("CPE%sIP".formatLocale(" ${boxIndex + 1} "), info.deviceIp.orEmpty())
                    }
                }
                else -> {
                    if (info.deviceId.isNotEmpty()) {
                        diagnosticsInfoView.addProperty("CPE%sID".formatLocale(" "), info.deviceId)
                    }
                    if ((info.deviceIp?.length ?: 0) > 0) {
                        diagnosticsInfoView.addProperty("CPE%sIP".formatLocale(" "), info.deviceIp.orEmpty())
                    }
                }
            }
            diagnosticsInfoView.addProperty(cpeStatusLabel, info.deviceStatus)
            diagnosticsInfoView.addProperty(updateTimeStamp, info.deviceStatusUpdateTime)
        }
        // Used as the clip label and the toast text for the copy action.
        val messageBroadcastChannelLabel = getString(R.string.DIAGNOSTICS_INFO_SETTINGS_MENU_TITLE)
        val messageBroadcastChannelMessage = getString(R.string.DIAGNOSTICS_INFO_COPY_RESULT_MESSAGE)
        val clipboardManager = diagnosticsInfoView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy view gets a button role for accessibility so it is announced as a button.
        val copyLabel = view.findViewById<TextView>(R.id.copyView).also {
            it.applyAccessibilityDelegate(ButtonRoleDelegate(accessibilityProvider.value.accessibilityStrings.buttonLabel))
        }
        copyLabel.setOnClickListener {
            copyDiagnostics(
                this,
                clipboardManager,
                messageBroadcastChannelLabel,
                diagnosticsInfoView,
                copyLabel,
                messageBroadcastChannelMessage
            )
        }
        view.findViewById<TextView>(R.id.labelInformationView).also {
            // The heading description is built from the label's text at view creation; it does not
            // follow later text changes.
            it.contentDescription = accessibilityProvider.value.accessibilityStrings.getHeadingText(it.text.toString())
        }
    }

    companion object {
        const val defaultValue = 0

        /**
         * Called from the copy button's click listener. It reports to the analytics tracker first,
         * then writes every row of infoEntries as "title : value" lines into a plain-text clip,
         * and confirms with a long toast. An empty list still sets a clip holding an empty string.
         */
        @JvmStatic
        fun copyDiagnostics(
            fragment: DiagnosticsSettingsFragment,
            clipboardManager: ClipboardManager,
            label: String,
            diagnosticsInfoView: DiagnosticsInfoView,
            copyView: TextView,
            copyResultMessage: String,
        ) {
            fragment.analyticsTracker.value.onAppForeground()
            val messageBuilder = StringBuilder()
            // Reads infoEntries in list order, so the customer row inserted by index appears in
            // the same place as on screen.
            for (entry in diagnosticsInfoView.infoEntries) {
                messageBuilder.append("")
                messageBuilder.append(entry.first)
                messageBuilder.append("")
                messageBuilder.append(" : ")
                messageBuilder.append(entry.second)
                messageBuilder.append("\n")
            }
            val message = messageBuilder.toString()
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, message))

            copyView.context.showLongToast(copyResultMessage)
        }
    }
}
