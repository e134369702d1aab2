package com.ralrevex.externalbudnlemodule.inappmodule.services;

public interface InAppFlowCryptographer {
    String encrypt(String value);

    String decrypt(String value);
}
