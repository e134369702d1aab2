// Stand-in for Firebase's ComponentContainer (com.google.firebase.components), under the name the app uses: what a
// component factory reads its dependencies from. Firebase is not on the class path (see the Firebase stand-ins).
package dependencies;

public interface DependencyContainer {
    <T> T get(Class<T> type);
}
