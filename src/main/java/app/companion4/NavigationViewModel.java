/*
 * Holds the navigation menu load. A Subscriber posts task results to menuData and failures to
 * errorData, and each of them is exposed through a MediatorLiveData that the fragment observes.
 * The fragment creates the CancellableTask, subscribes menuObserver to it and stores it in
 * menuSubscription, and execute calls unsubscribeAll on it.
 */
package app.companion4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import menu.MenuModel;
import app.data.repository.ContentRepository;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.livedata.StagedAction;

public final class NavigationViewModel extends StagedAction implements zg0.d_2 {

    public final MutableLiveData<MenuModel> menuData;

    public final MutableLiveData<Throwable> errorData;

    public final LiveData<Throwable> errorLiveData;

    public final LiveData<MenuModel> menuLiveData;

    /**
     * Supplies the ContentRepository the fragment casts it to when starting the menu task.
     */
    public final Lazy clientLazy;

    public CancellableTask<MenuModel> menuSubscription;

    public final Subscriber menuObserver;

    public NavigationViewModel() {
        final ih0.a scope = this.getKoin().I;
        this.clientLazy = AppUtils.lazyValue(
                () -> scope.Z(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null));
        this.menuData = new MutableLiveData<>();
        this.errorData = new MutableLiveData<>();
        this.menuObserver = new Subscriber() {
            @Override
            public void onResult(Object o) {
                MenuModel menuModel = (MenuModel) o;
                // postValue may be called from any thread and delivers on the main thread; if
                // several values are posted before delivery, observers receive only the last one.
                NavigationViewModel.this.menuData.postValue(menuModel);
            }

            @Override
            public void onError(Throwable e) {
                NavigationViewModel.this.errorData.postValue(e);
            }
        };

        final MediatorLiveData<MenuModel> menuMediatorLiveData = new MediatorLiveData<>();
        final MediatorLiveData<Throwable> errorMediatorLiveData = new MediatorLiveData<>();

        // The mediators forward their sources through MenuLiveDataObserver and
        // ErrorMediatorObserver, and they only listen to those sources while they themselves are
        // observed.
        menuMediatorLiveData.addSource(this.menuData, new MenuLiveDataObserver(menuMediatorLiveData));
        errorMediatorLiveData.addSource(errorData, new ErrorMediatorObserver(errorMediatorLiveData));

        this.menuLiveData = menuMediatorLiveData;
        this.errorLiveData = errorMediatorLiveData;
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void execute() {
        final CancellableTask<MenuModel> subscription = this.menuSubscription;
        // Null until the fragment starts a load, which it does only for LoginChecker activities.
        if(subscription != null) {
            subscription.unsubscribeAll();
        }
    }
}
