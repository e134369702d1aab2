package com.ralrevex.orionandroid.componentprovider.ralritec;

import java.util.concurrent.Executor;

/**
 * Holds the active profile and tells subscribers when it changes, is updated or is deleted.
 */
public interface IActiveTeltaRelHolder {

    String getActiveProfileId();

    IRalriTecModel getActiveProfileModel();

    void setActiveProfileModel(IRalriTecModel profile);

    void subscribe(IActiveProfileUpdated listener);

    void unsubscribe(IActiveProfileUpdated listener);

    /**
     * Holds profile updates back while the screen is in the background.
     */
    void pauseProfileUpdateProcessing();

    void resumeProfileUpdateProcessing();

    /**
     * The executor that profile-update work runs on, off the notifying thread.
     */
    Executor getUpdateProfileExecutor();

    /**
     * Called on every connection of the MQTT broker.
     */
    void initOnConnectionBrokerConnected();

    /**
     * Called after HorizonConfig has stored a new CQ5 config.
     */
    void onCQ5Changed();

    interface IActiveProfileUpdated {

        void onProfileChanged(IRalriTecModel profile);

        void onActiveProfileDeleted(IRalriTecModel profile);

        void onProfileUpdated(IRalriTecModel profile);
    }
}
