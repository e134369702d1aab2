package com.ralrevex.orionandroid.mqtt;

/** Told each message that arrives on a subscribed topic. */
public interface IOnMessageReceivedListener {
    void onMessageReceived(String message);
}
