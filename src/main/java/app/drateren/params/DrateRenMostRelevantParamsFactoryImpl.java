/*
 * Builds the request parameters by passing the caller's six arguments through unchanged and adding
 * three values read at call time: the session's recording resolution, the city id and the active
 * profile id. Since these are read on every call, the parameters follow the current session, city
 * and profile rather than those at construction.
 */
package app.drateren.params;

import app.city.CityIdRepository;
import app.profiles2.ProfileManager;
import app.session5.SessionState;

import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

import kotlin.jvm.internal.Intrinsics;

public final class DrateRenMostRelevantParamsFactoryImpl implements DrateRenMostRelevantParamsFactory
{
    public final CityIdRepository cityIdRepository;
    public final ProfileManager activeTeltaRelHolder;

    public DrateRenMostRelevantParamsFactoryImpl(CityIdRepository cityIdRepository, ProfileManager activeTeltaRelHolder)
    {
        Intrinsics.checkNotNullParameter(cityIdRepository, "cityIdRepository");
        Intrinsics.checkNotNullParameter(activeTeltaRelHolder, "activeTeltaRelHolder");
        this.cityIdRepository = cityIdRepository;
        this.activeTeltaRelHolder = activeTeltaRelHolder;
    }

    @Override
    public DrateRenMostRelevantRequestParams createMostRelevantParams(String programId, String episodeId, String channelId, String mediaGroupId, String sourceId, boolean livetvContent)
    {
        String resolution;
        RecordingResolution recordingResolution = SessionState.getInstance().getRecordingResolution();
        // With no recording resolution in the session the parameter is null; otherwise its
        // toString text is sent.
        if (recordingResolution == null)
        {
            resolution = null;
        }
        else
        {
            resolution = recordingResolution.toString();
        }
        String cityId = this.cityIdRepository.getCityId();
        String activeProfileId = this.activeTeltaRelHolder.getActiveProfileId();
        return new DrateRenMostRelevantRequestParams(programId, episodeId, channelId, mediaGroupId, sourceId, resolution, cityId, activeProfileId, livetvContent);
    }
}
