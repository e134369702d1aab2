package com.ralrevex.orionandroid.mqtt;

/** Told when the profiles were changed on another client. */
public interface IOnProfileUpdatedListener {
    void onProfileUpdated();
}
