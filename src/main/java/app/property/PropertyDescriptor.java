/*
 * Declaration container that also carries annotations, and it restates hashCode as part of its
 * contract.
 */
package app.property;

public interface PropertyDescriptor<T> extends DeclarationContainer, Annotated {
    @Override
    int hashCode();
}
