/*
 * Holds the login form's state as LiveData: username, password, remember-me and resolution status.
 * It also tracks whether a credential request is pending and which settings item to restore. Koin
 * supplies the repository and the credential store lazily from the root scope. Retrieved
 * credentials fill the form LiveData and are saved to the store. reset swaps in new username and
 * password LiveData, so observers have to subscribe again after it.
 */
package app.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings2.ConfigDefinition;
import app.util2.AppUtils;
import app.viewmodel.LiveEvent;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

import credentials.CredentialStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

import cq.CqRepository;

public final class LoginViewModel extends ViewModel implements KoinComponent {
  public final Lazy<CqRepository> credentialsProvider;
  public final Lazy<CredentialStore> userSettingsProvider;
  public MutableLiveData<String> usernameData;
  public MutableLiveData<String> passwordData;
  public final MutableLiveData<Boolean> rememberMeData;
  public final MutableLiveData<Status> statusData;
  public final LiveData<Boolean> rememberMeState;
  public final LiveData<Status> statusState;
  /**
   * Cleared when a credential arrives, when the request is cancelled, or when reset runs.
   */
  public boolean awaitingCredentials;
  // Posted when a purchased session goes on to the main menu.
  public final LiveEvent<Boolean> mainMenuEvent = new LiveEvent<>();
  // The settings item to open once login completes.
  public ConfigDefinition restoreContentRequest;

  public LoginViewModel() {
    super();
    // Each Lazy captures the root scope now but fetches its instance only on first getValue, by
    // class with no qualifier or parameters.
    final Scope rootScope = this.getKoin().getRootScope();
    this.credentialsProvider =  AppUtils.lazyValue(new Function0<CqRepository>() {
      @Override
      public final CqRepository invoke() {
        return rootScope.get(Reflection.getOrCreateKotlinClass(CqRepository.class), null, null);
      }
    });
    final Scope rootScope2 = this.getKoin().getRootScope();
    this.userSettingsProvider = AppUtils.lazyValue(new Function0<CredentialStore>() {
      @Override
      public final CredentialStore invoke() {
        return rootScope2.get(Reflection.getOrCreateKotlinClass(CredentialStore.class), null, null);
      }
    });
    this.usernameData = new MutableLiveData<>();
    this.passwordData = new MutableLiveData<>();
    this.rememberMeData = new MutableLiveData<>();
    this.statusData = new MutableLiveData<>();
    // The exposed states are mediators fed only by rememberMeData and statusData. What reaches
    // their observers depends on SuccessMediatorObserver and StartResolutionObserver.
    MediatorLiveData<Boolean> rememberMeMediator = new MediatorLiveData<>();
    MediatorLiveData<Status> statusMediator = new MediatorLiveData<>();
    rememberMeMediator.addSource(this.rememberMeData, new SuccessMediatorObserver(rememberMeMediator, this));
    statusMediator.addSource(this.statusData, new StartResolutionObserver(statusMediator));
    this.rememberMeState = rememberMeMediator;
    this.statusState = statusMediator;
  }

  /**
   * A null credential is ignored. The id and password are published before the id null check, so a
   * null id throws after the form values are already set.
   */
  public final void onCredentialRetrieved(final Credential credential) {
    if (credential != null) {
      this.awaitingCredentials = false;

      this.usernameData.setValue(credential.getId());
      this.passwordData.setValue(credential.getPassword());
      CredentialStore store = this.userSettingsProvider.getValue();
      String id = credential.getId();
      Intrinsics.checkNotNullExpressionValue(id, "it.id");
      store.storeCredential(id, credential.getPassword());
    }
  }

  /**
   * Edited text goes into the same LiveData the prefill observers read; they skip a value the
   * input already shows.
   */
  public final void setLoginInput(String text) {
    this.usernameData.setValue(text);
  }

  public final void setPasswordInput(String text) {
    this.passwordData.setValue(text);
  }

  public final void setRestoreContentRequest(ConfigDefinition item) {
    this.restoreContentRequest = item;
  }

  /**
   * Replaces the username and password LiveData rather than clearing them, so observers of the old
   * instances stop getting updates. rememberMeData is kept and set to false through setValue,
   * which needs the main thread.
   */
  public final void reset() {
    this.usernameData = new MutableLiveData<>();
    this.passwordData = new MutableLiveData<>();
    this.rememberMeData.setValue(false);
    this.awaitingCredentials = false;
  }
  @Override
  public KoinScopeManager getKoin() {
    return AppUtils.getKoinContext();
  }
}
