/*
 * Loads the advanced recording options for one recording on the IO dispatcher and returns them
 * wrapped in a Result. loadRecordingAdvancedDetails fetches recordings by listing id or recording
 * id and takes the first record. A series item (non-empty recordingShowId and source other than
 * "single") is built from the locally stored show row and its seed episode. Every other record
 * goes through buildParamsFromValues, which derives default and, when a show id exists, series
 * parameters from the record's ContentValues. Each padding is checked by PaddingModelKt.validate
 * against the config's pre/post paddings and a device looked up through boxProvider; these two
 * injected services are the only state shared between calls.
 */
package recordings.advanced;

import android.content.ContentValues;

import app.box.RemoteBoxService;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.cursor2.Result;
import app.dvr.LightweightRecordingState;
import app.dvr.RecordingsByListingQuery;
import app.dvr.recording.AdvancedInheritanceBookQuery;
import app.dvr.recording.RecordingShowData;
import app.dvr.recording.ShowDataCursorMapper;
import app.listing2.DvrRecordingsLoader;
import app.listing2.DvrRecordingsLoader2;
import app.mediagroup2.MediaGroupType;
import app.query.Query;
import app.query.util.DateParser;
import app.recordings3.RecordingScope;
import app.theme2.CursorUtils;
import app.util.EpisodeUtils;
import com.ralrevex.orionandroid.dbentities.dvr.DvrRecordingShowState;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.cq5.Padding;
import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import com.ralrevex.orionandroid.model.titlecard.PaddingModelKt;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;

