/*
 * Forwards only true values into the success mediator, then resets the login view model. A false
 * value leaves both untouched. The mediator receives the value before reset is called.
 */
package app.login;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class SuccessMediatorObserver implements Observer {
    public final MediatorLiveData successMediator;
    public final LoginViewModel viewModel;

    public SuccessMediatorObserver(MediatorLiveData mediatorLiveData, LoginViewModel loginViewModel) {
        this.successMediator = mediatorLiveData;
        this.viewModel = loginViewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        MediatorLiveData mediatorLiveData = this.successMediator;
        LoginViewModel loginViewModel = this.viewModel;
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            mediatorLiveData.setValue(bool);
            loginViewModel.reset();
        }
    }
}
