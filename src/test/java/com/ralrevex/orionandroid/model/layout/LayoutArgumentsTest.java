package com.ralrevex.orionandroid.model.layout;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Layout arguments with equal fields find each other as hash keys. */
@RunWith(RobolectricTestRunner.class)
public class LayoutArgumentsTest {
    private static LayoutArguments arguments() {
        Bundle child = new Bundle();
        child.putString("channel", "c1");
        return new LayoutArguments("layout-1", "en", child);
    }

    @Test
    public void equalArgumentsWithSeparateBundlesAreOneKey() {
        assertTrue(new HashSet<>(List.of(arguments())).contains(arguments()));
    }
}
