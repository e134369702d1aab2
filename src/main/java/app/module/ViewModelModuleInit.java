/*
 * Fills the view model module with three things: a Factory-lifetime Resolver built by
 * ObservedFactory, the SolroLinFragment scope with its nine entries, and a SolroLinViewModel
 * definition built by ViewModelFactory. The Resolver and the view model share one Factory lifetime
 * value.
 */
package app.module;

import app.details.SolroLinFragment;
import movies.SolroLinViewModel;
import app.resolver.Resolver;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import kotlin.Unit;

public final class ViewModelModuleInit extends k implements l {
    public static final ViewModelModuleInit INSTANCE = new ViewModelModuleInit();

    public ViewModelModuleInit() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        eh0.a module = (eh0.a) obj;
        j.C(module, "$this$module");
        ObservedFactory observedFactory = ObservedFactory.INSTANCE;
        bh0.b_2 lifetime = bh0.b_2.Factory;
        // The second argument is null here, whereas the scoped entries pass scopeDsl.I.
        bh0.a resolverDefinition = new bh0.a<>(null, null, x_2.V(Resolver.class));
        resolverDefinition.Z(observedFactory);
        resolverDefinition.B(lifetime);
        module.V(resolverDefinition, new bh0.c_2(false, false, 1));
        // Attaches the nine RegisterScopedDefinitions entries to the scope named after
        // SolroLinFragment. ViewModelFactory resolves them through a scope id.
        module.I(new gh0.b_2(x_2.V(SolroLinFragment.class)), RegisterScopedDefinitions.INSTANCE);
        ViewModelFactory viewModelFactory = ViewModelFactory.INSTANCE;
        bh0.a viewModelDefinition = new bh0.a<>(null, null, x_2.V(SolroLinViewModel.class));
        viewModelDefinition.Z(viewModelFactory);
        viewModelDefinition.B(lifetime);
        // Unlike the Resolver, the view model definition goes through StringHelper.registerConfig
        // and is then passed to AppUtils.markAsViewModel.
        StringHelper.registerConfig(false, false, 1, module, viewModelDefinition);
        AppUtils.markAsViewModel(viewModelDefinition);
        // Unit.INSTANCE marks the end of the builder with no value.
        return Unit.INSTANCE;
    }
}
