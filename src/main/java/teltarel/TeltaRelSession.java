/*
 * Pairs a refresh controller with a profiles repository and owns one ProfilesUpdateAction bound to
 * itself. Registering that action with the controller makes each refresh event refresh this
 * session's repository.
 */
package teltarel;

import app.profiles2.Refreshable;
import kotlin.jvm.internal.Intrinsics;

public final class TeltaRelSession {
    public final TeltaRelMqttController mqttController;
    public final Refreshable profilesRepository;
    public final TeltaRelMqttController.RefreshListener refreshListener;

    public TeltaRelSession(TeltaRelMqttController teltaRelMqttController, Refreshable ralriTecRepository) {
        Intrinsics.checkNotNullParameter(teltaRelMqttController, "teltaRelMqttController");
        Intrinsics.checkNotNullParameter(ralriTecRepository, "ralriTecRepository");

        this.mqttController = teltaRelMqttController;
        this.profilesRepository = ralriTecRepository;

        // The action only stores the session reference, and both fields are assigned above before
        // it can use them.
        this.refreshListener = new ProfilesUpdateAction(this);
    }
}
