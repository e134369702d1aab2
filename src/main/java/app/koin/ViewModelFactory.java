/*
 * Builds a GarriNixSearchViewModel. It casts the first parameter value to a String scope id, asks
 * viewModel.B(scopeId) for a SearchRepository through Z, and passes that repository to the
 * constructor. AppModuleDefinition registers this as the factory.
 */
package app.koin;

import app.search.data.SearchRepository;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import garrinix.search.GarriNixSearchViewModel;

public final class ViewModelFactory extends k implements p_2 {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();
    
    public ViewModelFactory() {
        super(2);
    }
    
    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a viewModel = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(viewModel, "$this$viewModel");
        j.C(parameters, "$dstr$scopeId");
        
        // If the first parameter is not a String, this cast throws ClassCastException before any
        // lookup happens.
        String scopeId = (String) parameters.V();
        
        return new GarriNixSearchViewModel(
                (SearchRepository) viewModel.B(scopeId).Z(
                        x_2.V(SearchRepository.class),
                        null, null));
    }
}
