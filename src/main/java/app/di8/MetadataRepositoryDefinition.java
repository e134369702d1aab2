package app.di8;

import app.data.repository.MetadataRepository;
import app.profiles.TeltaRelRepositoryImpl;
import kotlin.jvm.functions.Function2;

/**
 * Builds the MetadataRepository single: TeltaRelRepositoryImpl, which hands out one task per
 * profile request (LanguageViewModelDefinition and the profile presenters ask for it).
 */
public final class MetadataRepositoryDefinition extends rf0.Lambda implements Function2 {
    public static final MetadataRepositoryDefinition INSTANCE = new MetadataRepositoryDefinition();

    public MetadataRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new TeltaRelRepositoryImpl();
    }
}
