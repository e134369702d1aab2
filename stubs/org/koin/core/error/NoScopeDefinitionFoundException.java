// Stands in for Koin's NoScopeDefinitionFoundException (later Koin versions; koin-core 2.1.6 names it NoScopeDefFoundException): no scope definition for a scope name.
package org.koin.core.error;

public final class NoScopeDefinitionFoundException extends RuntimeException {
    public NoScopeDefinitionFoundException(String message) {
        super(message);
    }
}
