// Stand-in for Firebase's FirebaseApp under its short name (ec.c_2), a host: I() is getInstance()
// (throws IllegalStateException while no default app is set up), V() the not-deleted check, and
// F its component registry, whose V(type) hands back the one instance of that component.
package ec;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
    private static c_2 instance;
    public final Components F = new Components();

    public static synchronized c_2 I() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public void V() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        public synchronized Object V(Class<?> type) {
            Object component = components.get(type);
            if (component == null) {
                try {
                    component = type.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                components.put(type, component);
            }
            return component;
        }
    }
}
