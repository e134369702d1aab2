/*
 * Shared page for the box and router help. Subclasses give only header and body string resources,
 * and setupViews loads them into the network-device layout. It also makes back return to the
 * chooser and close dismiss the dialog. An injected ActiveStateSource decides whether the scroll
 * view gets a NonScrollableDelegate.
 */
package connectivity.help;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;

import app.accessibility3.NonScrollableDelegate;

import functional.c_2;

import di.inject.DependencyResolver;

import ui.sheet.ActiveStateSource;

public abstract class NetworkDeviceHelpDialog extends BaseHelpDialog {
    public final View.OnClickListener backClickListener;
    public final c_2<ActiveStateSource> settingsLazy;

    public NetworkDeviceHelpDialog() {
        super();
        this.settingsLazy = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
        // Passing this from the constructor works because HelpBackClickListener only stores the
        // reference and reads the dialog on click, after construction has finished.
        this.backClickListener = new HelpBackClickListener(this);
    }

    @Override
    public void setupViews() {
        TextView headerView = (TextView) this.decorView.findViewById(R.id.header_text_view);
        TextView bodyView = (TextView) this.decorView.findViewById(R.id.body_text_view);
        headerView.setText(this.getHeaderTextRes());
        bodyView.setText(this.getBodyTextRes());
        View backButton = this.decorView.findViewById(R.id.back_button);
        View closeButton = this.decorView.findViewById(R.id.close_button);
        backButton.setOnClickListener(this.backClickListener);
        closeButton.setOnClickListener(new HelpCloseClickListener(this));
        // isActive() is read on every setupViews call; when it is false, the scroll view's
        // delegate is left as it was.
        if(this.settingsLazy.getValue().isActive()) {
            AppUtilsKt.setAccessibilityDelegate((NestedScrollView) this.decorView.findViewById(R.id.connectivityHelpScrollView), new NonScrollableDelegate());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connectivity_help_network_device;
    }

    public abstract int getBodyTextRes();

    public abstract int getHeaderTextRes();
}
