/*
 * Deletes a batch of nDVR recordings on the backend and then removes each one's row from the local
 * DvrRecording table. For each item, the type ("show", "single" or "season") and the delete
 * selection decide which endpoints to call. Planned bookings are cancelled through
 * sendDeleteRequest, whose response is checked. Recorded content is removed by a second DELETE to
 * url after the switch. Every item runs in its own try, so one failure does not stop the rest.
 * After the loop, failures are reported as one of two exceptions.
 */
package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import androidx.annotation.VisibleForTesting;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsFailException;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsPartiallyFailedException;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingItem;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.NdvrOptionsResponse;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;

import java.util.ArrayList;
import java.util.Collection;

public class NdvrRecordingDeleteExecutable extends BaseExecutable<Void>
{
    /**
     * Applies to every item in the batch. It is only consulted for "show" and "season" items, and
     * for "single" items that came from a show.
     */
    private final DvrDeleteSelection selection;
    /**
     * Copied in the constructor, so later changes to the caller's collection do not alter the
     * loop.
     */
    private final Collection<IDvrRecordingItem> items;

    public NdvrRecordingDeleteExecutable(Collection<IDvrRecordingItem> items, DvrDeleteSelection selection)
    {
        this.selection = selection;
        this.items = new ArrayList<>(items);
    }

    @Override
    public Void execute() throws Exception
    {
        int deleteItemsFailCounter = 0;

        for (IDvrRecordingItem item : items)
        {
            try
            {
                // An empty url means no recorded-content request is made. This is the case for
                // DELETE_PLANNED and for any type other than the three handled, where only the
                // local row is deleted.
                String url = "";

                switch (item.getType())
                {
                case "show":
                    switch (selection)
                    {
                    case DELETE_ALL:
                        // For DELETE_ALL, the planned cancel request's success is ignored; only an
                        // exception from it marks the item as failed.
                        url = Api.NdvrRecordings.getEditShowRecordingUrl(item.getMediaGroupId(), item.getChannelId(), false);
                        sendDeleteRequest(Api.NdvrRecordings.getEditShowRecordingUrl(item.getMediaGroupId(), item.getChannelId(), true));
                        break;
                    case DELETE_PLANNED:
                        // An unsuccessful cancel throws, which skips the local row delete below
                        // and counts the item as failed.
                        if (!sendDeleteRequest(Api.NdvrRecordings.getEditShowRecordingUrl(item.getMediaGroupId(), item.getChannelId(), true)))
                        {
                            throw new Exception("Planned recordings delete request was unsuccessful");
                        }
                        break;
                    case DELETE_RECORDED:
                        url = Api.NdvrRecordings.getEditShowRecordingUrl(item.getMediaGroupId(), item.getChannelId(), false);
                        break;
                    }
                    break;
                case "single":
                    // A single recording booked as part of a show is deleted, under DELETE_ALL,
                    // through the show endpoint using its recordingShowId.
                    if ("show".equals(item.getSource()) && selection == DvrDeleteSelection.DELETE_ALL)
                    {
                        url = Api.NdvrRecordings.getEditShowRecordingUrl(item.getRecordingShowId(), item.getChannelId(), false);
                    }
                    else
                    {
                        // The flag is true for every state other than "planned", including a null
                        // state. For example, "recorded" gives true and "planned" gives false.
                        boolean cancelBooking = !RecordingState.PLANNED.getStringKey().equals(item.getRecordingState());
                        url = Api.NdvrRecordings.getEditSingleRecordingUrl(item.getRecordingId(), cancelBooking);
                    }
                    break;
                case "season":
                    // planned episodes of a season are removed through the parent media group
                    switch (selection)
                    {
                    case DELETE_ALL:
                        // Recorded episodes are addressed through the season's own media group,
                        // while the planned cancel below goes to the parent group.
                        url = Api.NdvrRecordings.getEditShowRecordingUrl(item.getMediagroupId(), item.getChannelId(), false);
                        sendDeleteRequest(Api.NdvrRecordings.getEditShowRecordingUrl(item.getParentMediagroupId(), item.getChannelId(), true));
                        break;
                    case DELETE_PLANNED:
                        if (!sendDeleteRequest(Api.NdvrRecordings.getEditShowRecordingUrl(item.getParentMediagroupId(), item.getChannelId(), true)))
                        {
                            throw new Exception("Planned recordings delete request was unsuccessful");
                        }
                        break;
                    case DELETE_RECORDED:
                        url = Api.NdvrRecordings.getEditShowRecordingUrl(item.getMediaGroupId(), item.getChannelId(), false);
                        break;
                    }
                    break;
                }
                if (StringUtil.isNotEmpty(url))
                {
                    final DeleteDataSourceRequest deleteDataSourceRequest = new DeleteDataSourceRequest(url);
                    // The result of executeSync is not inspected here. The item fails only if this
                    // call throws.
                    Core.with(ContextHolder.get()).setProcessorKey("xcore:post:empty:result:processor").setDataSourceKey("xcore:ndvrRecordingHttpAndroidDataSource").setDataSourceRequest(deleteDataSourceRequest).executeSync();
                }
	            // Reached only when every backend call for the item completed without throwing, so
	            // a failed item keeps its local row.
	            ContentProvider.core().table(DvrRecording.TABLE)
			            .where("recordingId = ?")
			            .whereArgs(item.getRecordingId())
			            .delete();

            }
            catch (Exception e)
            {
            	e.getMessage();
                // Each failed item adds one, whatever the cause.
                deleteItemsFailCounter++;
            }
        }

        if (deleteItemsFailCounter > 0)
        {
            // For example, 1 of 1 failing gives DeleteRecordingsFailException, while 2 of 2 or 1
            // of 3 failing give DeleteRecordingsPartiallyFailedException.
            if (deleteItemsFailCounter == items.size() && deleteItemsFailCounter == 1)
            {
                throw new DeleteRecordingsFailException();
            }
            throw new DeleteRecordingsPartiallyFailedException();
        }

        return null;
    }

    @VisibleForTesting
    private static boolean sendDeleteRequest(String url) throws Exception
    {
        // Caching is disabled and a fresh load is forced, so each cancel reaches the server
        // instead of a stored response.
        DataSourceRequest request = new DeleteDataSourceRequest(url).setCacheable(false).setForceUpdateData(true);
        NdvrOptionsResponse ndvrOptionsResponse = (NdvrOptionsResponse) Core.with(ContextHolder.get())
                .setDataSourceRequest(request)
                .setProcessorKey("xcore:schedule:record:processor")
                .setDataSourceKey("xcore:ndvrRecordingHttpAndroidDataSource")
                .executeSync();
        // A null response counts as failure, the same as a response that reports it was not
        // successful.
        return ndvrOptionsResponse != null && ndvrOptionsResponse.isSuccessful();
    }
}
