/*
 * Shows one row per device, registered or not. Each row has an icon chosen from the device class,
 * the customer-defined name (or else the device name), a current-device label and one indicator
 * button. onBindViewHolder works out the button's text, enabled state and action from the device's
 * registration, its next allowed change time and the actions listed in RegisteredDevicesSettings.
 * It then stores the device id and action as the button's tag. One click listener per holder reads
 * that tag back and forwards the id to the IDeviceIndicatorAction the settings supply, so a
 * recycled holder needs no new listener when it is bound again.
 */
package com.ralrevex.orionandroid.ui.devicemanagment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;
import com.ralrevex.orionandroid.network.util.DateUtil;
import com.ralrevex.orionandroid.ui.settings.devicemanagment.RegisteredDevicesSettings;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    private final List<IDevice.Impl> devices;
    private final RegisteredDevicesSettings settings;

    public DeviceAdapter(final List<IDevice.Impl> devices, final RegisteredDevicesSettings settings) {
        // Copied into a new ArrayList, so later changes to the caller's list do not reach the
        // adapter, and the adapter offers no method to change its rows.
        this.devices = new ArrayList<>(devices);
        this.settings = settings;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemLayout = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_device, parent, false);
        return new DeviceViewHolder(itemLayout, settings);
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, final int position) {
        final IDevice device = devices.get(position);
        holder.iconView.setImageResource(DeviceViewHolder.getDeviceIcon(device.getDeviceClass()));

        final String customDeviceName = device.getCustomerDefinedName();
        holder.nameView.setText(StringUtil.isEmpty(customDeviceName) ? device.getDeviceName() : customDeviceName);
        // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not the
        // device is current.
        holder.currentLabelView.setVisibility(device.isCurrent() ? View.VISIBLE : View.INVISIBLE);

        final Context context = holder.indicatorView.getContext();
        final String buttonText;
        // A device with no registration value keeps the REGISTER action and an enabled button with
        // no text, and it gets the plus icon below.
        final boolean isButtonRegister = device.getRegistered() == null;

        boolean buttonState = true;
        DeviceViewHolder.ButtonAction buttonAction = DeviceViewHolder.ButtonAction.REGISTER;
        if (!isButtonRegister) {
            // A null next-change time gives 0 days here, and isReplaceAvailable excludes that case
            // anyway.
            int daysLeft = (int) DeviceViewHolder.getDaysToNextChange(device.getNextDeviceChange());
            final List<String> allowedActions = holder.settings.getAllowedActions();
            // The cases are tried in order. A pending change wait wins; then de-registering, only
            // for the current device and only if "delete" is allowed; then replacing, if "replace"
            // is allowed; otherwise the button is disabled and empty. A wait of 0 days or less
            // counts as over. For example, daysLeft 3 gives a disabled button reading " 3 "
            // followed by the plural form for 3.
            final boolean isReplaceAvailable = device.getNextDeviceChange() != null && daysLeft > 0;
            final boolean isDeleteAvailable = allowedActions.contains("delete");
            final boolean showReplaceActionAvailable = allowedActions.contains("replace");

            if (isReplaceAvailable) {
                buttonState = false;
                String days = context.getResources().getQuantityString(R.plurals.number_of_days, daysLeft);
                buttonText = StringUtil.format(" %1$d %2$s", daysLeft, days);
            } else if (isDeleteAvailable && device.isCurrent()) {
                buttonAction = DeviceViewHolder.ButtonAction.DELETE;
                buttonText = context.getString(R.string.DEVICE_MANAGEMENT_DE_REGISTER_BUTTON_TITLE);
            } else if (showReplaceActionAvailable) {
                buttonAction = DeviceViewHolder.ButtonAction.REPLACE;
                buttonText = context.getString(R.string.DEVICE_REGISTRATION_REPLACE_BUTTON);
            } else {
                buttonState = false;
                buttonText = null;
            }
        } else {
            buttonText = null;
        }
        holder.indicatorView.setText(buttonText);
        holder.indicatorView.setCompoundDrawablesWithIntrinsicBounds(
                isButtonRegister ? VectorHelper.getDrawable(context, R.drawable.ic_general_plus_interaction) : null, null, null, null);
        holder.indicatorView.setEnabled(buttonState);
        // The tag carries the device id and the chosen action to the holder's shared click
        // listener.
        holder.indicatorView.setTag(new Pair<>(device.getDeviceId(), buttonAction));
        holder.indicatorView.setOnClickListener(holder.clickListener);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public interface IDeviceIndicatorAction {
        void onRegistered(@NonNull String deviceName);

        void onDeRegistered(@NonNull String deviceName);

        void onReplace(@NonNull String deviceName);
    }

    static final class DeviceViewHolder extends RecyclerView.ViewHolder {

        final AppCompatImageView iconView;
        final TextView nameView;
        final TextView indicatorView;
        final View currentLabelView;
        final RegisteredDevicesSettings settings;

        /**
         * Needs the Pair tag set in onBindViewHolder. Every action goes to the one listener
         * returned by getDeviceDeRegisteredAction, with the device id as the argument.
         */
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Pair<String, ButtonAction> pair = (Pair<String, ButtonAction>) v.getTag();
                IDeviceIndicatorAction indicatorAction = settings.getDeviceDeRegisteredAction();
                switch (pair.second) {
                    case REPLACE:
                        indicatorAction.onReplace(pair.first);
                        break;
                    case DELETE:
                        indicatorAction.onDeRegistered(pair.first);
                        break;
                    case REGISTER:
                        indicatorAction.onRegistered(pair.first);
                        break;
                }
            }
        };

        public DeviceViewHolder(final View itemView, final RegisteredDevicesSettings settings) {
            super(itemView);
            this.settings = settings;
            iconView = itemView.findViewById(R.id.ad_dev_man_device_specific_icon);
            nameView = itemView.findViewById(R.id.ad_dev_man_device_name);
            indicatorView = itemView.findViewById(R.id.ad_dev_man_indicator);
            currentLabelView = itemView.findViewById(R.id.ad_dev_man_current_device_label);
        }

        @DrawableRes
        static int getDeviceIcon(@NonNull final String deviceClass) {
            switch (deviceClass) {
                case "phone":
                    return R.drawable.ic_illustrative_icons_mobile;

                case "tablet":
                    return R.drawable.ic_illustrative_icons_tablet;

                case "desktop":
                    return R.drawable.ic_illustrative_icons_desktop;
            }
            return 0;
        }

        /**
         * Subtracts server time, not the device clock, from the next-change time in milliseconds,
         * then converts the difference to days with DateUtil.millisToDaysWithRoundUp. A time in
         * the past gives a difference below zero.
         */
        static long getDaysToNextChange(Long nextChange){
            if (nextChange == null) return 0;
            long daysToNextChange = nextChange - IServerTime.Impl.get().getServerTime();
            return DateUtil.millisToDaysWithRoundUp(daysToNextChange);
        }

        /**
         * REGISTER is the default action in onBindViewHolder; REPLACE and DELETE are set only for
         * registered devices.
         */
        enum ButtonAction {REGISTER, REPLACE, DELETE}
    }
}
