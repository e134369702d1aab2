package app.mediabox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.MyMediaBoxesModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.MyMediaBoxesFragment;
import app.main.AppProcess;

/** The My media boxes list: a box's name is saved only when the customer confirms it. */
@RunWith(RobolectricTestRunner.class)
public class MyMediaBoxesAdapterTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aRebindOfARowInEditModeSavesNoName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> savedNames = new ArrayList<>();
        MyMediaBoxesFragment fragment = new MyMediaBoxesFragment();
        MyMediaBoxesAdapter adapter = new MyMediaBoxesAdapter(activity, fragment.new BoxItemListener() {
            @Override
            public void editDone(String customName, int position, String smartCardId, String physicalDeviceId, String boxType) {
                savedNames.add(customName);
            }
        });
        // the row was being renamed when the screen was left: it comes back in edit mode with the typed text
        List<MediaBoxItem> items = new ArrayList<>();
        items.add(new MediaBoxItem(new MyMediaBoxesModel("123", "HZN", "box-1", "Living room", null, false, false, false, false, false, true), true, "Hall"));
        adapter.items = items;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals(activity.getString(R.string.DONE), ((MyMediaBoxesAdapter.MediaBoxViewHolder) row).pencilButton.getText().toString());

        // a reload of the box list rebinds the row
        adapter.notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("names saved: " + savedNames, savedNames.isEmpty());
        assertEquals("Hall", ((MyMediaBoxesAdapter.MediaBoxViewHolder) list.findViewHolderForAdapterPosition(0)).nameField.getText().toString());
    }
}
