/*
 * Contract for setting up a component from a Context and AppModule.
 */
package app.startup;

import android.content.Context;

import app.query.AppModule;

public interface ComponentInitializer {
    void initialize(Context context, AppModule appModule);
}
