/*
 * Builds a Koin module that registers three singleton definitions: a FileFinder made by
 * ImageCacheFactory, a PlaceholderHolder made by DefaultCacheFactory, and a CacheCallback made by
 * CacheStoreFactory. The module is created once, in a static field, through
 * AppUtils.createKoinModule. CacheModuleDefinition is the lambda that fills the module when it is
 * invoked with the Module as its receiver. Each block pairs a factory with a BeanDefinition keyed
 * by a Kotlin class, marks it Kind.Single and declares it on the module.
 */
package modules;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

import app.files.FileFinder;

import kotlin.jvm.functions.Function1;

import app.imagecache.CacheCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.util2.AppUtils;

import di.Module;

import kotlin.Unit;

import permanent.images.PlaceholderHolder;

public final class CacheModule {
    /**
     * Built when the class is initialised, so every reader of this field shares the same Module
     * instance.
     */
    public static final Module cacheModule = AppUtils.createKoinModule(false, false, CacheModuleDefinition.INSTANCE, 3);

    /**
     * One-argument Kotlin lambda, hence super(1). The argument is the Module being populated.
     */
    public static final class CacheModuleDefinition extends Lambda implements Function1 {
        public static final CacheModuleDefinition INSTANCE = new CacheModuleDefinition();

        public CacheModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Module $this$module = (Module) obj;
            Intrinsics.checkNotNullParameter($this$module, "$this$module");
            {
                ImageCacheFactory imageCacheFactory = ImageCacheFactory.INSTANCE;
                Kind lifetime = Kind.Single;

                // Definitions are keyed by the requested type. Resolving FileFinder runs
                // ImageCacheFactory.
                BeanDefinition beanDefinition = (BeanDefinition) new BeanDefinition<>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(FileFinder.class)
                );

                beanDefinition.setDefinition(imageCacheFactory);
                // Kind.Single makes Koin run the factory once and then reuse the result for later
                // lookups.
                beanDefinition.setKind(lifetime);

                $this$module.declareDefinition(
                    beanDefinition,
                    new Options(false, false)
                );
            }

            {
                DefaultCacheFactory defaultCacheFactory = DefaultCacheFactory.INSTANCE;
                Kind lifetime = Kind.Single;

                BeanDefinition beanDefinition = (BeanDefinition) new BeanDefinition<>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(PlaceholderHolder.class)
                );

                beanDefinition.setDefinition(defaultCacheFactory);
                beanDefinition.setKind(lifetime);

                $this$module.declareDefinition(
                    beanDefinition,
                    new Options(false, false)
                );
            }

            {
                // CacheStoreFactory returns a PermanentImageQueue, so resolving CacheCallback
                // hands out that queue instance.
                CacheStoreFactory genericFactory = CacheStoreFactory.INSTANCE;
                Kind lifetime = Kind.Single;

                BeanDefinition beanDefinition = (BeanDefinition) new BeanDefinition<>(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(CacheCallback.class)
                );

                beanDefinition.setDefinition(genericFactory);
                beanDefinition.setKind(lifetime);

                $this$module.declareDefinition(
                    beanDefinition,
                    new Options(false, false)
                );
            }


            // Kotlin's Function1 must return a value, so the lambda returns Unit.
            return Unit.INSTANCE;
        }
    }

}
