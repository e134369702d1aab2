/*
 * Shows a RecyclerView list with a title row at position 0 and one radio-button row for each
 * MultiroomBox after it, so a box's list index is its adapter position minus MESSAGE_OFFSET. The
 * chosen box's deviceId lives in an observable delegate. Rows read it when bound to decide which
 * button is checked. A click on an unselected row writes the new id, which reports it through
 * onSelectedDeviceChanged and rebinds the row that was checked before.
 */
package app.recording.boxunavailable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import app.fragment.AppUtilsKt;

public final class DeviceSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Number of header rows ahead of the boxes; it converts adapter positions to availableBoxes
     * indexes and back.
     */
    private static final int MESSAGE_OFFSET = 1;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_RADIO = 2;

    /**
     * Holds the one Kotlin property reference for selectedDeviceId; entry 0 is passed to the
     * delegate's getValue and setValue.
     */
    public static final KProperty<Object>[] DELEGATED_PROPERTIES;
    public final String titleMessage;
    public final List<MultiroomBox> availableBoxes;
    public final Function1<String, Unit> onSelectedDeviceChanged;
    /**
     * Read through getSelectedDeviceId and written only from RadioHolder clicks.
     */
    public final ReadWriteProperty<Object, String> selectedDeviceIdDelegate;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(DeviceSelectAdapter.class),
                "selectedDeviceId",
                "getSelectedDeviceId()Ljava/lang/String;");
        properties[0] = Reflection.mutableProperty1(reference);
        DELEGATED_PROPERTIES = properties;
    }

    public DeviceSelectAdapter(String initialSelectedDeviceId,
                               String titleMessage,
                               List<MultiroomBox> availableBoxes,
                               Function1<? super String, Unit> onSelectedDeviceChanged) {
        this.titleMessage = titleMessage;
        this.availableBoxes = availableBoxes;
        this.onSelectedDeviceChanged = (Function1<String, Unit>) onSelectedDeviceChanged;
        // afterChange runs after the new value is stored, so getSelectedDeviceId already returns
        // newValue when the callback fires; storing an equal id reports nothing.
        this.selectedDeviceIdDelegate = new ObservableProperty<String>(initialSelectedDeviceId) {
            @Override
            public void afterChange(KProperty<?> property, String oldValue, String newValue) {
                if (!Objects.equals(oldValue, newValue)) {
                    DeviceSelectAdapter.this.onSelectedDeviceChanged.invoke(newValue);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // One extra item for the header row, so an empty box list still shows the title alone.
        return availableBoxes.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType, which only yields TYPE_HEADER or TYPE_RADIO.
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(AppUtilsKt.inflateView(parent, R.layout.item_ldvr_resolution_recycler_header, false, 2));
            case TYPE_RADIO:
                return new RadioHolder(AppUtilsKt.inflateView(parent, R.layout.item_radio_button_select, false, 2));
            default:
                throw new IllegalStateException("Invalid item type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RadioHolder) {
            // Position 3 maps to box index 2 because row 0 is the header.
            MultiroomBox box = availableBoxes.get(position - MESSAGE_OFFSET);
            RadioButton radioButton = ((RadioHolder) holder).radioButton;
            radioButton.setText(box.deviceName);
            // A row is checked only when its deviceId equals the current selection; with a null
            // selection, only a box whose id is also null is checked.
            radioButton.setChecked(Objects.equals(box.deviceId, getSelectedDeviceId()));
        } else if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).titleView.setText(titleMessage);
        } else {
            throw new IllegalStateException("Such type of holder is not defined");
        }
    }

    public final String getSelectedDeviceId() {
        return selectedDeviceIdDelegate.getValue(this, DELEGATED_PROPERTIES[0]);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_RADIO;
    }

    public final class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.recyclerHeader);
        }
    }

    public final class RadioHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;

        public RadioHolder(View itemView) {
            super(itemView);
            AppCompatRadioButton button = itemView.findViewById(R.id.radio_button_item);
            // The listener is set once per holder and rows are reused, so the click handler looks
            // up the current adapter position instead of keeping a bound box.
            button.setOnClickListener(view -> onRadioButtonClicked());
            radioButton = button;
        }

        public void onRadioButtonClicked() {
            try {
                // When the holder has no position, getAdapterPosition returns NO_POSITION (-1),
                // which gives index -2; the exception this throws is caught below.
                String deviceId = availableBoxes.get(getAdapterPosition() - MESSAGE_OFFSET).deviceId;
                // Clicking the row that is already selected sets deviceId to null, so the block
                // below is skipped and the selection stays as it is.
                if (Objects.equals(deviceId, getSelectedDeviceId())) {
                    deviceId = null;
                }
                if (deviceId != null) {
                    int previousSelectedItem = RecyclerView.NO_POSITION;
                    // The old index must be found before setValue, because afterwards
                    // getSelectedDeviceId returns the new id.
                    for (int index = 0; index < availableBoxes.size(); index++) {
                        if (Objects.equals(availableBoxes.get(index).deviceId, getSelectedDeviceId())) {
                            previousSelectedItem = index;
                            break;
                        }
                    }
                    selectedDeviceIdDelegate.setValue(DeviceSelectAdapter.this, DELEGATED_PROPERTIES[0], deviceId);
                    if (previousSelectedItem != RecyclerView.NO_POSITION) {
                        // Only the old row is rebound here, so its button unchecks. For example,
                        // an old selection at index 0 refreshes adapter position 1.
                        notifyItemChanged(previousSelectedItem + MESSAGE_OFFSET);
                    }
                }
            } catch (Throwable e) {
                // A failed selection leaves the current choice unchanged
            }
        }
    }
}
