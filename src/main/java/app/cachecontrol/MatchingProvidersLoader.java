/*
 * Fetches the combined COD and provider-group list from the content repository and keeps only the
 * entries whose parentId equals the given provider id. The kept entries are returned as a new
 * ProviderModel.
 */
package app.cachecontrol;

import app.data.repository.ContentRepository;
import di.inject.DependencyResolver;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.provider.ProviderType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import provider.ProviderItem;
import provider.ProviderModel;

public class MatchingProvidersLoader extends ThrowingTask {

    public final Lazy<ContentRepository> providerService =
            DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final String providerId;

    public MatchingProvidersLoader(String providerId) {
        this.providerId = providerId;
    }

    @Override
    public Object executeChecked() throws Exception {
        ProviderType[] types = new ProviderType[]{ProviderType.COD, ProviderType.ProviderGroup};
        ProviderModel providerModel = this.providerService.getValue()
                .getProviderList(types).execute();
        // A null model from the repository is returned as null, while a non-null one becomes a
        // possibly empty model when no entry matches.
        if (providerModel != null) {
            List<ProviderItem> items = new ArrayList<>();
            for (ProviderItem item : providerModel.providers) {
                // Called on providerId, so an item with a null parentId simply fails the match.
                if (this.providerId.equals(item.parentId)) {
                    items.add(item);
                }
            }
            providerModel = new ProviderModel(items);
        }
        return providerModel;
    }
}
