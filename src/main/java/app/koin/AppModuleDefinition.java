/*
 * Builds the search module when invoked with the module being built. It registers a scope for
 * SearchFragment whose contents come from ScopedDefinitionRegistrar. It also registers a
 * Factory-kind definition for GarriNixSearchViewModel that ViewModelFactory builds. The definition
 * is then handed to k5.a.E0 and nc0.a.O1, and Unit is returned.
 */
package app.koin;

import app.search.results.SearchFragment;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import garrinix.search.GarriNixSearchViewModel;
import kotlin.Unit;

public final class AppModuleDefinition extends k implements l {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();
    
    public AppModuleDefinition() {
        super(1);
    }
    
    @Override
    public Object invoke(Object obj) {
        eh0.a bind = (eh0.a) obj;
        j.C(bind, "$this$module");
        
        bind.I(new gh0.b_2(x_2.V(SearchFragment.class)), ScopedDefinitionRegistrar.INSTANCE);

        ViewModelFactory definition = ViewModelFactory.INSTANCE;
        bh0.b_2 kind = bh0.b_2.Factory;

        bh0.a beanDefinition = new bh0.a<>(null, null, x_2.V(GarriNixSearchViewModel.class));

        beanDefinition.Z(definition);
        beanDefinition.B(kind);
        k5.a.E0(false, false, 1, bind, beanDefinition);
        nc0.a.O1(beanDefinition);

        return Unit.INSTANCE;
    }
}
