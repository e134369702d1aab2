// Stand-in for Firebase's component factory (com.google.firebase.components.ComponentFactory) under
// its short name: builds one component from the container's dependencies.
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
