package runtime;

/** Makes reflection objects; the app's plain reflection factory is one. */
public class ReflectionFactory {
}
