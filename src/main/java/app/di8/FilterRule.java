package app.di8;

import advancedoptions.AdvancedOptionsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import recordings.advanced.AdvancedDetailsLoader;

/**
 * Builds AdvancedOptionsViewModel. The parameter is the id of the fragment's lifecycle scope (named
 * by AdvancedOptionsFragment, see ScopedTrackerDefinition), which holds the details loader.
 */
public final class FilterRule extends rf0.Lambda implements Function2 {
    public static final FilterRule INSTANCE = new FilterRule();

    public FilterRule() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a params = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$viewModel");
        rf0.Intrinsics.C(params, "$dstr$scopeId");
        String scopeId = params.component1();
        AdvancedDetailsLoader loader = scope.B(scopeId).get(Reflection.getOrCreateKotlinClass(AdvancedDetailsLoader.class), null, null);
        return new AdvancedOptionsViewModel(loader);
    }
}
