package app.kotlin.internal;

/** Makes reflection objects; the plain factory, used when kotlin-reflect is absent. */
public class ReflectionFactory extends runtime.ReflectionFactory {
}
