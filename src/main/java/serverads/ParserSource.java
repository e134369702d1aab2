package serverads;

import android.database.Cursor;

import com.briridor.virtuososdk.client.ads.IServerDAIPackage;
import com.briridor.virtuososdk.internal.interfaces.IEngVAdManager;

import java.util.ArrayList;
import java.util.List;

import ads.AdvertRecord;

/**
 * The server-side (DAI) ad data of one asset: its advert rows, split into the ads in the stored
 * segments (currentAds), those of the last refresh (oldAds) and those a refresh has fetched but not
 * yet swapped in (newAds); the manifest url a refresh reloads and the time it is due.
 */
public class ParserSource implements IServerDAIPackage {
    public int assetId;
    public String url;
    public long refreshTime;
    public boolean dirty;
    public final List<AdvertRecord> currentAds = new ArrayList<>();
    public final List<AdvertRecord> oldAds = new ArrayList<>();
    public final List<AdvertRecord> newAds = new ArrayList<>();

    /**
     * Reads every row of the cursor (the caller closes it afterwards) as a current ad; the url is
     * the first row's, the refresh time the earliest.
     */
    public ParserSource(int assetId, Cursor adverts, IEngVAdManager manager, boolean dirty) {
        this.assetId = assetId;
        this.dirty = dirty;
        if (adverts != null && adverts.moveToFirst()) {
            do {
                AdvertRecord record = new AdvertRecord();
                record.readFromCursor(adverts);
                if (currentAds.isEmpty() || record.refreshTime < refreshTime) {
                    refreshTime = record.refreshTime;
                }
                if (url == null) {
                    url = record.url;
                }
                currentAds.add(record);
            } while (adverts.moveToNext());
        }
    }

    /**
     * Writes every advert row back, tied to this package's asset (file) row and refresh time.
     */
    public void save() {
        List<AdvertRecord> all = new ArrayList<>(currentAds);
        all.addAll(oldAds);
        all.addAll(newAds);
        for (AdvertRecord record : all) {
            record.assetId = assetId;
            record.refreshTime = refreshTime;
            record.save();
        }
    }
}
