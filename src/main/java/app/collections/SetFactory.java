package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/**
 * The app's copy of Kotlin's collection functions (listOf, setOf, toMap, joinToString, ...). The
 * read-only results are the Kotlin runtime's own where one exists.
 */
public class SetFactory {

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return kotlin.collections.ArraysKt.asList(elements);
    }

    @SafeVarargs
    public static <T> List<T> listOfArray(T... elements) {
        return listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> of(T... elements) {
        return listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return Arrays.asList(elements);
    }

    @SafeVarargs
    public static <T> Iterable<T> asIterable(T... elements) {
        return Arrays.asList(elements);
    }

    public static <T> Iterable<T> asIterable(Iterable<T> iterable) {
        return iterable;
    }

    public static <T> Sequence<T> asSequence(Iterable<T> iterable) {
        return kotlin.collections.CollectionsKt.asSequence(iterable);
    }

    @SafeVarargs
    public static <T> List<T> mutableListOf(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }

    public static <T> List<T> copyList(Collection<? extends T> collection) {
        return new ArrayList<>(collection);
    }

    /** A set with the elements, in order. */
    public static <T> Set<T> copyOf(Iterable<? extends T> iterable) {
        return toSet(iterable);
    }

    public static byte[] copyOfRange(byte[] array, int from, int to) {
        return Arrays.copyOfRange(array, from, to);
    }

    public static <K, V> Map<K, V> copyToMutableMap(Map<? extends K, ? extends V> map) {
        return new LinkedHashMap<>(map);
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        boolean changed = false;
        for (T element : elements) {
            changed |= target.add(element);
        }
        return changed;
    }

    public static <T> boolean addAllTo(Collection<? super T> target, Iterable<? extends T> elements) {
        return addAll(target, elements);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        List<T> list = new ArrayList<>();
        addAll(list, iterable);
        return list;
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        Set<T> set = new LinkedHashSet<>();
        addAll(set, iterable);
        return set;
    }

    public static <T> List<T> distinct(Iterable<? extends T> iterable) {
        return new ArrayList<>(toSet(iterable));
    }

    public static <T> List<T> filterNotNull(Iterable<? extends T> iterable) {
        List<T> list = new ArrayList<>();
        for (T element : iterable) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    public static <T> List<T> plus(Collection<? extends T> collection, T element) {
        List<T> list = new ArrayList<>(collection);
        list.add(element);
        return list;
    }

    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        List<T> list = new ArrayList<>(collection);
        addAll(list, elements);
        return list;
    }

    public static <T> T first(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static <T> T firstOrNull(Iterable<T> iterable) {
        Iterator<T> iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static <T> T last(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static <T> T lastOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static <T> T single(List<T> list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        if (list.size() > 1) {
            throw new IllegalArgumentException("List has more than one element.");
        }
        return list.get(0);
    }

    public static <T> int indexOf(List<? extends T> list, T element) {
        return list.indexOf(element);
    }

    /** Removes the elements for which the predicate answers predicateResultToRemove. */
    public static <T> boolean removeAll(Iterable<T> iterable, Function1<? super T, Boolean> predicate, boolean predicateResultToRemove) {
        boolean removed = false;
        for (Iterator<T> iterator = iterable.iterator(); iterator.hasNext(); ) {
            if (predicate.invoke(iterator.next()) == predicateResultToRemove) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    public static <T> boolean removeAllMatching(Iterable<T> iterable, Function1<? super T, Boolean> predicate) {
        return removeAll(iterable, predicate, true);
    }

    public static <T> boolean removeMatching(Iterable<T> iterable, Function1<? super T, Boolean> predicate) {
        return removeAll(iterable, predicate, true);
    }

    /** A hash map of pairs (see toMap). */
    public static <K, V> HashMap<K, V> hashMapOf(Object... pairs) {
        return new HashMap<>(SetFactory.<K, V>toMap(Arrays.asList(pairs)));
    }

    /** A map of pairs, in order (see toMap). */
    public static <K, V> Map<K, V> mapOf(Object... pairs) {
        return toMap(Arrays.asList(pairs));
    }

    public static <K, V> Map<K, V> mapOfPairs(Object... pairs) {
        return mapOf(pairs);
    }

    /**
     * A map of pairs, in order. A pair is Kotlin's Pair, the app's e, or the app's BroadcastSlot
     * (read through its component1 and component2 fields).
     */
    public static <K, V> Map<K, V> toMap(Iterable<?> pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Object pair : pairs) {
            if (pair instanceof kotlin.Pair) {
                map.put(((kotlin.Pair<?, ?>) pair).getFirst(), ((kotlin.Pair<?, ?>) pair).getSecond());
            } else if (pair instanceof functional.Pair) {
                map.put(((functional.Pair<?, ?>) pair).F, ((functional.Pair<?, ?>) pair).D);
            } else {
                map.put(component(pair, "component1"), component(pair, "component2"));
            }
        }
        return (Map<K, V>) map;
    }

    private static Object component(Object pair, String name) {
        try {
            return pair.getClass().getField(name).get(pair);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a pair: " + pair, e);
        }
    }

    /**
     * joinToString with Kotlin's default-argument mask (bits: 1 separator, 2 prefix, 4 postfix,
     * 8 limit, 16 truncated, 32 transform).
     */
    public static <T> String joinToString(Iterable<? extends T> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask) {
        StringBuilder builder = new StringBuilder((mask & 2) != 0 ? "" : prefix);
        int max = (mask & 8) != 0 ? -1 : limit;
        int count = 0;
        for (T element : iterable) {
            if (++count > 1) {
                builder.append((mask & 1) != 0 ? ", " : separator);
            }
            if (max >= 0 && count > max) {
                builder.append((mask & 16) != 0 ? "..." : truncated);
                break;
            }
            builder.append((mask & 32) == 0 && transform != null ? transform.invoke(element) : String.valueOf(element));
        }
        return builder.append((mask & 4) != 0 ? "" : postfix).toString();
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** An empty read-only list. */
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }
}
