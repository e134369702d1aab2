/*
 * Fills the module handed to invoke with seven entries, each pairing x_2.V of a bound class with
 * the INSTANCE of a definition class whose invoke builds the object. The first three entries use
 * the Single constant and go straight to the module's V method with a fresh bh0.c_2(false, false).
 * The last four entries use the Factory constant and go through StringHelper.registerConfig
 * instead. Several definitions here read values that other entries or FeatureModuleConfig supply,
 * so removing an entry calls for checking every scope.Z call on its class.
 */
package app.di4;

import app.data.repository.PreferenceSource;
import app.download5.DownloadBarContract;
import app.saved.SavedContentSource;
import app.offline3.DownloadCounts;
import app.offline3.DownloadTabIntentFactory;
import app.offline3.OfflineEventListener;
import app.offline3.Updatable;
import app.util.text.StringHelper;

import app.kotlin.internal.x_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppModuleConfig extends rf0.Lambda implements Function1 {
    public static final AppModuleConfig INSTANCE;

    @Override
    public Object invoke(final Object module) {
        final eh0.a $this$module = (eh0.a) module;
        rf0.Intrinsics.C($this$module, "$this$module");
        final eh0.a $this$single$iv = $this$module;
        final PlaybackServiceDefinition definition$iv = PlaybackServiceDefinition.INSTANCE;
        // One lifetime value, reused for the three entries that follow.
        final bh0.b_2 lifetime = bh0.b_2.Single;
        // DownloadBarContract is paired with PlaybackServiceDefinition, which builds a
        // DownloadBarPresenter; KoinStartup's ServiceLookup later passes this same class to
        // scope.Z.
        final bh0.a beanDefinition$iv = new bh0.a<>(null, null, x_2.V(DownloadBarContract.class));
        beanDefinition$iv.Z(definition$iv);
        beanDefinition$iv.B(lifetime);
        $this$single$iv.V(beanDefinition$iv, new bh0.c_2(false, false));
        final CacheDefinition definition$iv2 = CacheDefinition.INSTANCE;
        // PreferenceSource is paired with CacheDefinition, which builds a
        // RegistrationStateController.
        final bh0.a beanDefinition2 = new bh0.a<>(null, null, x_2.V(PreferenceSource.class));
        beanDefinition2.Z(definition$iv2);
        beanDefinition2.B(lifetime);
        $this$single$iv.V(beanDefinition2, new bh0.c_2(false, false));
        final DeviceDefinition definition$iv3 = DeviceDefinition.INSTANCE;
        // SavedContentSource is paired with DeviceDefinition, which builds a SavedItemsFactory.
        final bh0.a beanDefinition3 = new bh0.a<>(null, null, x_2.V(SavedContentSource.class));
        beanDefinition3.Z(definition$iv3);
        beanDefinition3.B(lifetime);
        $this$single$iv.V(beanDefinition3, new bh0.c_2(false, false));
        final StartupFactory $this$factory$iv = StartupFactory.INSTANCE;
        // Factory constant for the remaining four entries.
        final bh0.b_2 lifetime2 = bh0.b_2.Factory;
        // Updatable is paired with StartupFactory, whose KoinStartup.onUpdate works on the
        // DownloadBarContract entry above.
        final bh0.a beanDefinition$iv2 = new bh0.a<>(null, null, x_2.V(Updatable.class));
        beanDefinition$iv2.Z($this$factory$iv);
        beanDefinition$iv2.B(lifetime2);
        // The two false flags and the 1 are the same values given to every registerConfig call
        // here and in FeatureModuleConfig.
        StringHelper.registerConfig(false, false, 1, $this$module, beanDefinition$iv2);
        final DialogLauncherFactory $this$factory$iv2 = DialogLauncherFactory.INSTANCE;
        final bh0.a beanDefinition$iv3 = new bh0.a<>(null, null, x_2.V(OfflineEventListener.class));
        beanDefinition$iv3.Z($this$factory$iv2);
        beanDefinition$iv3.B(lifetime2);
        StringHelper.registerConfig(false, false, 1, $this$module, beanDefinition$iv3);
        final DownloadIntentFactory $this$factory$iv3 = DownloadIntentFactory.INSTANCE;
        final bh0.a beanDefinition$iv4 = new bh0.a<>(null, null, x_2.V(DownloadTabIntentFactory.class));
        beanDefinition$iv4.Z($this$factory$iv3);
        beanDefinition$iv4.B(lifetime2);
        StringHelper.registerConfig(false, false, 1, $this$module, beanDefinition$iv4);
        final BrandingFactory $this$factory$iv4 = BrandingFactory.INSTANCE;
        final bh0.a beanDefinition$iv5 = new bh0.a<>(null, null, x_2.V(DownloadCounts.class));
        beanDefinition$iv5.Z($this$factory$iv4);
        beanDefinition$iv5.B(lifetime2);
        StringHelper.registerConfig(false, false, 1, $this$module, beanDefinition$iv5);
        return Unit.INSTANCE;
    }

    public AppModuleConfig() {
        super(1);
    }

    static {
        INSTANCE = new AppModuleConfig();
    }
}
