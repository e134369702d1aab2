/*
 * Builds a provider list in one of two modes chosen by the constructor: the children of a parent
 * id, or all providers of the given types. In type mode, COD items whose parent id matches the id
 * of a ProviderGroup item in the same list are dropped, so a group appears without its members.
 * Both modes then pass through a duplicate-id filter before the list is wrapped in a
 * ProviderModel. If there is neither a non-empty parent id nor a types array, the result is an
 * empty model.
 */
package com.ralrevex.orionandroid.viewmodel.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.provider.ProviderType;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.provider.IProviderModel.IProviderItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProvidersExecutable extends BaseExecutable<IProviderModel> {

    @Nullable
    private String parentId;

    @Nullable
    private ProviderType[] types;

    public ProvidersExecutable(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Copies the array so that later changes by the caller do not alter the types that are
     * queried.
     */
    public ProvidersExecutable(ProviderType[] types) {
        this.types = new ProviderType[types.length];
        System.arraycopy(types, 0, this.types, 0, types.length);
    }

    @Override
    public IProviderModel execute() throws Exception {
        IViewModelFactory viewModelFactory = IViewModelFactory.Impl.get();
        List<IProviderItem> providers = new ArrayList<>();
        // A non-empty parent id takes precedence over types; a null model, or a model with no
        // items, from the factory leaves the list empty.
        if (!StringUtil.isEmpty(parentId)) {
            IProviderModel model = viewModelFactory.getProvidersByParentIdModel(parentId).execute();
            List<IProviderItem> items = model != null ? model.getProviders() : null;
            if (items != null && !items.isEmpty()) {
                providers.addAll(items);
            }
        } else if (types != null) {
            List<IProviderItem> providerItems = loadProvidersByType(viewModelFactory, types);
            if (!providerItems.isEmpty()) {
                providers.addAll(providerItems);
            }
            removeGroupChildren(providers);
        }
        removeDuplicates(providers);
        return new IProviderModel.ProviderModel(providers);
    }

    /**
     * Items are removed after the loop through removeAll, because removing from an ArrayList while
     * iterating it with for-each would throw ConcurrentModificationException.
     */
    private static void removeGroupChildren(Collection<IProviderItem> providerItems) {
        Collection<IProviderItem> removeProvider = new ArrayList<>();
        for (IProviderItem item : providerItems) {
            if (ProviderType.ProviderGroup.name().equals(item.getProviderType())) {
                removeProvider.addAll(findChildren(providerItems, item));
            }
        }
        providerItems.removeAll(removeProvider);
    }

    @Nullable
    private static List<IProviderItem> findChildren(Iterable<IProviderItem> providerItems, IProviderItem parent) {
        List<IProviderItem> list = new ArrayList<>();
        for (IProviderItem item : providerItems) {
            if (ProviderType.COD.name().equals(item.getProviderType())) {
                if (!StringUtil.isEmpty(item.getParentId()) && StringUtil.isEquals(item.getParentId(), parent.getId())) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Collects every item whose id appears again later in the list, then removes the collected
     * items. For ids A, B, A the first A is collected, so the last occurrence of each id is the
     * one left uncollected. An empty list skips the loop because size - 1 is -1.
     */
    private static void removeDuplicates(List<IProviderItem> list) {
        Collection<IProviderItem> duplicates = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size - 1; i++) {
            IProviderItem item = list.get(i);
            final String id = item.getId();
            for (int j = i + 1, size1 = list.size(); j < size1; j++) {
                if (StringUtil.isEquals(id, list.get(j).getId())) {
                    duplicates.add(item);
                }
            }
        }
        list.removeAll(duplicates);
    }

    @NonNull
    private static List<IProviderItem> loadProvidersByType(IViewModelFactory viewModelFactory, ProviderType[] types) throws Exception {
        List<IProviderItem> providers = new ArrayList<>();
        try {
            IProviderModel execute = viewModelFactory.getProvidersByTypeModel(types).execute();
            if (execute != null) {
                providers.addAll(execute.getProviders());
            }
        } catch (Exception e) {
            throw e;
        }
        return providers;
    }
}
