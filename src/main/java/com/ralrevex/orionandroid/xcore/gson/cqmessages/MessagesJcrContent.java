package com.ralrevex.orionandroid.xcore.gson.cqmessages;

/**
 * The messages node; EosMigrationTask reads the EOS migration message.
 */
public class MessagesJcrContent {

    private EosMigrationMessageEntity eosMigrationMessage;

    public EosMigrationMessageEntity getEosMigrationMessage() {
        return eosMigrationMessage;
    }
}
