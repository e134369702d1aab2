/*
 * Holds two thread-safe maps keyed by string: one of scope definitions and one of KoinScope
 * instances.
 */
package app.registry;

import app.di.scope.KoinScope;
import app.di.scope.ScopeDefinition;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry {
    public final ConcurrentHashMap<String, ScopeDefinition> definitions = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, KoinScope> instances = new ConcurrentHashMap<>();
}
