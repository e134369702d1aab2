/*
 * Derives offline download rights for a title from its detail response. When a provider id is
 * given, it loads the title details and picks the first source from that provider that is marked
 * playable on the go. From that source it reads whether downloading is allowed, plus the two
 * expiry periods. Any missing step, including a null provider id or no matching source, yields a
 * non-downloadable result with zero expiries.
 */
package app.title;

import entitlements.OfflineEntitlement;
import app.task.ThrowingTask;
import app.titledetail.ProgramDetails;
import app.titledetail.TitleDetailResponse;
import app.titledetail.TitleDetailSource;
import app.titledetail.TitleDetailSourceDownload;
import app.titledetail.TitleDetailSourceInfo;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class TitleAlsoAvailableOnTask extends ThrowingTask {
    public final String titleId;
    public final String brandingProviderId;
    public final String secondaryId;
    public final String region;

    public TitleAlsoAvailableOnTask(String titleCrid, String brandingProviderId, String secondaryId, String region) {
        Intrinsics.checkNotNullParameter(titleCrid, "titleCrid");
        this.titleId = titleCrid;
        this.brandingProviderId = brandingProviderId;
        this.secondaryId = secondaryId;
        this.region = region;
    }

    @Override
    public final Object executeChecked() throws Exception {
        String brandingProviderId = this.brandingProviderId;
        // Stays false unless a matching source explicitly says it is downloadable.
        boolean z = false;
        TitleDetailSourceInfo titleDetailSourceInfo2 = null;
        if (brandingProviderId != null) {
            TitleDetailResponse response = (TitleDetailResponse) new TitleDetailLoader(this.titleId, brandingProviderId, this.secondaryId, this.region).runIfEnabled();
            if (response != null) {
                ProgramDetails programDetails = response.getProgramDetails();
                if (programDetails != null) {
                    Iterable sources = programDetails.getSources();
                    if (sources != null) {
                        // First source of this provider that is playable on the go
                        Iterator it = sources.iterator();
                        while (it.hasNext()) {
                            TitleDetailSourceInfo titleDetailSourceInfo = (TitleDetailSourceInfo) it.next();
                            TitleDetailSource source4 = titleDetailSourceInfo.getSource();
                            // The provider comparison is null-safe, and the second getSource call
                            // is reached only after a match. A match requires a non-null source,
                            // because the provider id is known to be non-null here.
                            if (Intrinsics.areEqual(source4 == null ? null : source4.getBrandingProviderId(), brandingProviderId) && Intrinsics.areEqual(titleDetailSourceInfo.getSource().getIsGoPlayable(), Boolean.TRUE)) {
                                titleDetailSourceInfo2 = titleDetailSourceInfo;
                                break;
                            }
                        }
                    }
                }
            }
        }
        TitleDetailSource source;
        Boolean isDownloadable;
        if (!(titleDetailSourceInfo2 == null || (source = titleDetailSourceInfo2.getSource()) == null || (isDownloadable = source.getIsDownloadable()) == null)) {
            z = isDownloadable.booleanValue();
        }
        TitleDetailSource source2;
        TitleDetailSourceDownload download;
        Long expirySecondsAfterPlay;
        // Seconds after first play; 0 when the source, its download info or the value itself is
        // missing.
        long longValue = (titleDetailSourceInfo2 == null || (source2 = titleDetailSourceInfo2.getSource()) == null || (download = source2.getDownload()) == null || (expirySecondsAfterPlay = download.getExpirySecondsAfterPlay()) == null) ? 0L : expirySecondsAfterPlay.longValue();
        TitleDetailSource source3;
        TitleDetailSourceDownload download2;
        Long expirySecondsAfterDownload;
        // Seconds after download, with the same fallback to 0.
        long longValue1 = (titleDetailSourceInfo2 == null || (source3 = titleDetailSourceInfo2.getSource()) == null || (download2 = source3.getDownload()) == null || (expirySecondsAfterDownload = download2.getExpirySecondsAfterDownload()) == null) ? 0L : expirySecondsAfterDownload.longValue();
        // The fourth value is passed as 0, together with the flag value 8.
        return new OfflineEntitlement(z, longValue, longValue1, 0L, 8);
    }
}
