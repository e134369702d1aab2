// Stands in for kotlin.collections.CollectionsKt/ArraysKt under their obfuscated name (gf0.g); each function hands on to the Kotlin runtime.
package gf0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class g {
    private g() {
    }

    /** setOf(elements). */
    public static <T> Set<T> A(T[] elements) {
        return ArraysKt.toSet(elements);
    }

    /** asSequence of an iterable. */
    public static <T> Sequence<T> B(final Iterable<T> iterable) {
        return iterable::iterator;
    }

    /** contains(array, element). */
    public static <T> boolean C(T[] array, T element) {
        return ArraysKt.contains(array, element);
    }

    /** contains(iterable, element). */
    public static <T> boolean C(Iterable<? extends T> iterable, T element) {
        return CollectionsKt.contains(iterable, element);
    }

    /** sortedWith(comparator). */
    public static <T> List<T> G(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** take(n). */
    public static <T> List<T> H(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.take(iterable, n);
    }

    /** Thrown when an index grows past Int.MAX_VALUE. */
    public static void K() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** toMutableList. */
    public static <T> List<T> N(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    /** toMap of pairs. */
    public static <K, V> Map<K, V> O(Iterable<? extends kotlin.Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }

    /** toList. */
    public static <T> List<T> R(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toSet. */
    public static <T> Set<T> U(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** addAll(elements) to a collection. */
    public static <T> boolean V(Collection<? super T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    /** drop(n). */
    public static <T> List<T> b(Iterable<? extends T> iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /** filterNotNull. */
    public static <T> List<T> d(Iterable<? extends T> iterable) {
        return CollectionsKt.filterNotNull(iterable);
    }

    /** first element of a list. */
    public static <T> T f(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** first element of a list, or null. */
    public static <T> T g(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** last element of a list, or null. */
    public static <T> T q(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    /** getOrNull(index). */
    public static <T> T i(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /** indexOf(element) in an iterable. */
    public static <T> int k(Iterable<? extends T> iterable, T element) {
        return CollectionsKt.indexOf(iterable, element);
    }

    /** indexOf(element) in a list. */
    public static <T> int l(List<? extends T> list, T element) {
        return list.indexOf(element);
    }

    /** joinToString with Kotlin's default-argument mask. */
    public static <T> String o(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    /** listOf(elements). */
    public static <T> List<T> r(T... elements) {
        return ArraysKt.asList(elements);
    }

    /** listOf(elements). */
    public static <T> List<T> u(T[] elements) {
        return ArraysKt.asList(elements);
    }

    /** plus: the list followed by the other elements. */
    public static <T> List<T> w(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    /** removeAll(predicate) from a list. */
    public static <T> boolean z(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
