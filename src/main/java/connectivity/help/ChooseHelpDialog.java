/*
 * Chooser page of the connectivity help flow, with one tappable section for the box and one for
 * the router. setupViews gives each section a button role for accessibility and routes both taps
 * to onClick. onClick builds the matching NetworkDeviceHelpDialog and hands it to the
 * DialogController under that dialog's tag.
 */
package connectivity.help;

import android.view.View;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;


import app.fragment.AppUtilsKt;

import app.accessibility3.ButtonRoleDelegate;

public class ChooseHelpDialog extends BaseHelpDialog implements View.OnClickListener {
    @Override
    public void setupViews() {
        TextView routerTitle = (TextView) decorView.findViewById(R.id.chooseRouterTitle);
        TextView routerDescription = (TextView) decorView.findViewById(R.id.chooseRouterDescription);
        TextView boxTitle = (TextView) decorView.findViewById(R.id.chooseBoxTitle);
        TextView boxDescription = (TextView) decorView.findViewById(R.id.chooseBoxDescription);
        View boxSection = decorView.findViewById(R.id.help_section_hzn);
        View routerSection = decorView.findViewById(R.id.help_section_router);
        // Screen readers announce the whole section as one item: a title "Router" with the
        // description "Check cables" becomes "Router, Check cables".
        boxSection.setContentDescription(boxTitle.getText() + ", " + boxDescription.getText());
        boxSection.setOnClickListener(this);
        AppUtilsKt.setAccessibilityDelegate(boxSection, new ButtonRoleDelegate());
        routerSection.setContentDescription(routerTitle.getText() + ", " + routerDescription.getText());
        routerSection.setOnClickListener(this);
        AppUtilsKt.setAccessibilityDelegate(routerSection, new ButtonRoleDelegate());
    }

    @Override
    public void onClick(View view) {
        // The enter call is paired with the exit call in finally, so exit runs on every path,
        // including the early return below.
        Callback.onClick_ENTER(view);
        try {
            androidx.fragment.app.FragmentManager fragmentManager = this.getFragmentManager();
            NetworkDeviceHelpDialog dialog = null;
            String tag = "UNDEFINED";
            switch (view.getId()) {
                case R.id.help_section_hzn: {
                    dialog = new BoxHelpDialog();
                    // These tags repeat the target dialogs' getAnalyticsName() values and must stay in
                    // step with them.
                    tag = "CONNECTIVITY_HELP_BOX_DIALOG";
                    break;
                }
                case R.id.help_section_router: {
                    dialog = new RouterHelpDialog();
                    // No break is needed because this is the last case; a case added below it
                    // would be fallen into without one.
                    tag = "CONNECTIVITY_HELP_ROUTER_DIALOG";
                }
            }

            // A click from any other view leaves dialog null, so nothing is shown.
            if(dialog == null) {
                return;
            }

            this.connectivityController.getValue().showDialog(tag, fragmentManager, dialog, false);
        }
        finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public String getAnalyticsName() {
        return "CONNECTIVITY_HELP_CHOOSE_DIALOG";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connectivity_help_choose;
    }
}
