package com.ralrevex.externalbudnlemodule.inappmodule.services;

/** The one value a flow page keeps between visits, stored encrypted. */
public interface SecureStorageService {
    void save(String data);

    String restore();

    void clear();
}
