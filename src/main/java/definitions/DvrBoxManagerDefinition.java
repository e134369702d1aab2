/*
 * Builds a DvrBoxManager from the Android Application obtained for the receiver plus nine
 * dependencies resolved from that receiver by type, ignoring the parameters argument.
 */
package definitions;

import app.box.EosBoxCallbacks;
import app.box.EosBoxListener;
import app.boxes.BoxConnection;
import capabilities.DeviceFeatures;
import app.cq5.ConfigProvider;
import dial.discovery.BoxDiscovery;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.dvr.boxes.DvrBoxManager;
import playback.push.BoxListenerRegistry;
import app.session5.AccountCapabilities;
import ssdp.Heartbeat;

public final class DvrBoxManagerDefinition extends Lambda implements Function2 {
    public static final DvrBoxManagerDefinition INSTANCE = new DvrBoxManagerDefinition();

    public DvrBoxManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // The receiver is cast to ih0.a rather than to Scope, as the other definitions here do. A
        // receiver of any other type fails with ClassCastException.
        ih0.a $this$single = (ih0.a) receiver;
        // Java evaluates the arguments left to right, so if one get call throws, the later lookups
        // never run. The argument order must match the DvrBoxManager constructor.
        return new DvrBoxManager(nc0.a.o($this$single), (DeviceFeatures) $this$single.get(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null), (BoxDiscovery) $this$single.get(Reflection.getOrCreateKotlinClass(BoxDiscovery.class), null, null), (BoxConnection) $this$single.get(Reflection.getOrCreateKotlinClass(BoxConnection.class), null, null), (BoxListenerRegistry) $this$single.get(Reflection.getOrCreateKotlinClass(BoxListenerRegistry.class), null, null), (ConfigProvider) $this$single.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (EosBoxCallbacks) $this$single.get(Reflection.getOrCreateKotlinClass(EosBoxCallbacks.class), null, null), (EosBoxListener) $this$single.get(Reflection.getOrCreateKotlinClass(EosBoxListener.class), null, null), (Heartbeat) $this$single.get(Reflection.getOrCreateKotlinClass(Heartbeat.class), null, null), (AccountCapabilities) $this$single.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null));
    }
}
