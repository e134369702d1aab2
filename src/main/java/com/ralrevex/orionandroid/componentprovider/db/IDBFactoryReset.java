package com.ralrevex.orionandroid.componentprovider.db;

/**
 * Puts the app's database back to its first-start state (Koin single); handed to the login and
 * country-change flows that restart the app.
 */
public interface IDBFactoryReset {
}
