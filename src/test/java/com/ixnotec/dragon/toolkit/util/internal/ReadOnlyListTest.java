package com.ixnotec.dragon.toolkit.util.internal;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** A read-only list is a List like any other in hash sets and maps. */
public class ReadOnlyListTest {

    @Test
    public void aPlainListWithTheSameElementsIsOneSetEntry() {
        List<String> plain = Arrays.asList("a", "b");
        Set<List<String>> set = new HashSet<>();
        set.add(plain);
        set.add(new ReadOnlyList<>(plain));
        assertEquals(1, set.size());
    }
}
