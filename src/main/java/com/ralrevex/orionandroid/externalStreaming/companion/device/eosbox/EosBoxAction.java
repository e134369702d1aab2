package com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox;

/**
 * Actions the companion asks an EOS box to perform beyond remote keys.
 */
public enum EosBoxAction {
    BACK_TO_LIVE
}
