/*
 * Runs ChannelsRequest.runIfEnabled, then queries the channel for stationId and maps it into a
 * one-element ChannelItem list stamped with the clock's last sync time. The tag id list is fetched
 * only for an active, unrestricted session. Both lists go into a ChannelListResult, and a null
 * cursor makes executeChecked return null instead.
 */
package app.watchtv;

import com.ralrevex.orionandroid.model.channel.ChannelItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.channellist.ChannelItemMapper;
import app.channellist.ChannelQueries;
import app.channellist.ChannelsRequest;
import app.cursor2.CursorWrapper2;
import app.data.repository.MetadataRepository;
import app.profiles2.ProfileManager;
import app.query.Query;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;

import functional.c_2;

import time.ClockService;

/**
 * Loads the channel of a station id together with the tag list of the active profile.
 */
public class ChannelTask extends ThrowingTask 
{

    public final String stationId;

    public final ChannelQueries channelQuery;

    public final c_2<ProfileManager> settingsLazy;

    public final c_2<ClockService> statusLazy;

    public final c_2<MetadataRepository> channelApiLazy;

    public ChannelTask(final String stationId) 
    {
        this.settingsLazy = lh0.b_2.B(ProfileManager.class, null, null, 6);
        this.statusLazy = lh0.b_2.B(ClockService.class, null, null, 6);
        this.channelApiLazy = lh0.b_2.B(MetadataRepository.class, null, null, 6);
        this.stationId = stationId;
        this.channelQuery = new ChannelQueries();
    }

    @Override
    public Object executeChecked() throws Exception 
    {
        new ChannelsRequest().runIfEnabled();
        final Query query = channelQuery.newChannelQuery();
        query.selection = "STATION_ID_FROM_CHANNEL = ?";
        final CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{stationId}, 1);
        // With no cursor the caller gets null, not an empty ChannelListResult.
        if (cursor == null) 
        {
            return null;
        }
        // The finally closes the cursor even if mapping or the tag-list call throws.
        try 
        {
            SessionState state = SessionState.getInstance();
            // The list holds exactly one item built from the cursor and is unmodifiable, so
            // callers cannot add channels to it.
            List<ChannelItem> channels = Collections.unmodifiableList(Collections.singletonList(ChannelItemMapper.StateFactory.createWithoutPpv(statusLazy.getValue().getLastSyncTime())
                            .toChannelItem(cursor, channelQuery.columnIndexesFor(cursor))));
            List<String> ids;
            if (state.isRalriTecActive() && !state.isAccountRestricted()) 
            {
                String id = settingsLazy.getValue().getActiveProfileId();
                // The tag list is copied into a new ArrayList, so later changes to the collection
                // returned by execute do not reach the result.
                ids = new ArrayList<>((Collection) channelApiLazy.getValue().getTagList(id).execute());
            } else 
            {
                // Otherwise the ids are the immutable empty list, e.g. for a restricted account.
                ids = Collections.emptyList();
            }
            return new ChannelListResult(this, channels, ids);
        } finally 
        {
            CursorUtils.close(cursor);
        }

    }

}
