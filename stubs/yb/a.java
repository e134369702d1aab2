// Guava's UnmodifiableListIterator under its obfuscated name (yb.a); builds on guava's class.
package yb;

import com.google.common.collect.UnmodifiableListIterator;

public abstract class a<E> extends UnmodifiableListIterator<E> {
}
