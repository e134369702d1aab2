/*
 * Implements ViperStorage with empty methods, so registering an observer and saving a value both
 * do nothing and keep no state.
 */
package app.crypto;

import functional.Unit;
import app.functional2.Function1;
import viper.ViperStorage;

public class DefaultKeyCallback implements ViperStorage {
    @Override // viper.ViperStorage
    public void addObserver(Function1<? super String, Unit> callback) {
    }

    @Override // viper.ViperStorage
    public void saveValue(String rawValue) {
    }
}
