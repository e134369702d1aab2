// Stand-in for the Cast SDK's CastOptions under the renamed package the app's G3 cast code uses.
package castsession;

import castdata.LaunchConfig;
import castmedia.NotificationSettings;

import java.util.ArrayList;
import java.util.List;

public class CastConfig {
    public final String receiverApplicationId;
    public final List<String> supportedNamespaces;
    public final boolean stopReceiverApplicationWhenEndingSession;
    public final LaunchConfig launchConfig;
    public final boolean resumeSavedSession;
    public final NotificationSettings notificationSettings;
    public final boolean enableReconnectionService;
    public final double volumeDelta;
    public final boolean enableIpv6Support, outputSwitcherEnabled, remoteToLocalEnabled;

    public CastConfig(String receiverApplicationId, List<String> supportedNamespaces, boolean stopReceiverApplicationWhenEndingSession,
            LaunchConfig launchConfig, boolean resumeSavedSession, NotificationSettings notificationSettings,
            boolean enableReconnectionService, double volumeDelta, boolean enableIpv6Support, boolean outputSwitcherEnabled,
            boolean remoteToLocalEnabled) {
        this.receiverApplicationId = receiverApplicationId;
        this.supportedNamespaces = new ArrayList<>(supportedNamespaces);
        this.stopReceiverApplicationWhenEndingSession = stopReceiverApplicationWhenEndingSession;
        this.launchConfig = launchConfig;
        this.resumeSavedSession = resumeSavedSession;
        this.notificationSettings = notificationSettings;
        this.enableReconnectionService = enableReconnectionService;
        this.volumeDelta = volumeDelta;
        this.enableIpv6Support = enableIpv6Support;
        this.outputSwitcherEnabled = outputSwitcherEnabled;
        this.remoteToLocalEnabled = remoteToLocalEnabled;
    }
}
