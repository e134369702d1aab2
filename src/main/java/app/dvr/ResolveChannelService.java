/*
 * Looks up the ContentRepository in a Koin scope when invoked. RecordingsLoader holds it lazily as
 * channelService, and RecordingRowMapper hands it to each Recording2.
 */
package app.dvr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.data.repository.ContentRepository;

public final class ResolveChannelService extends Lambda<ContentRepository> implements Function0<ContentRepository> {
    public final Scope scope;

    /**
     * Only the scope is stored; the qualifier and parameters arguments have no effect on the
     * lookup.
     */
    public ResolveChannelService(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ContentRepository invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
