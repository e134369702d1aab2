package com.ralrevex.orionandroid.replaytvservice.domain.repository.sort

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * A lazy based injector of ResourceDependencies.
 *
 * @param scope - is a scope which will be used to resolve dependency.
 * @param qualifier - represents an injected dependency label - allow to distinguish dependencies
 * @param parameters - injected parameters definition
 */
private class ResourceDependenciesInjector(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IResourceDependencies> {
    /**
     * Resolves on every call rather than once at construction, so the scope is consulted each time
     * this is invoked and a missing definition fails here.
     */
    override fun invoke(): IResourceDependencies {
        return scope.get(
            clazz = IResourceDependencies::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
