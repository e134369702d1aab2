/*
 * Returns an event id for a request: the id already carried in the params when it is non-empty,
 * otherwise whatever the injected RelevanceSource resolves for the same params.
 */
package app.telvolia;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

import org.jetbrains.annotations.NotNull;

import cysalio.MostRelevantUrlProvider;
import drateren.RelevanceSource;
import app.kotlin.internal.j;

public final class MostRelevantEventIdResolver implements MostRelevantUrlProvider {
    public final RelevanceSource repository;

    public MostRelevantEventIdResolver(RelevanceSource mostRelevantEpisodeIdRepository) {
        j.C(mostRelevantEpisodeIdRepository, "mostRelevantEpisodeIdRepository");
        this.repository = mostRelevantEpisodeIdRepository;
    }

    @Override // cysalio.MostRelevantUrlProvider
    @NotNull
    public String buildUrl(@NotNull DrateRenMostRelevantRequestParams params) {
        j.C(params, "params");
        CharSequence eventId = params.getEventId();
        // A null id and a zero-length id both fall through to repository.resolve, so the source is
        // asked only when the params lack a usable id.
        if (eventId != null && eventId.length() != 0) {
            return params.getEventId();
        }
        return repository.resolve(params);
    }
}
