package app.di8;

import app.data.repository.MetadataRepository;
import app.profiles2.ProfileManager;
import app.session.Customer;
import language.LanguageViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a LanguageViewModel for each request (a view-model factory), with the profile manager,
 * the customer and the metadata repository that sends the language update.
 */
public final class LanguageViewModelDefinition extends rf0.Lambda implements Function2 {
    public static final LanguageViewModelDefinition INSTANCE = new LanguageViewModelDefinition();

    public LanguageViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$viewModel");
        rf0.Intrinsics.C(o1, "it");
        return new LanguageViewModel(
                (ProfileManager) scope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null),
                (Customer) scope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null),
                (MetadataRepository) scope.get(Reflection.getOrCreateKotlinClass(MetadataRepository.class), null, null));
    }
}