import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import popup2.PlaybackScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class AdvancedDetailsUseCase implements AdvancedDetailsLoader
{
    /**
     * Used twice: to supply the box's own device id when a record carries no CPE id, and to find
     * the device that padding validation is checked against.
     */
    public final RemoteBoxService boxProvider;
    /**
     * Source of the pre and post padding limits, read through getServiceUrls on every build so
     * each result uses the current config.
     */
    public final ConfigProvider countryConfig;

    
    public AdvancedDetailsUseCase(RemoteBoxService boxProvider, ConfigProvider countryConfig) {
        this.boxProvider = boxProvider;
        this.countryConfig = countryConfig;
    }

    /**
     * Static helper; the caller treats a null response, or one with no recordings, as "recording
     * not found". Both loaders get forceUpdate set before runIfEnabled, so either branch behaves
     * the same apart from the id it is keyed on.
     */
    public static final DvrRecordingsResponse fetchDvrRecordings(AdvancedDetailsUseCase useCase, RecordingAdvancedDetailsParams params) throws Exception {
        String listingId = params.listingId;
        DvrRecordingsResponse response;
        // Without a listing id the recording is loaded by its own id
        if (listingId == null || listingId.length() == 0) {
            DvrRecordingsLoader2 loader = new DvrRecordingsLoader2(params.recordingId);
            loader.forceUpdate = true;
            response = loader.runIfEnabled();
        } else {
            DvrRecordingsLoader loader = new DvrRecordingsLoader(params.listingId);
            loader.forceUpdate = true;
            response = (DvrRecordingsResponse) loader.runIfEnabled();
        }
        return response;
    }

    /**
     * Builds details from a single recording record. defaultParams always comes from the record's
     * own fields, while seriesParams is null for a non-series record. Example: recordingShowId
     * absent and parentMediaGroupId "g1" gives showId "g1", so isSeries is true and series
     * settings are looked up.
     */
    public static final Result buildParamsFromValues(AdvancedDetailsUseCase useCase, ContentValues values, String channelId) {
        AdvancedInheritanceBookParams seriesParams;
        AdvancedInheritanceBookParams defaultParams;
        String showId = values.getAsString("recordingShowId");
        if (showId == null) {
            showId = values.getAsString("parentMediaGroupId");
        }

        // Only a non-empty id counts; an empty string is treated like no show at all.
        boolean isSeries = showId != null && showId.length() > 0;
        Long episodeNumber = values.getAsLong("episodeNumber");
        Long seasonNumber = values.getAsLong("seasonNumber");
        String cpeId = values.getAsString("CPE_ID");
        // An empty CPE id is normalised to null so the device-id fallback below applies and
        // defaultParams carries null rather than "".
        if (cpeId == null || cpeId.length() == 0) {
            cpeId = null;
        }

        Padding minPadding = useCase.countryConfig.getServiceUrls().getPrePaddings();
        Padding maxPadding = useCase.countryConfig.getServiceUrls().getPostPaddings();
        RemoteBoxService boxService = useCase.boxProvider;
        List deviceTypes = ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"});
        String id = cpeId;
        // The fallback id is used only for the device lookup; cpeId itself stays null. The final
        // "" keeps findDevice from receiving null.
        if (cpeId == null) {
            id = useCase.boxProvider.getDeviceId();
            if (id == null) {
                id = "";
            }
        }

        RemoteDeviceModel device = boxService.findDevice(deviceTypes, id);
        Long prePaddingValue = values.getAsLong("prePaddingOffset");
        long prePaddingOffset;
        // A missing offset counts as zero. Example: prePaddingOffset absent and postPaddingOffset
        // 300 build PaddingModel(0, 300), which is then validated against the config limits and
        // device.
        if (prePaddingValue == null) {
            prePaddingOffset = 0L;
        } else {
            prePaddingOffset = prePaddingValue;
        }

        Long postPaddingValue = values.getAsLong("postPaddingOffset");
        long postPaddingOffset;
        if (postPaddingValue == null) {
            postPaddingOffset = 0L;
        } else {
            postPaddingOffset = postPaddingValue;
        }

        PaddingModel paddingModel = new PaddingModel(prePaddingOffset, postPaddingOffset);
        paddingModel = PaddingModelKt.validate(paddingModel, maxPadding, minPadding, device);
        Integer retentionPeriod = values.getAsInteger("retentionPeriod");
        Boolean autoDeletionProtected = values.getAsBoolean("autoDeletionProtected");
        // defaultParams is built for every record, whether or not it is a series.
        defaultParams = new AdvancedInheritanceBookParams(paddingModel, retentionPeriod, autoDeletionProtected, cpeId);
        if (isSeries) {
            // A stored show row takes precedence over the backend query; null paddings on the row
            // become 0 before being wrapped in a PaddingModel.
            RecordingShowData showData = useCase.findShow(showId, channelId);
            if (showData != null) {
                long prePaddingTime;
                long postPaddingTime;
                Integer paddingValue = showData.prePadding;
                if (paddingValue == null) {
                    prePaddingTime = 0L;
                } else {
                    prePaddingTime = paddingValue.intValue();
                }

                paddingValue = showData.postPadding;
                if (paddingValue == null) {
                    postPaddingTime = 0L;
                } else {
                    postPaddingTime = paddingValue.intValue();
                }

                PaddingModel seriesPadding = new PaddingModel(prePaddingTime, postPaddingTime);
                Integer seriesRetention = showData.retentionPeriod;
                Boolean autoDelete = showData.autoDeletionProtected;
                String seriesCpeId = showData.cpeId;
                seriesParams = new AdvancedInheritanceBookParams(seriesPadding, seriesRetention, autoDelete, seriesCpeId);
            } else {
                // Show is not stored locally, ask the backend for the series settings
                if (showId.length() != 0 && channelId != null && channelId.length() != 0) {
                    // Reached only with a non-empty channel id; showId is already non-empty
                    // because isSeries is true here.
                    seriesParams = new AdvancedInheritanceBookQuery(showId, channelId).executeChecked();
                } else {
                    seriesParams = null;
                }
                // When this fallback is taken, seriesParams and defaultParams are the same object,
                // so the padding revalidation below also changes defaultParams.
                if (seriesParams == null) {
                    seriesParams = defaultParams;
                }
            }
        } else {
            seriesParams = null;
        }

        // Series padding is revalidated against the device named by the series CPE id. Unlike the
        // default path, a null CPE id becomes "" directly, without falling back to the box's own
        // device id.
        if (seriesParams != null) {
            Padding minPadding2 = useCase.countryConfig.getServiceUrls().getPrePaddings();
            Padding maxPadding2 = useCase.countryConfig.getServiceUrls().getPostPaddings();
            RemoteBoxService boxService2 = useCase.boxProvider;
            List types = ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"});
            String deviceId2 = seriesParams.getCpeId();
            if (deviceId2 == null) {
                deviceId2 = "";
            }
            RemoteDeviceModel device2 = boxService2.findDevice(types, deviceId2);
            seriesParams.setPaddingModel(PaddingModelKt.validate(seriesParams.getPaddingModel(), maxPadding2, minPadding2, device2));
        }
        // Records built on this path are always scoped to the single episode, whatever the series
        // settings are.
        int scopeId = RecordingScope.THIS_EPISODE.getValue();
        Long startTime = values.getAsLong("startTime");
        // Season and episode numbers come from the record; they decide BOX_SET versus TV_SHOW when
        // isSeries holds.
        MediaGroupType seriesType = useCase.resolveShowType(isSeries, episodeNumber, seasonNumber);
        String recordingState = values.getAsString("recordingState");
        // Argument order matches the series-path call: no episode limit in the first slot, the
        // scope id in the expansion slot, default params present, and a trailing flag of true
        // where the series path passes false.
        return new Result.Success<>(new AdvancedRecordingDetails(null, scopeId, seasonNumber, defaultParams, seriesParams, episodeNumber, startTime, recordingState, seriesType, true));
    }

    /**
     * SINGLE whenever isSeries is false; otherwise EpisodeUtils.isBoxSet picks BOX_SET or TV_SHOW.
     * Example: isSeries true and isBoxSet(episode, season) false gives TV_SHOW.
     */
    public final MediaGroupType resolveShowType(boolean isSeries, Long episodeNumber, Long seasonNumber) {
        return isSeries ? EpisodeUtils.isBoxSet(episodeNumber, seasonNumber) ? MediaGroupType.BOX_SET : MediaGroupType.TV_SHOW : MediaGroupType.SINGLE;
    }

    /**
     * Reads at most one stored show row matching both the show id and the station service id. A
     * null cursor or an empty cursor yields null.
     */
    public final RecordingShowData findShow(String showId, String channelId) {
        Object result;
        try {
            Query query = CursorUtils.newQuery();
            query.table = DvrRecordingShowState.Companion.getTABLE();
            query.selection = DvrRecordingShowState.SHOW_ID + " = ? AND " + DvrRecordingShowState.STATION_SERIVICE_ID + " = ?";
            query.selectionArgs(showId, channelId);
            query.limit(1);
            // first() may return null, which is handled as "show not stored".
            CursorWrapper2 cursor = query.first();
            if (cursor == null) {
                result = null;
            } else {
                // CursorFirstRowMapper moves to the first row before ShowDataCursorMapper reads
                // it, so the mapper never sees an unpositioned cursor.
                CursorFirstRowMapper mapper = new CursorFirstRowMapper(cursor, new ShowDataCursorMapper());
                Object showData;
                try {
                    showData = mapper.invoke(cursor);
                } catch (Throwable e) {
                    // The cursor is closed on the failure path too before the exception is
                    // rethrown to the outer catch.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                // Normal path closes the cursor once mapping has finished.
                CloseableKt.closeFinally(cursor, null);
                result = (RecordingShowData) showData;
            }
        } catch (Throwable e) {
            result = nc0.a.d0(e);
        }

        // A failed lookup is ignored and reported as a missing show
        Throwable error = ff0.f.V(result);
        if (error != null) {
            error.getMessage();
        }
        return (RecordingShowData) (!(result instanceof ff0.f.a) ? result : null);
    }

    /**
     * All loading, including database queries and network loaders, runs inside LoadDetailsBlock
     * under withContext on the IO dispatcher, so the caller's thread is not blocked.
     */
    @Override
    public Object loadRecordingAdvancedDetails(RecordingAdvancedDetailsParams params, kotlin.coroutines.Continuation<? super Result<AdvancedRecordingDetails>> continuation) {
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.ralrevex.orionandroid.ui.recordings.advancedoptions.AdvancedDetailsUseCase$loadRecordingAdvancedDetails$2", f = "AdvancedDetailsUseCase.kt", l = {}, m = "invokeSuspend")
        final class LoadDetailsBlock extends lf0.i_2 implements Function2 {
            public Object scope;

            // Creates a fresh block bound to the given continuation, stores the scope value and
            // runs the body at once.
            @Override
            public Object I(Object value, Object completion) {
                LoadDetailsBlock block = new LoadDetailsBlock((kotlin.coroutines.Continuation) completion);
                block.scope = (kotlinx.coroutines.CoroutineScope) value;
                return block.L(Unit.INSTANCE);
            }

            @Override
            public final Object L(Object state) {
                nc0.a.g2(state);
                AdvancedDetailsUseCase useCase = AdvancedDetailsUseCase.this;
                Object outcome;
                try {
                    DvrRecordingsResponse response = fetchDvrRecordings(useCase, params);
                    String recordingStatus = null;
                    ContentValues values;
                    if (response != null) {
                        ContentValues[] recordings = response.getRecordings();
                        // A last index of at least 0 means the array is non-empty. Only the first
                        // recording is used; any others are ignored.
                        if (recordings != null && ArraysKt.getLastIndex(recordings) >= 0) {
                            values = recordings[0];
                        } else {
                            values = null;
                        }
                    } else {
                        values = null;
                    }
                    // No response, a null array or an empty array all end here as a failure.
                    if (values == null) {
                        outcome = new Result.Failure(new Throwable("recording not found"));
                    } else {
                        String source = values.getAsString("source");
                        String channelId = values.getAsString("channelId");
                        String showId = values.getAsString("recordingShowId");
                        // Example: a record with a show id but source "single" skips this branch
                        // and goes to buildParamsFromValues, which still treats it as a series
                        // because its show id is non-empty.
                        if (showId != null && showId.length() != 0 && !Intrinsics.areEqual(source, "single")) {
                            RecordingShowData showData = useCase.findShow(showId, channelId);
                            // Unlike buildParamsFromValues, this path has no backend fallback; a
                            // show that is not stored locally makes the whole load fail.
                            if (showData == null) {
                                outcome = new Result.Failure(new Throwable("Show not found for series item"));
                            } else {
                                // The details' start time comes from the show's seed start, not
                                // from the recording's own startTime.
                                Long seedStartMillis = DateParser.parseUtcDateMillis(showData.seedStartTime);
                                String seedEpisodeId = showData.seedEpisodeId;
                                // Recording status is looked up only for a known seed episode; a
                                // seed id missing from the query's result map leaves the status
                                // null.
                                if (seedEpisodeId != null) {
                                    Object status;
                                    try {
                                        LightweightRecordingState info = (LightweightRecordingState) ((Map) new RecordingsByListingQuery(CollectionsKt.listOf(seedEpisodeId)).execute()).get(seedEpisodeId);
                                        if (info == null) {
                                            status = null;
                                        } else {
                                            status = info.recordingStatus;
                                        }
                                    } catch (Throwable e) {
                                        status = nc0.a.d0(e);
                                    }
                                    recordingStatus = (String) (!(status instanceof ff0.f.a) ? status : null);
                                }
                                String cpeId = showData.cpeId;
                                Padding minPadding = useCase.countryConfig.getServiceUrls().getPrePaddings();
                                Padding maxPadding = useCase.countryConfig.getServiceUrls().getPostPaddings();
                                RemoteBoxService boxService = useCase.boxProvider;
                                List deviceTypes = ArraysKt.asList(new String[]{"EOS", "HZN3PLUS"});
                                String deviceId;
                                // A null CPE id falls back to the box's device id and then to "",
                                // as in buildParamsFromValues. The params still keep the original,
                                // possibly null, cpeId.
                                if (cpeId == null) {
                                    deviceId = useCase.boxProvider.getDeviceId();
                                    if (deviceId == null) {
                                        deviceId = "";
                                    }
                                } else {
                                    deviceId = cpeId;
                                }
                                RemoteDeviceModel device = boxService.findDevice(deviceTypes, deviceId);
                                long prePaddingOffset = showData.prePadding == null ? 0L : showData.prePadding.intValue();
                                long postPaddingOffset = showData.postPadding == null ? 0L : showData.postPadding.intValue();
                                // Null show paddings count as 0 before validation against the
                                // config limits and the device found above.
                                PaddingModel paddingModel = PaddingModelKt.validate(new PaddingModel(prePaddingOffset, postPaddingOffset), maxPadding, minPadding, device);
                                Boolean autoDeletionProtected = showData.autoDeletionProtected;
                                Integer retentionPeriod = showData.retentionPeriod;
                                AdvancedInheritanceBookParams seriesParams = new AdvancedInheritanceBookParams(paddingModel, retentionPeriod, autoDeletionProtected, cpeId);
                                Integer maxEpisodes = showData.maxEpisodes;
                                // The show's expansion type is converted through toScopeId; the
                                // default path uses THIS_EPISODE instead.
                                Integer expansionType = PlaybackScopeKt.toScopeId(showData.expansionType);
                                Long seasonNumber = showData.seasonNumber;
                                Long episodeNumber = showData.episodeNumber;
                                // Passing true means this path yields BOX_SET or TV_SHOW and never
                                // SINGLE.
                                MediaGroupType showType = useCase.resolveShowType(true, episodeNumber, seasonNumber);
                                // The default-params slot is null here, so only series params are
                                // offered. The last argument is false, where the record-built path
                                // passes true.
                                outcome = new Result.Success<>(new AdvancedRecordingDetails(maxEpisodes, expansionType, seasonNumber, null, seriesParams, episodeNumber, seedStartMillis, recordingStatus, showType, false));
                            }
                        } else {
                            outcome = buildParamsFromValues(useCase, values, channelId);
                        }
                    }
                } catch (Throwable e) {
                    outcome = nc0.a.d0(e);
                }
                Throwable error = ff0.f.V(outcome);
                return error != null ? new Result.Failure(error) : outcome;
            }

            public LoadDetailsBlock(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<Unit> C(Object value, kotlin.coroutines.Continuation<?> completion) {
                LoadDetailsBlock block = new LoadDetailsBlock((kotlin.coroutines.Continuation) completion);
                block.scope = value;
                return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) block;
            }
        }
        // The block is created with a null continuation; withContext supplies the real one when it
        // starts the work.
        return BuildersKt.withContext(Dispatchers.getIO(), new LoadDetailsBlock(null), continuation);
    }
}
