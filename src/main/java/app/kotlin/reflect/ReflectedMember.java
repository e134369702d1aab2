package app.kotlin.reflect;

/** A member reference (property or function) known by name. */
public interface ReflectedMember {
    String getName();
}
