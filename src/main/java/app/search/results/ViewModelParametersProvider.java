package app.search.results;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.parameter.DefinitionParametersKt;

import kotlin.jvm.functions.Function0;

/**
 * The parameters of the search view model: the id of the fragment's scope, from which
 * app.koin.ViewModelFactory takes the scoped SearchRepository.
 */
public final class ViewModelParametersProvider implements Function0<DefinitionParameters> {
    public final SearchFragment fragment;

    public ViewModelParametersProvider(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DefinitionParameters invoke() {
        return DefinitionParametersKt.parametersOf(fragment.scope.getId());
    }
}
