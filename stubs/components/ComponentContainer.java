// Stand-in for Firebase's component container (com.google.firebase.components.ComponentContainer)
// under its short name: hands a registered component its dependencies by type.
package components;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> Set<T> setOf(Class<T> type);
}
