/*
 * Collects dependency definitions and named scopes for one module, applying the module's override
 * and created-at-start flags to each definition as it is added. A scope is built by running a
 * caller-supplied setup function on a new Scope2, and both lists keep insertion order.
 */
package di;

import definition.Definition;
import app.di.model.StartOptions;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import scope.Scope2;

import app.types.TypeKey;
import org.koin.core.qualifier.Qualifier;

public final class Module {
    public final boolean allowOverride;
    public final boolean createdAtStart;
    public final ArrayList<Definition<?>> definitions;
    public final ArrayList<Scope2> scopes;

    public Module(boolean allowOverride, boolean createdAtStart) {
        this.allowOverride = allowOverride;
        this.createdAtStart = createdAtStart;
        this.definitions = new ArrayList<Definition<?>>();
        this.scopes = new ArrayList<Scope2>();
    }

    public final void scope(TypeKey scopeName, Function1<? super Scope2, Unit> scopeSet) {
        Intrinsics.checkParameterIsNotNull(scopeName, "scopeName");
        Intrinsics.checkParameterIsNotNull(scopeSet, "scopeSet");
        Scope2 scope = new Scope2((Qualifier) scopeName);
        // The setup function runs before the scope is stored, so the listed scope already holds
        // whatever it configured.
        scopeSet.invoke(scope);
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        scopes.add(scope);
    }

    public final <T> void addDefinition(Definition<T> definition, StartOptions options) {
        Intrinsics.checkParameterIsNotNull(definition, "definition");
        Intrinsics.checkParameterIsNotNull(options, "options");
        StartOptions startOptions = definition.startOptions;
        // Flags are written into the definition's own startOptions, not into options; either
        // source being true makes the result true, so a module created with createdAtStart true
        // marks every definition added to it that way.
        startOptions.isCreatedAtStart = options.isCreatedAtStart || createdAtStart;
        startOptions.override = options.override || allowOverride;
        definitions.add(definition);
    }
}
