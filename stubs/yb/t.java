// Guava's ImmutableList under its obfuscated name (yb.t), whose constructor is not public: holds one.
// D is the empty list's iterator, l = of(element), b = the first n elements of an array, g = copyOf.
package yb;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

public class t<E> extends AbstractList<E> implements RandomAccess {
    public static final UnmodifiableListIterator<Object> D = new UnmodifiableListIterator<Object>() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public Object next() {
            throw new NoSuchElementException();
        }

        @Override
        public boolean hasPrevious() {
            return false;
        }

        @Override
        public Object previous() {
            throw new NoSuchElementException();
        }

        @Override
        public int nextIndex() {
            return 0;
        }

        @Override
        public int previousIndex() {
            return -1;
        }
    };

    public final ImmutableList<E> list;

    t(ImmutableList<E> list) {
        this.list = list;
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    public static <E> t<E> l(E element) {
        return new t<>(ImmutableList.of(element));
    }

    @SuppressWarnings("unchecked")
    public static <E> t<E> b(Object[] elements, int length) {
        return new t<>((ImmutableList<E>) ImmutableList.copyOf(Arrays.asList(elements).subList(0, length)));
    }

    public static <E> t<E> g(Collection<? extends E> elements) {
        return new t<>(ImmutableList.copyOf(elements));
    }
}
