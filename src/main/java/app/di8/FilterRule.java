// Nothing in the app implements AdvancedOptionsViewModel, so this binding resolves to nothing.
package app.di8;

import advancedoptions.AdvancedOptionsViewModel;

/**
 * Declared for the AdvancedOptionsViewModel binding of AppModuleDefinition; it fails when that binding is asked for.
 */
public final class FilterRule extends rf0.k implements qf0.p_2 {
    public static final FilterRule INSTANCE = new FilterRule();

    public FilterRule() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.j.C(scope, "$this$viewModel");
        rf0.j.C(o1, "it");
        throw new IllegalStateException("AdvancedOptionsViewModel has no implementation in the app");
    }
}
