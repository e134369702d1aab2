/*
 * Fetches providers of the given types from the content repository and returns them as a
 * ProviderModel with two kinds of entries removed. It drops COD providers whose parent is a
 * provider group also in the list. It also drops earlier entries whose id occurs again later.
 */
package app.cachecontrol;

import app.data.repository.ContentRepository;
import di.inject.DependencyResolver;
import app.query.util.StringUtils;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import provider.ProviderItem;
import provider.ProviderModel;

public class UniqueProvidersLoader extends ThrowingTask {
    public final Lazy<ContentRepository> providerService =
            DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public ProviderType[] providerTypes;

    public UniqueProvidersLoader(ProviderType[] types) {
        this.providerTypes = new ProviderType[types.length];
        System.arraycopy(types, 0, this.providerTypes, 0, types.length);
    }

    @Override
    public Object executeChecked() throws Exception {
        List<ProviderItem> providers = new ArrayList();
        if (this.providerTypes != null) {
            ContentRepository providerService = this.providerService.getValue();
            ProviderType[] types = this.providerTypes;
            ArrayList providerList = new ArrayList();
            // A failed fetch is passed on to the caller as an exception.
            ProviderModel providerModel = providerService.getProviderList(types).execute();
            // A null model leaves the list empty, and an empty list passes through both filters
            // unchanged.
            if (providerModel != null) {
                providerList.addAll(providerModel.providers);
            }
            if (!providerList.isEmpty()) {
                providers.addAll(providerList);
            }
            // drop COD providers that belong to a provider group in the list
            List<ProviderItem> uniqueProviders = new ArrayList();
            for (ProviderItem group : providers) {
                // For a group with id g1, any COD entry whose non-empty parentId equals g1 is
                // collected, while a COD entry with an empty parentId is never collected.
                if (ProviderType.ProviderGroup.name().equals(group.providerType)) {
                    List<ProviderItem> children = new ArrayList();
                    for (ProviderItem item : providers) {
                        if (ProviderType.COD.name().equals(item.providerType) &&
                                !StringUtils.isEmptyValue(item.parentId) &&
                                StringUtils.equalsNullSafe(item.parentId, group.id)) {
                            children.add(item);
                        }
                    }
                    uniqueProviders.addAll(children);
                }
            }
            // Removal happens after the scan, so the list is not changed while it is being
            // iterated.
            providers.removeAll(uniqueProviders);
        }
        // drop entries whose id appears again later in the list
        List<ProviderItem> duplicateProviders = new ArrayList();
        int size = providers.size();
        // For ids a, b, a, the first a is marked at i = 0; the outer loop stops one short of the
        // end because the last entry has nothing after it to compare.
        for (int i = 0; i < size - 1; i++) {
            ProviderItem item = providers.get(i);
            String id = item.id;
            for (int j = i + 1; j < providers.size(); j++) {
                if (StringUtils.equalsNullSafe(id, providers.get(j).id)) {
                    duplicateProviders.add(item);
                }
            }
        }
        // removeAll removes every list element equal to any marked entry.
        providers.removeAll(duplicateProviders);
        return new ProviderModel(providers);
    }
}
