/*
 * First page of the connectivity help flow, using the dialog_connectivity_help layout. setupViews
 * only wires the next button to MessageNextClickListener, which opens the chooser page.
 */
package connectivity.help;

import com.ralrevex.orionandroid.R;

public class MessageHelpDialog extends BaseHelpDialog {
    @Override
    public void setupViews() {
        this.decorView.findViewById(R.id.next_button).setOnClickListener(new MessageNextClickListener(this));
    }

    @Override
    public String getAnalyticsName() {
        return "CONNECTIVITY_HELP_MESSAGE_DIALOG";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connectivity_help;
    }
}
