package app.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAccessibilityManager;

/** Active only with accessibility on, touch exploration on and an enabled service. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityStateHolderTest {

    @Test
    public void accessibilityTurnedOnIsActiveOnlyWithTouchExplorationAndAService() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAccessibilityManager manager = Shadows.shadowOf(
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE));
        AccessibilityStateHolder holder = new AccessibilityStateHolder(context);
        List<Boolean> told = new ArrayList<>();
        holder.addStateListener(active -> {
            told.add(active);
            return null;
        });

        manager.setEnabled(true);
        new AccessibilityListener(holder).onAccessibilityStateChanged(true);
        assertFalse(holder.isActive());
        assertEquals(Boolean.FALSE, told.get(told.size() - 1));

        manager.setTouchExplorationEnabled(true);
        manager.setEnabledAccessibilityServiceList(Collections.singletonList(new AccessibilityServiceInfo()));
        new AccessibilityListener(holder).onAccessibilityStateChanged(true);
        assertTrue(holder.isActive());
        assertEquals(Boolean.TRUE, told.get(told.size() - 1));
    }
}
