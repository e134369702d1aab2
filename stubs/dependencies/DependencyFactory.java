// Stand-in for Firebase's ComponentFactory (com.google.firebase.components), under the name the app uses: creates a
// component from the container's dependencies.
package dependencies;

public interface DependencyFactory {
    Object create(DependencyContainer container);
}
