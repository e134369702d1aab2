package app.cast.session2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.main.AppProcess;

/** The local Cast queue follows the receiver's changes and tells its listeners where they happened. */
@RunWith(RobolectricTestRunner.class)
public class CastQueueTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void insertedAndRemovedItemsReachTheListenersWithTheirPositions() {
        MediaQueue queue = new MediaQueue(new CastSession(null));
        QueueCallback callback = new QueueCallback(queue);
        callback.setItems(new int[] {10, 20, 30});
        List<String> heard = new ArrayList<>();
        queue.listeners.add(new MediaQueue.Listener() {
            @Override public void onQueueWillChange() { }
            @Override public void onItemsUpdated(int[] indexes) { }
            @Override public void onItemsInserted(int index, int count) { heard.add("inserted " + count + " at " + index); }
            @Override public void onItemsRemoved(int[] indexes) { heard.add("removed " + Arrays.toString(indexes)); }
            @Override public void onItemsReloaded() { }
            @Override public void onQueueChanged() { }
        });

        callback.insertItems(new int[] {40, 50}, 20);
        assertEquals(Arrays.asList(10, 40, 50, 20, 30), queue.items);
        callback.removeItems(new int[] {50, 10});
        assertEquals(Arrays.asList(40, 20, 30), queue.items);
        assertEquals(Arrays.asList("inserted 2 at 1", "removed [0, 2]"), heard);
    }
}
