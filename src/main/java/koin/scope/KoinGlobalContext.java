package koin.scope;

import app.kotlin.stdlib.KotlinCommon;
import logging.Logger2;
import logging.SilentErrorLogger;

/**
 * The app's copy of KoinApplication's shared state: the logger the Koin copy writes to (it logs
 * nothing, ERROR level) and the scope manager of the started container.
 */
public final class KoinGlobalContext {
    public static final KoinGlobalContext INSTANCE = new KoinGlobalContext();
    public static Logger2 logger = new SilentErrorLogger();

    public final KoinScopeManager scopeManager;

    private KoinGlobalContext() {
        this.scopeManager = KotlinCommon.getKoinContext();
    }
}
