/*
 * A recycler adapter that lists devices. Each row shows a type icon, a name, a current-device
 * label and an action indicator that registers, replaces or deletes a device. The adapter copies
 * the list it is given. For each new row it hands the holder the shared ReplaceRequest, a catalog
 * text, a clock and an active flag, all resolved through providers. setDevice picks the row's
 * action from the device's registration state, its next-change time and the action names allowed
 * in ReplaceRequest.items, then stores the device id and the action in the clickable view's tags.
 * The shared click listener reads those tags back and dispatches to the DeviceManagementFragment
 * held in ReplaceRequest.device.
 */
package app.devices.management;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.ViewAccessibilityDelegate;
import app.devicemanagement.DeregisterSuccessHandler;
import app.devicemanagement.DeviceManagementFragment;
import app.devicemanagement.RegisterSuccessHandler;
import app.devicemanagement.ReplaceRequest;
import app.fragment.AppUtilsKt;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;
import app.registration.ui.ManageDevicesHost;
import time.ClockService;
import ui.sheet.ActiveStateSource;
import util2.DateUtils;

import app.util.q0;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.mydevicehelper.IDevice;

import functional.c_2;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

    public final List<IDevice.Impl> devices;
    public final ReplaceRequest deviceActions;
    /**
     * The field names don't match their types: tkProvider yields ActiveStateSource, deviceProvider
     * yields StringCatalog and preferenceProvider yields ClockService. Each is read with getValue
     * in onCreateViewHolder.
     */
    public final c_2<ActiveStateSource> tkProvider = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    public final c_2<StringCatalog> deviceProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final c_2<ClockService> preferenceProvider = lh0.b_2.B(ClockService.class, null, null, 6);

    public DeviceListAdapter(final List<IDevice.Impl> devices, final ReplaceRequest deviceActions) {
        // Because the list is copied, changes the caller makes to its own list after construction
        // never reach the adapter.
        this.devices = new ArrayList<>(devices);
        this.deviceActions = deviceActions;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, final int position) {
        holder.setDevice(devices.get(position));
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_device, parent, false);
        // The catalog text, the clock and the active flag are read once per created holder, not on
        // each bind, so a recycled holder keeps the values it was created with.
        return new DeviceViewHolder(view, deviceActions, deviceProvider.getValue().getCatalogText(), preferenceProvider.getValue(), tkProvider.getValue().isActive());
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatImageView deviceIconView;
        public final TextView deviceNameView;
        public final TextView indicatorView;
        public final TextView currentDeviceLabelView;
        public final ReplaceRequest actions;
        public final StringCatalog.CatalogText registration;
        public final ClockService preferences;
        /**
         * When true, the whole row is the click target; otherwise only the indicator is.
         */
        public final boolean hasAlternateAction;

        /**
         * One listener serves every binding of this holder. It holds no row state and relies
         * entirely on the tags that setDevice puts on the clicked view.
         */
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The first tag is a Pair of the device id and a DeviceButtonAction. The second
                // tag, keyed by the indicator id, holds the customer-defined name, which may be
                // null or empty.
                final androidx.core.util.Pair tag = (androidx.core.util.Pair) view.getTag();
                final String customerDefinedName = (String) view.getTag(R.id.ad_dev_man_indicator);
                // Every branch needs the host to be a DeviceManagementFragment; the cast throws
                // ClassCastException otherwise.
                final ManageDevicesHost host = actions.device;
                final DeviceButtonAction action = (DeviceButtonAction) tag.second;
                final String deviceId = (String) tag.first;
                switch (action) {
                    case REGISTER: {
                        final DeviceManagementFragment fragment = (DeviceManagementFragment) host;
                        final Context context = fragment.requireContext();
                        // Registers the device the app runs on, with Build.MODEL as its name; the
                        // row's device id is not used here.
                        fragment.settingsRepository.getValue().showDeviceDialog(context, Build.MODEL, false,
                                new RegisterSuccessHandler(fragment, fragment.mainHandler, context));
                        break;
                    }
                    case REPLACE:
                        ((DeviceManagementFragment) host).showReplaceConfirm(deviceId, customerDefinedName);
                        break;
                    case DELETE: {
                        final DeviceManagementFragment fragment = (DeviceManagementFragment) host;
                        final Context context = fragment.requireContext();
                        // Deregisters the row's device, and the success handler is also given that
                        // id.
                        fragment.settingsRepository.getValue().removeDevice(context, deviceId,
                                new DeregisterSuccessHandler(fragment, fragment.mainHandler, deviceId, context));
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        /**
         * tkExists is stored as hasAlternateAction, which decides the click target in setDevice.
         */
        public DeviceViewHolder(final View v, final ReplaceRequest deviceActions, final StringCatalog.CatalogText stringCatalog, final ClockService clockservice, final boolean tkExists) {
            super(v);
            actions = deviceActions;
            registration = stringCatalog;
            preferences = clockservice;
            hasAlternateAction = tkExists;
            deviceIconView = (AppCompatImageView) v.findViewById(R.id.ad_dev_man_device_specific_icon);
            deviceNameView = (TextView) v.findViewById(R.id.ad_dev_man_device_name);
            indicatorView = (TextView) v.findViewById(R.id.ad_dev_man_indicator);
            currentDeviceLabelView = (TextView) v.findViewById(R.id.ad_dev_man_current_device_label);
        }

        public void setDevice(final IDevice device) {
            final String deviceClass = device.getDeviceClass();
            final String deviceClassName;
            // A switch on a String needs a non-null device class, because null throws
            // NullPointerException. Any class other than the three listed gets the other-type
            // label.
            switch (deviceClass) {
                case "phone":
                    deviceClassName = registration.getPhoneTypeLabel();
                    break;
                case "tablet":
                    deviceClassName = registration.getTabletTypeLabel();
                    break;
                case "desktop":
                    deviceClassName = registration.getBrowserTypeLabel();
                    break;
                default:
                    deviceClassName = registration.getOtherTypeLabel();
                    break;
            }

            final int res;
            switch (deviceClass) {
                case "phone":
                    res = R.drawable.ic_illustrative_icons_mobile;
                    break;
                case "tablet":
                    res = R.drawable.ic_illustrative_icons_tablet;
                    break;
                case "desktop":
                    res = R.drawable.ic_illustrative_icons_desktop;
                    break;
                default:
                    // Resource id 0 leaves the icon empty for classes that aren't recognised.
                    res = 0;
                    break;
            }
            deviceIconView.setImageResource(res);

            String deviceName = device.getCustomerDefinedName();
            // The customer-defined name is used unless StringUtils.isEmptyValue rejects it, in
            // which case the device name is shown.
            if (StringUtils.isEmptyValue(deviceName)) {
                deviceName = device.getDeviceName();
            }
            deviceNameView.setText(deviceName);
            final boolean isCurrentDevice = device.isCurrent();
            // The label's own layout text is reused in the row description, and only for the
            // current device.
            CharSequence currentText = "";
            if (isCurrentDevice) {
                currentText = currentDeviceLabelView.getText();
            }
            currentDeviceLabelView.setVisibility(isCurrentDevice ? View.VISIBLE : View.GONE);

            final Context context = indicatorView.getContext();
            // A non-null registration marks a managed device. Unmanaged rows keep the REGISTER
            // action.
            final boolean isManagedDevice = device.getRegistered() != null;
            DeviceButtonAction deviceButtonAction = DeviceButtonAction.REGISTER;

            String indicatorText;
            String accessibilityLabel;
            String accessibilityHint;
            boolean actionEnabled;

            if (isManagedDevice) {
                Long nextChangeTime = device.getNextDeviceChange();
                // The gap between the next-change time and the clock's last sync time is turned
                // into whole days by DateUtils.toDaysCeil, and the result is cast to int. A null
                // next-change time gives 0.
                int remainingDays = (int) (nextChangeTime == null ? 0L : DateUtils.toDaysCeil(nextChangeTime - preferences.getLastSyncTime()));

                List<String> availableActions = actions.items;
                // The row is locked only when a next-change time exists and more than zero days
                // remain; zero or negative days leave it unlocked.
                boolean changeLocked = device.getNextDeviceChange() != null && remainingDays > 0;
                boolean deleteAvailable = availableActions.contains("delete");
                // Replace also needs a label that has length in ReplaceRequest.label, while delete
                // needs only its action name.
                boolean replaceActionAvailable = availableActions.contains("replace") && StringUtils.hasLength(actions.label);

                if (changeLocked) {
                    // The device can't be changed yet: show the remaining days instead of an action.
                    String dayLabel = context.getResources().getQuantityString(R.plurals.number_of_days, remainingDays);
                    // For example, 3 remaining days gives " 3 " followed by the plural label; the
                    // leading space comes from the format.
                    indicatorText = StringUtils.format(" %1$d %2$s", remainingDays, dayLabel);
                    // The current device gets the can-be-replaced hint, and other devices get the
                    // can-be-deleted hint.
                    accessibilityHint = device.isCurrent()
                            ? registration.getCanBeReplacedText(indicatorText)
                            : registration.getCanBeDeletedText(indicatorText);
                    actionEnabled = false;
                    accessibilityLabel = null;
                } else {
                    // Delete is offered only on the current device. Other devices go on to replace
                    // when it is allowed.
                    if (deleteAvailable && device.isCurrent()) {
                        deviceButtonAction = DeviceButtonAction.DELETE;
                        indicatorText = context.getString(R.string.DEVICE_MANAGEMENT_DE_REGISTER_BUTTON_TITLE);
                        accessibilityLabel = indicatorText;
                    } else if (!replaceActionAvailable) {
                        // With no allowed action, the indicator is blank. The action stays
                        // REGISTER, so actionEnabled below becomes false.
                        accessibilityLabel = null;
                        indicatorText = null;
                    } else {
                        deviceButtonAction = DeviceButtonAction.REPLACE;
                        indicatorText = context.getString(R.string.DEVICE_REGISTRATION_REPLACE_BUTTON);
                        accessibilityLabel = indicatorText;
                    }
                    accessibilityHint = null;
                    // This is true only when DELETE or REPLACE was chosen above.
                    actionEnabled = deviceButtonAction != DeviceButtonAction.REGISTER;
                }
            } else {
                // An unmanaged device gets a register label for accessibility, no indicator text,
                // and the plus icon that is set below.
                accessibilityLabel = registration.getRegisterLabel();
                indicatorText = null;
                accessibilityHint = null;
                actionEnabled = true;
            }

            // The listener reads its tags from the view it is attached to, so the tags and the
            // listener must both go on this same view.
            View clickableView = this.hasAlternateAction ? this.itemView : this.indicatorView;

            this.indicatorView.setText(indicatorText);
            // The plus icon on the left appears only for unmanaged devices; managed rows clear all
            // compound drawables.
            this.indicatorView.setCompoundDrawablesWithIntrinsicBounds(isManagedDevice ? null : q0.j(context, R.drawable.ic_general_plus_interaction), (Drawable) null, (Drawable) null, (Drawable) null);
            this.indicatorView.setEnabled(actionEnabled);
            // The tags are rewritten on every bind, so a recycled holder never acts on a device it
            // showed earlier.
            clickableView.setTag(new androidx.core.util.Pair(device.getDeviceId(), deviceButtonAction));
            clickableView.setTag(R.id.ad_dev_man_indicator, device.getCustomerDefinedName());

            if (actionEnabled) {
                clickableView.setOnClickListener(this.clickListener);
            } else {
                // Disabled rows lose their click listener, so tapping them does nothing.
                clickableView.setOnClickListener(null);
            }
            AppUtilsKt.applyAccessibilityDelegate(clickableView, new ViewAccessibilityDelegate(accessibilityLabel, accessibilityHint, null, 4));

            // The class label, the name and the current-device text are joined with commas by
            // StringUtils.joinNonEmpty. For a device that isn't current, the last part is "".
            itemView.setContentDescription(StringUtils.joinNonEmpty(",", true, deviceClassName, deviceName, currentText.toString()));
        }

        /**
         * REGISTER is the starting value. For managed rows it also means that no action applies,
         * which disables the indicator.
         */
        public enum DeviceButtonAction {
            REGISTER, REPLACE, DELETE;

            DeviceButtonAction() {
            }
        }
    }
}
