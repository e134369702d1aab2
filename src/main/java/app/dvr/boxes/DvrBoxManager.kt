/*
 * Keeps the customer's DVR boxes in memory and answers device queries from them, combining three
 * sources: loaded box rows, HZN smart-card IP updates and per-device EOS status pushes. Box rows
 * are loaded through observeBoxes, either when an observer registers through onReceive or when the
 * DvrMediaBox content URI changes, and the result is stored in boxes. Every device listing goes
 * through getDevicesFiltered, which filters by group, capability and mode, maps each row with
 * remoteDeviceMapper and then sorts. onBoxUpdated records EOS statuses in eosBoxes and starts SSDP
 * discovery, and HznBoxListener writes the results into discoveredSsdpEosBoxes. StartupTask
 * depends on boxes being loaded, because the listeners it registers depend on which box types
 * exist.
 */
package app.dvr.boxes

import android.content.Context
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.box.BoxSyncCallback
import app.box.EosBoxCallbacks
import app.box.EosBoxListener
import app.box.RemoteBoxService
import app.boxes.BoxConnection
import app.boxes.BoxListener
import app.util4.DefaultValueMap
import app.cq5.ConfigProvider
import app.theme2.CursorUtils
import app.session5.AccountCapabilities
import app.task.CancellableTask
import app.task.DefaultActiveSubscriber
import app.task.Subscriber
import app.task.TaskFactory
import app.util.newConcurrentSet
import capabilities.DeviceFeatures
import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox
import com.ralrevex.orionandroid.dbentities.dvr.DvrProfile
import com.ralrevex.orionandroid.model.boxes.DvrBoxModel
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel
import com.ralrevex.orionandroid.model.boxes.hzn.HznBoxDetails
import com.ralrevex.orionandroid.model.dvr.BoxType
import dial.discovery.BoxDiscovery
import org.koin.core.KoinComponent
import org.koin.core.inject
import personalization.PersonalizationCustomerCalls
import playback.push.BoxListenerRegistry
import playback.push.EosBoxClientApi
import ssdp.Heartbeat
import time.ClockService

