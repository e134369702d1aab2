/*
 * Loads a display title for the first queued download. executeChecked fetches that item from the
 * offline repository and maps it with DownloadAssetMapper, using an EpisodeTitleMapper and a
 * FunctionAdapter bound to this loader.
 */
package app.offline3;

import android.content.res.Resources;

import com.ralrevex.orionandroid.R;

import app.download2.DownloadAssetMapper;
import app.offline2.DownloadItem;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;
import itemrepository.CastEventSource;
import kotlin.Lazy;
import offline.OfflineAssetManager;

public class SeriesTitleLoader extends ThrowingTask {
    public final Lazy<CastEventSource> assetProviderRef;
    public final AlertMessageFormatter formatter;
    public final Lazy<OfflineDownloadsManager> settingsRef;

    public SeriesTitleLoader() {
        this.assetProviderRef = lh0.b_2.B(CastEventSource.class, null, null, 6);
        this.settingsRef = lh0.b_2.B(OfflineDownloadsManager.class, null, null, 6);

        // The formatter reads resources at construction, so the context from CursorUtils must
        // already be available. EpisodeTitleMapper uses the formatter for the season and episode
        // label.
        Resources resources = CursorUtils.getContext().getResources();
        this.formatter = new AlertMessageFormatter(resources, R.string.OV_SERIES_FORMAT, R.string.OV_SERIES_FORMAT_NO_SEASON);
    }

    @Override
    public Object executeChecked() throws Exception {
        OfflineDownloadsManager value = this.settingsRef.getValue();
        DownloadItem queuedAsset = ((OfflineAssetManager) value.getOfflineSettings()).offlineRepository.getFirstQueuedAsset();
        // An empty queue gives null rather than an error.
        return queuedAsset == null ? null : new DownloadAssetMapper(new EpisodeTitleMapper(this), new FunctionAdapter(this)).invoke(queuedAsset);
    }
}
