/*
 * Manages named scope instances on top of zg0.a. A root scope is built at construction. Other
 * scopes come from definitions held in scopeRegistry, keyed by the qualifier's string, and created
 * instances are stored there by id. getScope only looks up an id and throws when it is absent;
 * getOrCreateScope creates one on a miss. createScope builds a non-root scope, registers and
 * starts its definitions, then stores it, rejecting a duplicate id or an unknown qualifier.
 */
package koin.scope;

import app.di.model.ScopeListener;
import app.di.scope.KoinScope;
import app.di.scope.ScopeDefinition;
import app.kotlin.internal.Intrinsics;
import app.registry.ServiceRegistry;
import app.types.TypeKey;
import di.instance.InstanceContext;
import logging.LogLevel;
import logging.Logger2;
import org.koin.core.error.NoScopeDefFoundException;
import org.koin.core.error.ScopeAlreadyCreatedException;
import org.koin.core.error.ScopeNotCreatedException;

import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class KoinScopeManager extends zg0.a {

    public final KoinScope rootScope;
    /** The root scope under the container's own field name (zg0.a.I), as this copy's callers read it. */
    public final KoinScope I;
    /**
     * Holds both maps: definitions keyed by qualifier string, and instances keyed by scope id. The
     * root scope is not put into instances here.
     */
    public final ServiceRegistry scopeRegistry;

    public KoinScopeManager() {
        new ConcurrentHashMap<>();
        ServiceRegistry serviceRegistry = new ServiceRegistry();
        this.scopeRegistry = serviceRegistry;
        this.rootScope = new KoinScope("-Root-", true, this);
        this.I = this.rootScope;
    }

    public final void closeRootScope() {
        KoinScope rootScope = this.rootScope;
        // isRoot is true for the root scope built in the constructor, so the definitions below
        // run.
        if (rootScope.isRoot) {
            HashSet<ScopeListener> definitions = rootScope.registry.definitionSet;
            if (!definitions.isEmpty()) {
                for (ScopeListener definition : definitions) {
                    // Each definition in the root registry gets create called with a new
                    // InstanceContext on the global context and the root scope.
                    definition.create(new InstanceContext(rootScope.globalContext, rootScope, null, 4));
                }
            }
        }
    }

    public final KoinScope getOrCreateScope(String scopeId, TypeKey qualifier)
            throws NoScopeDefFoundException, ScopeAlreadyCreatedException {
        Intrinsics.checkParameter(scopeId, "scopeId");
        Intrinsics.checkParameter(qualifier, "qualifier");
        ServiceRegistry serviceRegistry = this.scopeRegistry;
        Objects.requireNonNull(serviceRegistry);
        Intrinsics.checkParameter(scopeId, "id");
        KoinScope scope = serviceRegistry.instances.get(scopeId);
        if (scope == null) {
            // On a miss this delegates to createScope, which throws for an unknown qualifier.
            scope = createScope(scopeId, qualifier);
        }
        return scope;
    }

    public final KoinScope createScope(String scopeId, TypeKey qualifier)
            throws NoScopeDefFoundException, ScopeAlreadyCreatedException {
        Intrinsics.checkParameter(scopeId, "scopeId");
        Intrinsics.checkParameter(qualifier, "qualifier");
        KoinGlobalContext koinGlobalContext = KoinGlobalContext.INSTANCE;
        Logger2 logger = KoinGlobalContext.logger;
        LogLevel debugLevel = LogLevel.DEBUG;
        // The message is built only when DEBUG logging is on.
        if (logger.isLoggable(debugLevel)) {
            logger.debug("!- create scope - id:" + scopeId + " q:" + qualifier);
        }
        ServiceRegistry serviceRegistry = this.scopeRegistry;
        Objects.requireNonNull(serviceRegistry);
        Intrinsics.checkParameter(this, "koin");
        Intrinsics.checkParameter(scopeId, "id");
        Intrinsics.checkParameter(qualifier, "scopeName");
        // Lookup is by qualifier.toString(), so two qualifiers with the same string share one
        // definition.
        ScopeDefinition scopeDefinition = serviceRegistry.definitions.get(qualifier.toString());
        if (scopeDefinition != null) {
            KoinScope koinScope2 = new KoinScope(scopeId, false, this);
            koinScope2.definition = scopeDefinition;
            Iterable<ScopeListener> definitions = scopeDefinition.definitions;
            if (definitions != null) {
                for (ScopeListener scopeListener : definitions) {
                    koinScope2.registry.register(scopeListener);
                    // Listeners are registered and onCreate is called before the duplicate-id
                    // check below, so a duplicate id still runs these calls before the exception.
                    scopeListener.onCreate();
                }
            }
            // The first scope stored under an id stays; a later create with that id throws instead
            // of replacing it.
            if (serviceRegistry.instances.get(koinScope2.id) == null) {
                serviceRegistry.instances.put(koinScope2.id, koinScope2);
                return koinScope2;
            }
            throw new ScopeAlreadyCreatedException(
                    "A scope with id '" + koinScope2.id + "' already exists. Reuse or close it.");
        }
        throw new NoScopeDefFoundException("No scope definition found for scopeName '" + qualifier + "'");
    }

    public final KoinScope getScope(String scopeId) throws ScopeNotCreatedException {
        Intrinsics.checkParameter(scopeId, "scopeId");
        ServiceRegistry serviceRegistry = this.scopeRegistry;
        Objects.requireNonNull(serviceRegistry);
        Intrinsics.checkParameter(scopeId, "id");
        KoinScope scope = serviceRegistry.instances.get(scopeId);
        if (scope != null) {
            return scope;
        }
        // Unlike getOrCreateScope, this method never creates a scope for a missing id.
        throw new ScopeNotCreatedException(
                "ScopeInstance with id '" + scopeId + "' not found. Create a scope instance with id '" + scopeId + "'");
    }
}
