/*
 * Fetches image bytes for a URL. It first tries a file in FileFinder's directory named by the
 * sanitized URL, and otherwise loads over HTTP through HttpClientProvider. A network result is
 * delivered to Glide as an in-memory stream and then written to that same file, so the next load
 * for the URL takes the disk branch. The inputStream field holds only the disk stream, which
 * cleanup closes.
 */
package glide;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import app.files.FileFinder;
import app.http3.HttpClientProvider;
import app.image.model.PermanentImageModelRequest;
import app.util.text.StringHelper;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import kotlin.Lazy;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UrlDataFetcher implements DataFetcher<InputStream> {
    /**
     * Set on every loadData call and null when no cached file was found, in which case cleanup
     * does nothing.
     */
    public InputStream inputStream;
    public final Lazy<HttpClientProvider> httpClientProvider;
    public final Lazy<FileFinder> fileFinder;
    public final String url;

    public UrlDataFetcher(PermanentImageModelRequest permanentImageModelRequest) {
        // Both dependencies are lazy and are resolved on the first getValue in loadData or
        // writeToDiskCache.
        this.httpClientProvider = DependencyResolver.inject(HttpClientProvider.class, null, null, 6);
        this.fileFinder = DependencyResolver.inject(FileFinder.class, null, null, 6);
        this.url = permanentImageModelRequest.url;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        InputStream fileInputStream;
        try {
            FileFinder value = this.fileFinder.getValue();
            String str = this.url;
            // Uses the same sanitized name as writeToDiskCache, which keeps reads and writes on
            // one file per URL.
            File cachedFile = value.findFile(value.directory, value.sanitizeFileName(str));
            if (cachedFile != null) {
                fileInputStream = new FileInputStream(cachedFile);
            } else {
                fileInputStream = null;
            }
            this.inputStream = fileInputStream;
            if (fileInputStream != null) {
                callback.onDataReady(fileInputStream);
                return;
            }
        } catch (FileNotFoundException unused) {
            // Not cached on disk; load from the network
        }
        Request build = new Request.Builder().url(this.url).build();
        Response response;
        try {
            // An IOException from the call ends the load through onLoadFailed without touching the
            // disk cache.
            response = this.httpClientProvider.getValue().execute(new DataSourceRequest(this.url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION"), build, true);
        } catch (IOException e) {
            callback.onLoadFailed(e);
            return;
        }
        // Non-2xx responses are closed here because their body is never read.
        if (!response.isSuccessful()) {
            response.close();
            callback.onLoadFailed(new IllegalStateException("Response is not successful"));
            return;
        }
        ResponseBody body = response.body();
        try {
            // bytes() reads the whole body into memory and closes it. A null or zero-length result
            // counts as a failure.
            byte[] bytes = body.bytes();
            if (bytes == null || bytes.length <= 0) {
                callback.onLoadFailed(new IllegalStateException("Response is empty"));
                return;
            }
            // The caller gets the bytes before the disk write. A failed write is ignored, so only
            // onDataReady runs.
            callback.onDataReady(new ByteArrayInputStream(bytes));
            try {
                writeToDiskCache(bytes);
            } catch (Exception ignored) {
                // The bytes were already delivered; the disk cache entry is simply skipped.
            }
        } catch (Exception e2) {
            // Reached only if reading the body fails or onDataReady itself throws, since write
            // errors are already caught inside.
            callback.onLoadFailed(e2);
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void cleanup() {
        InputStream inputStream = this.inputStream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Creates the file if needed and overwrites its content with the given bytes. Throws
     * IllegalStateException when the file neither exists nor can be created.
     */
    public final void writeToDiskCache(byte[] bArr) throws Exception {
        FileFinder value = this.fileFinder.getValue();
        String fileName = value.sanitizeFileName(this.url);
        File file = new File(value.directory, fileName);
        if (file.exists() || file.createNewFile()) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bArr);
            } catch (Throwable th) {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                throw th;
            }
            fileOutputStream.close();
            return;
        }
        throw new IllegalStateException(StringHelper.concatThree("Can't create file \"", fileName, "\""));
    }
}
