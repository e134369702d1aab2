/*
 * Click listener that starts the stored intent from the presenter's activity. LoginPresenter2 uses
 * it to open the forgot URL after the external-link dialog.
 */
package app.login;

import android.content.Intent;
import android.view.View;

public final class StartActivityClickListener implements View.OnClickListener{
    public final LoginPresenter2 presenter;
    public final Intent intent;
    public StartActivityClickListener(LoginPresenter2 presenter, Intent intent) {
        this.presenter = presenter;
        this.intent = intent;
    }
    @Override
    public final void onClick(View view) {
        presenter.context.startActivity(intent);
    }
}
