/*
 * Modal dialog that lazily resolves a MyDevicesManager and an ActivityAccess from a Koin scope and
 * passes its tag to the manager when it attaches and detaches. The tag starts as a fixed constant,
 * also serves as the analytics name, and is replaced by setSubtitle. onDialogViewCreated wires the
 * dialog's listeners; the primary one exists only when the EXTRA_VALUE_IS_REPLACE_ALLOW argument
 * is true. openReplaceFragment swaps the content container to a MyDevicesRegistrationFragment,
 * either with a back stack or with animations.
 */
package app.devicemanagement;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.di.scope.Scope;

import callbacks2.ResultListener;
import app.activity.ActivityAccess;
import app.fragment.ViewFragmentKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.dialog.ModalDialog;
import app.devices.MyDevicesManager;

public final class DeviceReplaceFragment
extends ModalDialog {
    /**
     * Resolved on the first getValue rather than at construction, through
     * RegistrationViewModelProvider.
     */
    public final Lazy registrationLazy;
    public final Lazy featureToggleLazy;
    public String tag;

    public DeviceReplaceFragment() {
        Scope registrationScope = this.getKoin().I;
        this.registrationLazy = LazyKt.lazy(new RegistrationViewModelProvider(registrationScope, null, null));
        Scope featureScope = this.getKoin().I;
        this.featureToggleLazy = LazyKt.lazy(new FeatureToggleProvider(featureScope, null, null));
        this.tag = "DEVICE_UNREGISTERED_DEVICE_LIMIT_REACHED";
    }

    /**
     * Called with the dialog and the clicked view. Any MyDevicesRegistrationFragment already in
     * the content container is removed first so the new one does not stack on it. The
     * ActivityAccess check then picks the back-stack replace or the animated replace. OV mode
     * comes from EXTRA_VALUE_REPLACE_IS_OV and defaults to false when there are no arguments.
     */
    public static final void openReplaceFragment(DeviceReplaceFragment this$0, View it) {
        FragmentActivity hostActivity = this$0.getActivity();
        if (hostActivity != null) {
            FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentById(android.R.id.content);
                if (fragment instanceof MyDevicesRegistrationFragment) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commit();
                }
                ActivityAccess featureToggle = (ActivityAccess) this$0.featureToggleLazy.getValue();
                Context context = it.getContext();
                boolean canOpen = featureToggle.canOpen(context);
                boolean defaultOvMode = false;
                if (canOpen) {
                    Bundle arguments = this$0.getArguments();
                    MyDevicesRegistrationFragment replaceFragment = MyDevicesRegistrationFragment.newInstance(arguments != null ? arguments.getBoolean("EXTRA_VALUE_REPLACE_IS_OV") : defaultOvMode);
                    // Both branches use the tag DEVICE_REPLACE_FRAGMENT_TAG, which
                    // MyDevicesRegistrationFragment.popReplaceFragment checks before popping.
                    ViewFragmentKt.replaceFragmentWithBackStack(fragmentManager, android.R.id.content, replaceFragment, null, "DEVICE_REPLACE_FRAGMENT_TAG", false, 20);
                } else {
                    Bundle arguments = this$0.getArguments();
                    MyDevicesRegistrationFragment replaceFragment = MyDevicesRegistrationFragment.newInstance(arguments != null ? arguments.getBoolean("EXTRA_VALUE_REPLACE_IS_OV") : defaultOvMode);
                    ViewFragmentKt.replaceFragmentWithAnimations(fragmentManager, android.R.id.content, replaceFragment, null, "DEVICE_REPLACE_FRAGMENT_TAG", false, 0, 0, 0, 0, 500);
                }
            }
        }
    }

    public final MyDevicesManager getRegistrationViewModel() {
        return (MyDevicesManager)this.registrationLazy.getValue();
    }

    @Override
    public String getAnalyticsName() {
        return this.tag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach and onDetach both use the current tag. If setSubtitle changes it in
        // between, detach uses the new value.
        this.getRegistrationViewModel().disconnectDevice(this.tag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses whatever tag is current at detach time, which matches onAttach only if setSubtitle
        // was not called in between.
        this.getRegistrationViewModel().forgetDevice(this.tag);
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        super.onDialogViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // A false or missing allow flag leaves primaryListener null, while the secondary and
        // cancel listeners are always set.
        View.OnClickListener onClickListener = (bundle == null ? false : bundle.getBoolean("EXTRA_VALUE_IS_REPLACE_ALLOW")) ? new DismissClickListener(this) : null;
        this.primaryListener = onClickListener;
        this.secondaryListener = new CancelClickListener(this);
        this.cancelListener = new DialogCancelListener2(this);
    }

    @Override
    public void setSubtitle(String string2) {
        this.tag = string2;
    }

    /**
     * Reports code 4 to the manager's device-count listener, the same code
     * MyDevicesRegistrationFragment sends on cancel or back; nothing happens when the manager
     * returns no listener.
     */
    public final void dismissProgress() {
        ResultListener<Integer> resultListener = this.getRegistrationViewModel().observeDeviceCount();
        if (resultListener != null) {
            resultListener.onResult(4);
        }
    }
}
