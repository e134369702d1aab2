package app.kotlin.internal;

import app.kotlin.reflect.ReflectedMember;

/** A reference to a member of a class. */
public interface MemberReference extends ReflectedMember {
}
