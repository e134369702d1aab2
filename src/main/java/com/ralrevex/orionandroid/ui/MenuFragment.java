/*
 * Side-menu fragment that lists MenuItem entries, shows either sign-in or the signed-in user, and
 * manages a remote-control button. Item and remote clicks go to the first responder implementing
 * MenuFragment$OnItemMenuClickListener, and sign-in goes to a BaseMenuActivity host. onResume
 * refreshes the login text, the adapter contents and the remote button, and registers the purchase
 * receiver that onPause unregisters. The adapter is created in onViewCreated but is attached to
 * the list only in updateAdapter.
 */
package com.ralrevex.orionandroid.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;
import com.ralrevex.orionandroid.ui.fragment.SignOutFragment;
import com.ralrevex.orionandroid.ui.helper.RemoteButtonHelper;
import com.ralrevex.orionandroid.ui.helper.RemoteButtonHelper$IRemoteButton;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

import java.util.List;

import unnamed.MenuAdapter;
import unnamed.PurchaseReceiver;
import unnamed.ReLoginClickListener;

public class MenuFragment extends AbstractFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RemoteButtonHelper$IRemoteButton {

    private MenuAdapter adapter;
    private ListView listView;
    private RemoteButtonHelper remoteButtonHelper;
    /**
     * Receives the purchases-loaded local broadcast only while the fragment is resumed.
     */
    private BroadcastReceiver purchaseReceiver = new PurchaseReceiver(this);

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_menu_phone;
    }

    @Override
    protected void onViewCreated(View view) {
        final FragmentActivity activity = getActivity();
        // Without an activity, the list, the adapter and the click listeners stay unset.
        if (activity == null) {
            return;
        }
        listView = (ListView) view.findViewById(R.id.list);
        // The footer is an empty view, and passing true makes it selectable.
        listView.addFooterView(new View(activity), null, true);
        adapter = new MenuAdapter(this, activity, getMenuItems());
        listView.setOnItemClickListener(this);
        view.findViewById(R.id.menu_fragment_sign_in).setOnClickListener(this);
        view.findViewById(R.id.menu_fragment_sign_out).setOnClickListener(this);
    }

    @Override
    public View getRemoteControlView() {
        View view = getView();
        // Returns null before the view exists or after it is destroyed.
        return view == null ? null : view.findViewById(R.id.menu_fragment_remote_btn);
    }

    @Override
    public void showRemoteControl() {
        MenuFragment$OnItemMenuClickListener onItemMenuClickListener = findFirstResponderFor(MenuFragment$OnItemMenuClickListener.class);
        if (onItemMenuClickListener != null) {
            onItemMenuClickListener.onRemoteItemClick();
        }
    }

    public void updateAdapter() {
        // The adapter is refilled from the current menu flags on each call and then attached to
        // the list again.
        adapter.clear();
        adapter.addAll(getMenuItems());
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            resetLoginText();
            updateAdapter();
            updateRemoteButton();
            LocalBroadcastManager.getInstance(activity).registerReceiver(purchaseReceiver, new IntentFilter("com.ralrevex.orionandroid.Action.ACTION_ON_PURCHASES_LOADED"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(purchaseReceiver);
        }
    }

    public void updateRemoteButton() {
        updateRemoteButton(false);
    }

    public void updateRemoteButton(boolean forTest) {
        // Nothing happens while remote control is disabled. The helper is created on first use.
        if (VersionUtils.isRemoteControlEnabled()) {
            if (remoteButtonHelper == null) {
                remoteButtonHelper = new RemoteButtonHelper(this);
            }
            // forTest hides the button first, but the login check below still decides its final
            // state.
            if (forTest) {
                remoteButtonHelper.hideRemoteButton();
            }
            if (!HorizonConfig.getInstance().isLoggedIn()) {
                remoteButtonHelper.hideRemoteButton();
            } else {
                remoteButtonHelper.update();
            }
        }
    }

    public void resetLoginText() {
        WebSession session = HorizonConfig.getInstance(getActivity()).getSession();
        HorizonConfig config = HorizonConfig.getInstance();
        View view = getView();
        // The signed-out state shows when the user is not logged in or the session has no
        // customer: sign-in is shown and sign-out is hidden.
        if (!config.isLoggedIn() || session.getCustomer() == null) {
            if (view != null) {
                view.findViewById(R.id.menu_fragment_sign_in).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.menu_fragment_sign_in)).setText(getString(R.string.signInTxt));
                view.findViewById(R.id.menu_fragment_sign_out).setVisibility(View.GONE);
            }
        } else {
            // The user's full name is set only when a customer is present.
            if (config.getSession().getCustomer() != null) {
                String userFullName = SignOutFragment.getUserFullName();
                if (view != null) {
                    ((TextView) view.findViewById(R.id.menu_fragment_user_name)).setText(userFullName);
                    view.findViewById(R.id.menu_fragment_sign_in).setVisibility(View.GONE);
                    view.findViewById(R.id.menu_fragment_sign_out).setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        final FragmentActivity activity = getActivity();
        switch (v.getId()) {
            case R.id.menu_fragment_sign_in:
                // Sign-in works only when the host is a BaseMenuActivity, and login receives null.
                if (activity != null && activity instanceof BaseMenuActivity) {
                    ((BaseMenuActivity) activity).login(null);
                }
                break;
            case R.id.menu_fragment_sign_out:
                onReLoginClick();
                break;
        }
    }

    public void onReLoginClick() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Settings are saved before the confirmation dialog opens, so they persist whether or not
        // the user signs out.
        if (activity instanceof BaseMenuActivity) {
            ((BaseMenuActivity) activity).forceSaveSettings();
        }
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle(R.string.re_login_messageTitle);
        dialog.setMessage(R.string.re_login_messageContent);
        // ReLoginClickListener handles the sign-out choice with this fragment and activity, and
        // the cancel button has no listener.
        dialog.setPositiveButton(R.string.sign_out,
                new ReLoginClickListener(this, activity));
        dialog.setNegativeButton(R.string.dialog_cancel, null);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        MenuFragment$OnItemMenuClickListener onItemMenuClickListener = findFirstResponderFor(MenuFragment$OnItemMenuClickListener.class);
        if (onItemMenuClickListener != null) {
            // The clicked row's item is cast to MenuItem before it is forwarded.
            onItemMenuClickListener.onItemMenuClick((MenuFragment$MenuItem) parent.getItemAtPosition(pos));
        }
    }

    public List<MenuFragment$MenuItem> getMenuItems() {
        // Large screens use the tablet list, which returns the same entries as the phone list.
        return isLarge() ? MenuFragment$MenuItem.getMenuItemsTablet() : MenuFragment$MenuItem.getMenuItems();
    }

    protected boolean isLarge() {
        return HorizonConfig.getInstance().isLarge();
    }
}