internal class DvrBoxManager(context: Context,
                             configuration: DeviceFeatures,
                             private val eosBoxController: BoxDiscovery,
                             @JvmField val hznBoxesController: BoxConnection,
                             @JvmField val eosBoxListeners: BoxListenerRegistry,
                             private val countryConfig: ConfigProvider,
                             private val lukewarmStateHandler: EosBoxCallbacks,
                             private val lukewarmStateHandlerSilent: EosBoxListener,
                             private val controlPointLastRetryTimeHolder: Heartbeat,
                             @JvmField val appConfig: AccountCapabilities)
    :RemoteBoxService, BoxListener, EosBoxClientApi.BoxListener, KoinComponent {
    private val profileLazy: PersonalizationCustomerCalls by inject()
    private val boxSettingsLazy: ClockService by inject()
    private val hznListener = HznBoxListener()
    /**
     * Maps a smart card id to the IP reported by the latest HZN update. onBoxesUpdated rebuilds it
     * in full, and isBoxAvailable uses it to decide whether an HZN box is available.
     */
    @JvmField val smartCardIps = hashMapOf<String, String>()
    /**
     * Holds the last EosBoxModel pushed for each device id. onBoxUpdated only stores it when the
     * id matches a loaded box's physicalDeviceId, and EosClearListener empties it whenever the EOS
     * connection changes.
     */
    @JvmField val eosBoxes = hashMapOf<String, EosBoxModel>()
    /**
     * Holds the device-id-to-IP entries found by SSDP discovery. It is created on first access
     * with configuration.getFeatureTitle() passed to DefaultValueMap, and HznBoxListener rebuilds
     * it on each discovery result.
     */
    val discoveredSsdpEosBoxes by lazy { DefaultValueMap<String, String>(configuration.getFeatureTitle()) }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val observers: MutableSet<BoxSyncCallback> = newConcurrentSet()
    @JvmField val contentObserver: ContentObserver = DvrMediaObserver(mainHandler)
    @JvmField val eosClearListener: EosBoxClientApi.ConnectionListener = EosClearListener()
    @JvmField val startupTask: () -> Unit = StartupTask()
    /**
     * Started by onReceive when no boxes are loaded yet; cachedBoxesRequest below is the one used
     * when content changes.
     */
    @JvmField val boxesRequest: CancellableTask<List<DvrBoxModel>> = TaskFactory.Companion.newInstance(DvrBoxesQueryTask()).build() as CancellableTask<List<DvrBoxModel>>
    private val cachedBoxesRequest: CancellableTask<List<DvrBoxModel>> = TaskFactory.Companion.newInstance(DvrBoxesTask(emptyArray(), 1)).build() as CancellableTask<List<DvrBoxModel>>
    /**
     * Maps a device id to the boxSettingsLazy.lastSyncTime at its most recent onBoxUpdated;
     * getDeviceAge reads it.
     */
    private val deviceTimestamps = linkedMapOf<String, Long>()

    /**
     * Set by removeDevice and replaced on every successful load; getDeviceId falls back to a
     * computed box when it is null or empty.
     */
    private var selectedBoxId: String? = null
    @JvmField var boxes: List<DvrBoxModel>? = null

    init {
        // The true flag also delivers changes to URIs below DvrMediaBox.URI, and each change
        // reloads the boxes through DvrMediaObserver.
        context.contentResolver.registerContentObserver(DvrMediaBox.URI, true, contentObserver)
        LocalBroadcastManager.getInstance(context).registerReceiver(BoxStateReceiver(this), IntentFilter(INTENT_LOGIN_STATUS_CHANGED))
    }

    // Converts a stored box into its remote device representation.
    private val remoteDeviceMapper: (DvrBoxModel) -> RemoteDeviceModel = { dvrBoxModel ->
        val customerDefinedName = dvrBoxModel.customerDefinedName
        val description = dvrBoxModel.description
        val name = when {
            // A customer-defined name wins over the description, and an empty string is used when
            // both are null or empty.
            !customerDefinedName.isNullOrEmpty() -> customerDefinedName
            !description.isNullOrEmpty() -> description
            else -> ""
        }
        val id = if (isEosFamily(dvrBoxModel.boxType)) {
            // EOS-family boxes are identified by physical device id and all others by smart card
            // id; getDeviceId, findDevice and getDeviceName compare against this id.
            dvrBoxModel.physicalDeviceId ?: ""
        } else {
            // Produces the ip field: EOS and HZN3PLUS boxes (matched through BoxType.value()) read
            // the SSDP discovery map, and other types read smartCardIps, which gives null when the
            // card has not been reported.
            dvrBoxModel.smartCardIdAsString
        }
        val boxType = dvrBoxModel.boxType
        val isAvailable = isBoxAvailable(dvrBoxModel)
        val ip = when (dvrBoxModel.boxType) {
            BoxType.EOS.value(), BoxType.HZN3PLUS.value() -> {
                val physicalDeviceId = dvrBoxModel.physicalDeviceId
                discoveredSsdpEosBoxes[physicalDeviceId]!!
            }
            else -> smartCardIps[dvrBoxModel.smartCardIdAsString]
        }
        val status = findDeviceId(listOf(dvrBoxModel.boxType), id)
        val isLocalDvrCompatible = dvrBoxModel.isLocalDvrCompatible
        val isEosReachable = when (dvrBoxModel.boxType) {
            // The same rule as isBoxAvailable's EOS branch, so network standby also counts as
            // reachable.
            BOX_TYPE_HZN3PLUS, BOX_TYPE_EOS -> eosBoxes[dvrBoxModel.physicalDeviceId]?.status?.let { eosStatus ->
                eosStatus in arrayOf(STATUS_ONLINE_RUNNING, STATUS_ONLINE_STANDBY, STATUS_OFFLINE_NETWORK_STANDBY)
            } ?: false
            else -> false
        }
        RemoteDeviceModel(id, boxType, name, ip, status, isLocalDvrCompatible, isAvailable, isEosReachable,
                ff0.e(dvrBoxModel.prePadding, dvrBoxModel.postPadding))
    }

    /**
     * Only records the id; getDeviceId returns it until the next successful load replaces it.
     */
    override fun removeDevice(boxId: String) {
        selectedBoxId = boxId
    }

    /**
     * When the request is already running, it attaches a one-shot subscriber that removes itself
     * after the first result or error and only calls onComplete on a result; storing boxes is left
     * to the subscriber that started the run. Otherwise it starts the request itself.
     */
    fun observeBoxes(request: CancellableTask<List<DvrBoxModel>>, onComplete: (() -> Unit)?) {
        if (request.isRunning) {
            request.subscribe(object: Subscriber<List<DvrBoxModel>> {
                override fun onError(e: Throwable?) {
                    request.unsubscribe(this)
                }
                override fun onResult(result: List<DvrBoxModel>) {
                    request.unsubscribe(this)
                    onComplete?.invoke()
                }

            })
        } else {
            request.start(object: DefaultActiveSubscriber<List<DvrBoxModel>>() {
                // On error, boxes, the selection and onComplete are all left untouched.
                override fun onError(t: Throwable?) {}
                override fun onResult(result: List<DvrBoxModel>) {
                    boxes = result
                    // A successful load replaces any id set through removeDevice with the
                    // cached customer's default. A failure here leaves the selection unchanged.
                    runCatching {
                        profileLazy.cachedCustomer?.also {
                            selectedBoxId = it.defaultBoxId
                        }
                    }
                    // Observers and onComplete run on the main looper through BoxUpdateRunnable,
                    // after boxes already holds the new list.
                    mainHandler.post(BoxUpdateRunnable(onComplete, this@DvrBoxManager, result))
                }
            })
        }
    }

    override fun setDeviceStatus(boxId: String, status: Int) {
        // Writes the status into postPadding of the first loaded box with this physical id, and
        // does nothing when no box matches or nothing is loaded.
        boxes?.find { it.physicalDeviceId == boxId }?.postPadding = status
    }

    override fun findDeviceId(deviceGroup: List<String>, deviceId: String): String? {
        return resolveDeviceKey(deviceGroup, deviceId, STATUS_OFFLINE)
    }

    override fun resolveDeviceKey(deviceGroup: List<String>, deviceId: String, defaultStatus: String): String? {
        return when {
            // all() is true for an empty group, so an empty list also takes the eosBoxes lookup.
            // Example: ["EOS"] with no pushed status gives defaultStatus, while ["HZN"] or
            // ["EOS","HZN"] gives null.
            deviceGroup.all { isEosFamily(it) } -> eosBoxes[deviceId]?.status ?: defaultStatus
            else -> null
        }
    }

    override fun getDevicePage(mode: Int, sort: Int): List<RemoteDeviceModel> {
        // DEVICE_UNDEFINED as the single group element disables type filtering, and -1 disables
        // the capability check.
        return getDevicesFiltered(mode, sort, listOf(DEVICE_UNDEFINED), -1)
    }

    override fun findDevice(deviceGroup: List<String>, deviceId: String): RemoteDeviceModel? {
        return getDevicesSorted(ALL_DEVICES, SORT_NATURAL, deviceGroup).find { it.id == deviceId }
    }

    override fun updateDeviceState(boxId: String, status: Int) {
        // Unlike setDeviceStatus, this writes prePadding.
        boxes?.find { it.physicalDeviceId == boxId }?.prePadding = status
    }

    override fun getDeviceToken(deviceId: String?): String? {
        // Returns the customer-defined name of the box with this physical id, or null when there
        // is no match or the name is absent.
        return boxes?.find { deviceId == it.physicalDeviceId }?.customerDefinedName
    }

    override fun isUpdateAvailable(): Boolean {
        // True when any EOS-family box is loaded in any state, appConfig reports connected, and a
        // non-empty country code is configured. StartupTask uses this to decide whether to
        // register for EOS pushes.
        return hasDevice(ALL_DEVICES, listOf(BOX_TYPE_HZN3PLUS, BOX_TYPE_EOS))
                && appConfig.isConnected
                && !countryConfig.countryCode.isNullOrEmpty()
    }

    override fun isConnected(): Boolean {
        return !boxes.isNullOrEmpty()
    }

    override fun isRebootRequired(): Boolean {
        // True only when at least two EOS-family boxes are loaded, whatever their state.
        return getDevicesByType(ALL_DEVICES, listOf(BOX_TYPE_EOS, BOX_TYPE_HZN3PLUS), -1).size > 1
    }

    override fun isDeviceSupported(mode: Int, deviceGroup: List<String>, capability: Int): Boolean {
        // && binds tighter than ||, so the group test reads (single UNDEFINED element) OR (type in
        // group), and the mode test reads ALL, or AVAILABLE and available, or EOS_ONLINE and
        // online. Any other mode value matches no box. It gives false when nothing is loaded, and
        // it uses the same predicate as getDevicesFiltered.
        return boxes?.any{ (deviceGroup.size == 1 && deviceGroup.first() == DEVICE_UNDEFINED || it.boxType in deviceGroup)
                && (capability == -1 || supportsCapability(capability, it))
                && (mode == ALL_DEVICES || mode == AVAILABLE_DEVICES && isBoxAvailable(it) || mode == EOS_ONLINE && isEosBoxOnline(it)) } ?: false
    }

    fun supportsCapability(capability: Int, model: DvrBoxModel): Boolean {
        return when (capability) {
            // EOS-family boxes always count as able to tune and push, while reminders, recordings
            // and local DVR rely on the row's flags alone. An unknown capability returns false.
            CAPABILITY_TUNE ->
                isEosFamily(model.boxType) || model.isRemoteTuneCapable
            CAPABILITY_PUSH ->
                isEosFamily(model.boxType) || model.isRemotePushCapable
            CAPABILITY_REMINDER ->
                model.isRemoteReminderCapable
            CAPABILITY_RECORDING ->
                model.isRemoteRecordingCapable
            CAPABILITY_LOCAL_DVR ->
                model.isLocalDvrCompatible
            else ->
                false
        }
    }

    override fun getDevicesSorted(mode: Int, sort: Int, deviceGroup: List<String>): List<RemoteDeviceModel> {
        return getDevicesFiltered(mode, sort, deviceGroup, -1)
    }

    override fun getDevicesByType(mode: Int, deviceGroup: List<String>, capability: Int): List<RemoteDeviceModel> {
        return getDevicesFiltered(mode, SORT_NATURAL, deviceGroup, capability)
    }

    override fun getEosBox(smartcardId: String): EosBoxModel? {
        return eosBoxes[smartcardId]
    }

    override fun isDeviceOnline(mode: Int, capability: Int): Boolean {
        return isDeviceSupported(mode, listOf(DEVICE_UNDEFINED), capability)
    }

    override fun hasDevice(mode: Int, deviceGroup: List<String>): Boolean {
        return isDeviceSupported(mode, deviceGroup, -1)
    }

    fun isBoxAvailable(model: DvrBoxModel): Boolean {
        return when (model.boxType) {
            // EOS-family boxes count as available in running, standby or network-standby state,
            // and as unavailable when no status has been pushed.
            BOX_TYPE_EOS, BOX_TYPE_HZN3PLUS -> eosBoxes[model.physicalDeviceId]?.status?.let { status ->
                status in arrayOf(STATUS_ONLINE_RUNNING, STATUS_ONLINE_STANDBY, STATUS_OFFLINE_NETWORK_STANDBY)
            } ?: false
            // These types always count as available.
            BOX_TYPE_D4A, BOX_TYPE_DAWN -> true
            // An HZN box is available only while its smart card appears in the latest HZN update.
            BOX_TYPE_HZN -> isDeviceRegistered(model.smartCardIdAsString)
            else -> false
        }
    }

    fun isEosBoxOnline(model: DvrBoxModel): Boolean {
        return when (model.boxType) {
            // Narrower than isBoxAvailable: network standby does not count as online.
            BOX_TYPE_HZN3PLUS, BOX_TYPE_EOS -> eosBoxes[model.physicalDeviceId]?.status?.let { status ->
                status in arrayOf(STATUS_ONLINE_RUNNING, STATUS_ONLINE_STANDBY)
            } ?: false
            else -> false
        }
    }

    private fun isEosFamily(boxType: String?): Boolean {
        return BOX_TYPE_EOS == boxType || BOX_TYPE_HZN3PLUS == boxType
    }

    private fun allSsdpBoxesDiscovered(): Boolean {
        // Compares counts only. Example: two entries in eosBoxes and two discovered entries count
        // as complete, whichever ids they hold.
        return eosBoxes.size == discoveredSsdpEosBoxes.size
    }

    override fun isSyncing(): Boolean {
        // Like isRebootRequired, but only counts EOS-family boxes that are local-DVR compatible.
        return getDevicesByType(ALL_DEVICES, listOf(BOX_TYPE_EOS, BOX_TYPE_HZN3PLUS), CAPABILITY_LOCAL_DVR).size > 1
    }

    override fun isPoweredOn(): Boolean {
        // True when at least one loaded box of any type is available.
        return getDevicePage(AVAILABLE_DEVICES, SORT_NATURAL).isNotEmpty()
    }

    override fun onBoxesUpdated(devices: Set<HznBoxDetails>) {
        smartCardIps.clear()
        // Entries with a null or empty smart card id or a null IP are skipped, so they never count
        // as registered.
        devices.filter { !it.smartCardId.isNullOrEmpty() }.forEach {
            smartCardIps[it.smartCardId ?: return@forEach] = it.ip ?: return@forEach
        }
    }

    override fun getLastSyncTime(): Long {
        return controlPointLastRetryTimeHolder.lastSeen
    }

    override fun isDeviceRegistered(smartCardId: String): Boolean {
        return smartCardId in smartCardIps
    }

    override fun getDeviceName(deviceId: String): String? {
        return getDevicePage(ALL_DEVICES, SORT_NATURAL).find { it.id == deviceId }?.type
    }

    /**
     * Registers the observer. Nothing else happens unless appConfig.isParentalLocked is true. With
     * boxes already loaded, it runs startup, clears observers and may notify the DVR profile at
     * once; otherwise an enabled observer triggers a load that runs startupTask when it finishes.
     */
    override fun onReceive(element: BoxSyncCallback) {
        observers += element
        if (appConfig.isParentalLocked) {
            boxes?.also {
                startupTask.invoke()
                notifyObservers()
                refreshDvrProfile(it)
            } ?: run {
                if (element.isEnabled) {
                    observeBoxes(boxesRequest, startupTask)
                }
            }
        }
    }

    override fun onSend(element: BoxSyncCallback) {
        observers.remove(element)
    }

    fun hasRegisteredListener() = this in eosBoxListeners.boxListeners

    fun notifyObservers() {
        // Each registered observer's clear() is called, including observers added by earlier
        // onReceive calls.
        observers.forEach {
            it.clear()
        }
    }

    fun refreshDvrProfile(list: List<DvrBoxModel>) {
        val hasEosBox = list.any { it.boxType == BOX_TYPE_EOS }
        // Only a list holding a plain EOS box counts; HZN3PLUS does not.
        if (appConfig.isRecordable && hasEosBox) {
            CursorUtils.notifyChange(DvrProfile.URI)
        }
    }

    override fun onBoxUpdated(boxModel: EosBoxModel) {
        // Recorded before the match against loaded boxes, so a device that is not loaded still
        // gets an age.
        deviceTimestamps[boxModel.deviceId] = boxSettingsLazy.lastSyncTime
        var isStateChanged = false
        boxes?.forEach {
            val deviceId = boxModel.deviceId
            if (deviceId == it.physicalDeviceId) {
                // The flag is true only for a move from a known status that was neither running
                // nor standby into running or standby. Example: OFFLINE to ONLINE_RUNNING gives
                // true, no previous status gives false, and ONLINE_STANDBY to ONLINE_RUNNING gives
                // false.
                isStateChanged = eosBoxes[boxModel.deviceId]?.status.let { currentStatus -> currentStatus != null && currentStatus != boxModel.status && currentStatus != STATUS_ONLINE_RUNNING && currentStatus != STATUS_ONLINE_STANDBY
                        && (boxModel.status == STATUS_ONLINE_RUNNING || boxModel.status == STATUS_ONLINE_STANDBY) }
                eosBoxes[deviceId] = boxModel

                // Offline or network-standby boxes are removed from discovery by their physical
                // id.
                if (boxModel.status == STATUS_OFFLINE || boxModel.status == STATUS_OFFLINE_NETWORK_STANDBY) {
                    eosBoxController.removeBySmartCardId(it.physicalDeviceId)
                }
            }
        }
        // Discovery only continues while at least one EOS-family box is online and some pushed box
        // has no SSDP entry yet. While the EOS handler reports busy, the search uses wake-on-LAN;
        // the isStateChanged flag is passed along as well.
        if (isDeviceSupported(EOS_ONLINE, listOf(BOX_TYPE_EOS, BOX_TYPE_HZN3PLUS), -1)) {
            if (!allSsdpBoxesDiscovered()) {
                lukewarmStateHandler.onBoxChanged(boxModel)
                lukewarmStateHandlerSilent.onBoxSelected(boxModel)
                eosBoxController.searchBoxes(when {
                    lukewarmStateHandler.isBoxBusy -> BoxDiscovery.SearchPolicy.WAKE_ON_LAN
                    else -> BoxDiscovery.SearchPolicy.COMMON
                }, hznListener, isStateChanged)
            }
        } else {
            // With no EOS-family box online, the discovery listener is detached and the discovered
            // IPs are dropped.
            eosBoxController.removeListener(hznListener)
            discoveredSsdpEosBoxes.clear()
        }
    }

    override fun getDeviceAge(deviceId: String): Long {
        // Long.MIN_VALUE means no status push has been seen for this id.
        return deviceTimestamps[deviceId] ?: Long.MIN_VALUE
    }

    override fun getDevicesPage(mode: Int, sort: Int, capability: Int): List<RemoteDeviceModel> {
        return getDevicesFiltered(mode, sort, listOf(DEVICE_UNDEFINED), capability)
    }

    override fun getDevicesFiltered(mode: Int, sort: Int, deviceGroup: List<String>, capability: Int): List<RemoteDeviceModel> {
        return boxes?.filter {
            (deviceGroup.size == 1 && deviceGroup.first() == DEVICE_UNDEFINED || it.boxType in deviceGroup)
                    && (capability == -1 || supportsCapability(capability, it))
                    && (mode == ALL_DEVICES || mode == AVAILABLE_DEVICES && isBoxAvailable(it) || mode == EOS_ONLINE && isEosBoxOnline(it))
        }?.map(remoteDeviceMapper)?.sortedWith<RemoteDeviceModel>(when (sort) {
            // Sorts available devices ahead of unavailable ones.
            SORT_AVAILABLE_FIRST -> RemoteDeviceComparator<RemoteDeviceModel>(RemoteDeviceComparator.SORT_AVAILABLE)
            // Orders by status rank followed by the name.
            SORT_BY_STATUS -> compareBy<RemoteDeviceModel> { device ->
                when (device.status) {
                    // The rank is joined to the name and compared as text. Example: status
                    // ONLINE_STANDBY with name "Den" gives "1Den", which sorts after "0Zed". A
                    // null or other status gives rank 3.
                    STATUS_ONLINE_RUNNING -> 0
                    STATUS_ONLINE_STANDBY -> 1
                    STATUS_OFFLINE_NETWORK_STANDBY -> 2
                    else -> 3
                }.toString() + device.name
            }
            else -> RemoteDeviceComparator<RemoteDeviceModel>(RemoteDeviceComparator.SORT_NATURAL)
        }) ?: emptyList()
    }

    override fun getDeviceId(): String? {
        // Falls back to the first loaded EOS-family box with local DVR support, in list order;
        // null when no such box exists.
        return selectedBoxId?.takeIf { it.isNotEmpty() } ?: getDevicesFiltered(ALL_DEVICES, SORT_NATURAL, listOf(BOX_TYPE_EOS, BOX_TYPE_HZN3PLUS), CAPABILITY_LOCAL_DVR).firstOrNull()?.id
    }

    override fun getCurrentBox(): EosBoxModel? {
        // The chosen id is looked up in eosBoxes, so the result is null until that box's status
        // has been pushed.
        return getDeviceId()?.let(::getEosBox)
    }

    override fun tryReconnect(smartCardId: String, capability: Int): Boolean {
        // Looks the box up by smart card id, not physical id, and returns false when no box
        // matches or nothing is loaded.
        return boxes?.find { smartCardId == it.smartCardIdAsString }?.let { supportsCapability(capability, it) } ?: false
    }

    private class RemoteDeviceComparator<T>(private val mode: Int): Comparator<T> {

        override fun compare(lhs: T, rhs: T): Int { return when(mode) {
            // The arguments are swapped, and false sorts before true, so available devices come
            // first.
            SORT_AVAILABLE -> { compareValues((rhs as RemoteDeviceModel).isAvailable, (lhs as RemoteDeviceModel).isAvailable) }
            // All devices compare as equal, so the list order is kept.
            SORT_NATURAL -> compareValues(0, 0)
            else -> throw NullPointerException()
        }}

        companion object {

            const val SORT_NATURAL = 0

            const val SORT_AVAILABLE = 1
        }
    }

    private inner class HznBoxListener: BoxListener {
        override fun onBoxesUpdated(devices: Set<HznBoxDetails>) {
            // Rebuilt on each result, and only devices whose smart card id is a key in eosBoxes
            // are kept.
            discoveredSsdpEosBoxes.clear()
            devices.forEach {
                if (eosBoxes.containsKey(it.smartCardId)) {
                    discoveredSsdpEosBoxes.put(it.smartCardId, it.ip)
                    lukewarmStateHandler.setBoxPin(it.smartCardId)
                    // A null smart card id falls back to an empty key for the lookup.
                    getEosBox(it.smartCardId ?: "")?.also { model ->
                        lukewarmStateHandlerSilent.onBoxSelected(model)
                    }
                }
            }
            // The devices.isNotEmpty() check stops an empty result from ending discovery when both
            // maps are empty and so have equal size.
            if (allSsdpBoxesDiscovered() && devices.isNotEmpty()) {
                eosBoxController.stop()
            }
        }
    }

    private inner class EosClearListener : EosBoxClientApi.ConnectionListener {
        override fun onConnectionChanged() {
            // Drops every pushed status, so EOS-family boxes count as unavailable until new pushes
            // arrive.
            eosBoxes.clear()
        }
    }

    private inner class StartupTask: () -> Unit {
        override fun invoke() {
            // Registers for HZN IP updates only when an HZN box is loaded, and for EOS pushes and
            // connection resets only when isUpdateAvailable holds.
            if (hasDevice(ALL_DEVICES, listOf(BOX_TYPE_HZN))) {
                hznBoxesController.addListener(this@DvrBoxManager)
            }
            if (isUpdateAvailable()) {
                eosBoxListeners.addBoxListener(this@DvrBoxManager)
                eosBoxListeners.connectionListeners += eosClearListener
            }
        }
    }

    private inner class DvrMediaObserver(handler: Handler): ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            // Forwards to the two-argument overload so both callback forms lead to the same
            // reload.
            super.onChange(selfChange, null)
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (appConfig.isParentalLocked) {
                // A content change reloads through cachedBoxesRequest with no completion callback,
                // so startupTask does not run again here.
                observeBoxes(cachedBoxesRequest, null)
            }
        }
    }

    companion object {
        const val DEVICE_UNDEFINED = "UNDEFINED"
        /**
         * Mode values for the filter methods; any other value matches no box.
         */
        const val ALL_DEVICES = 0
        const val AVAILABLE_DEVICES = 1
        const val EOS_ONLINE = 2
        const val SORT_NATURAL = 0
        const val SORT_AVAILABLE_FIRST = 1
        const val SORT_BY_STATUS = 2
        /**
         * Capability codes read by supportsCapability; -1 is used elsewhere to disable the
         * capability check.
         */
        const val CAPABILITY_TUNE = 0
        const val CAPABILITY_PUSH = 1
        const val CAPABILITY_REMINDER = 2
        const val CAPABILITY_RECORDING = 3
        const val CAPABILITY_LOCAL_DVR = 4
        const val INTENT_LOGIN_STATUS_CHANGED = "LOGIN_STATUS_CHANGED"
        private const val BOX_TYPE_EOS = "EOS"
        private const val BOX_TYPE_HZN3PLUS = "HZN3PLUS"
        private const val BOX_TYPE_HZN = "HZN"
        private const val BOX_TYPE_D4A = "D4A"
        private const val BOX_TYPE_DAWN = "DAWN"
        private const val STATUS_ONLINE_RUNNING = "ONLINE_RUNNING"
        private const val STATUS_ONLINE_STANDBY = "ONLINE_STANDBY"
        private const val STATUS_OFFLINE_NETWORK_STANDBY = "OFFLINE_NETWORK_STANDBY"
        private const val STATUS_OFFLINE = "OFFLINE"
    }
}
