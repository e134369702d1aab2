/*
 * Callback contract with a single method that receives a KoinScope to process.
 */
package app.di.scope;

public interface DefinitionVisitor {
    void accept(KoinScope scope);
}
