/*
 * Storage contract that saves a string value and registers observers that take a string.
 */
package viper;

import app.functional2.Function1;
import functional.Unit;

public interface ViperStorage {
    void addObserver(Function1<? super String, Unit> function1);

    void saveValue(String str);
}
