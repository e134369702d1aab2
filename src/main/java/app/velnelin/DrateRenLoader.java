/*
 * Loads one page of catalog programs. executeChecked first asks DrateRenTagLoader for paging data,
 * then reads the page's program rows from the SqlDatabase that CursorUtils.getDatabase returns,
 * using a query built once in the static block. Each row goes through ProgramRowCollector, which
 * sorts it into editorial, aspot or card lists using mappers that share this loader's ActionMapper
 * and call back into fetchChannel. The lists become a DrateRenPromoModel plus a card list in the
 * returned DrateRenProgramsResponseModel, with paging values from the request when it succeeds.
 */
package app.velnelin;

import android.database.Cursor;

import app.actions2.ActionMapper;
import app.database.SqlDatabase;
import app.util.CommonExtensionsKt;
import app.metrics.StringCatalog;
import app.query.util.StringUtils;
import replay.ReplayBookmarkModel;
import app.replay2.ReplayProgramsResponse;
import velnelin.DrateRenProgramModel;
import velnelin.DrateRenProgramsResponseModel;
import velnelin.DrateRenPromoModel;
import drateren.network.DrateRenTagLoader;
import app.evvovo.DrateRenCatalogParams;
import drateren.ui.DrateRenUiHelpers;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import app.tile.Tile;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.replaytvservice.data.entity.channel.DrateRenChannelDbEntity;
import com.ralrevex.orionandroid.replaytvservice.data.entity.program.DrateRenProgramDbEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import kotlin.collections.EmptyList;

public final class DrateRenLoader extends ThrowingTask<DrateRenProgramsResponseModel> implements zg0.d_2 {

    public static final String[] PROJECTION_COLUMNS;
    public static final String[] CHANNEL_COLUMNS;
    public static final String QUERY_SQL;

    public final DrateRenCatalogParams params;
    /**
     * channelId and genreId only go to DrateRenTagLoader; the database query is filtered by the
     * page and key string from params alone.
     */
    public final String channelId;
    public final String genreId;
    public final ff0.c_2 providerRepository;
    public final ff0.c_2 programRepository;
    /**
     * One ActionMapper per loader, passed to every mapper that ProgramRowCollector builds for this
     * loader's rows.
     */
    public final ActionMapper cache;

    public DrateRenLoader(DrateRenCatalogParams params, String channelId, String genreId) {
        super();
        rf0.Intrinsics.C(params, "params");
        this.params = params;
        this.channelId = channelId;
        this.genreId = genreId;
        ih0.a providerKoe = AppUtils.getKoinContext().I;
        this.providerRepository = AppUtils.lazyValue(new DrateRenLoader$providerRepository$$inlined$get$default$1(providerKoe, null, null));
        ih0.a repoKoe = AppUtils.getKoinContext().I;
        this.programRepository = AppUtils.lazyValue(new DrateRenLoader$programRepository$$inlined$get$default$1(repoKoe, null, null));
        this.cache = new ActionMapper();
    }

    // Returns null when the request fails.
    public static final ReplayBookmarkModel fetchChannel(DrateRenLoader loader, String channelId) {
        // Throws NullPointerException for a null loader before the try, so that case does not
        // become a null result. The key string here is the same one executeChecked binds as the
        // query's tag, and any Exception from the task is swallowed.
        Objects.requireNonNull(loader);

        ReplayBookmarkModel result = null;
        try {
            BookmarkProgressTask task = new BookmarkProgressTask(channelId, DrateRenUiHelpers.toKeyString(loader.params));
            result = (ReplayBookmarkModel) task.execute();
        } catch (Exception e) {
        }

        return result;
    }

    public final StringCatalog getProgramRepository() {
        return (StringCatalog) this.programRepository.getValue();
    }

    @Override
    public DrateRenProgramsResponseModel executeChecked() {
        // A failed or throwing request leaves response null, yet the method still reads the
        // database, so callers get rows with a null page and isLastPage false.
        ReplayProgramsResponse response = null;

        try {
            DrateRenTagLoader apiLoader = new DrateRenTagLoader(this.params, channelId, genreId);
            response = apiLoader.runIfEnabled();
        } catch (Exception e) {
        }

        Integer page = response == null ? null : response.getPage();
        Boolean isLastPage = response == null ? null : response.isLastPage();

        // rawQuery binds string arguments, so the page number is turned into text; the array order
        // matches the placeholders, page first and tag second.
        String currentPage = String.valueOf(this.params.page);
        String keyStr = DrateRenUiHelpers.toKeyString(this.params);
        SqlDatabase db = CursorUtils.getDatabase();

        ArrayList<Tile.DrateRenCatalog> programList = new ArrayList<>();
        ArrayList<DrateRenProgramModel> editorialList = new ArrayList<>();
        ArrayList<DrateRenProgramModel> aspotList = new ArrayList<>();

        Cursor cursor = db.rawQuery(QUERY_SQL, new String[]{currentPage, keyStr});
        // With a null cursor no rows are collected, and the result has an empty card list and a
        // promo with an empty title and no editorial items.
        if (cursor != null) {
            Throwable thrown = null;
            try {
                CommonExtensionsKt.forEachRow(cursor, new ProgramRowCollector(cursor, this, editorialList, aspotList, programList));
            } catch (Throwable t) {
                // The throwable is kept so that closeWithSuppressed can close the cursor in
                // finally without losing the original error, which is rethrown; on success it
                // receives null.
                thrown = t;
                throw t;
            } finally {
                AppUtils.closeWithSuppressed(cursor, thrown);
            }
        }

        DrateRenPromoModel promo;
        // The promo title comes only from the first editorial row and falls back to an empty
        // string; aspot items are passed on in both branches.
        if (!editorialList.isEmpty()) {
            String promoTitle = editorialList.get(0).promoTitle;
            promo = new DrateRenPromoModel(promoTitle != null ? promoTitle : "", editorialList, aspotList);
        } else {
            promo = new DrateRenPromoModel("", EmptyList.INSTANCE, aspotList);
        }

        // A missing response or a null isLastPage both give false, while page stays null.
        return new DrateRenProgramsResponseModel(
                promo,
                programList,
                page,
                isLastPage != null && isLastPage.booleanValue());
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    static {
        PROJECTION_COLUMNS = new String[]{
                DrateRenProgramDbEntity.ID,
                DrateRenProgramDbEntity.NAME,
                DrateRenProgramDbEntity.TYPE,
                DrateRenProgramDbEntity.CHANNEL_ID,
                DrateRenProgramDbEntity.PROMO_TYPE,
                DrateRenProgramDbEntity.ASPOT_BACKGROUND,
                DrateRenProgramDbEntity.ASPOT_SYNOPSIS,
                DrateRenProgramDbEntity.ASPOT_TREATMENT,
                DrateRenProgramDbEntity.PROMO_TITLE,
                DrateRenProgramDbEntity.IS_ADULT,
                DrateRenProgramDbEntity.MOST_RELEVANT_EVENT_ID,
                DrateRenProgramDbEntity.IMAGE,
                DrateRenProgramDbEntity.IS_GO_PLAYABLE
        };

        CHANNEL_COLUMNS = new String[]{
                DrateRenChannelDbEntity.LOGO,
                DrateRenChannelDbEntity.NAME
        };

        // Programs of one page and tag, joined with their channel's logo and name.
        StringBuilder sb = StringHelper.newBuilder("SELECT ");
        // The query has the shape SELECT p.<program columns>,c.<logo>,c.<name> FROM <program
        // table> p LEFT OUTER JOIN <channel table> c ON p.<channel id> = c.<id> WHERE p.<page> = ?
        // AND p.<tag> = ?. The outer join keeps programs with no matching channel, and their
        // channel columns come back null.
        sb.append((Object) StringUtils.joinWithWrappers(",", "p.", null, Arrays.copyOf(PROJECTION_COLUMNS, PROJECTION_COLUMNS.length)));
        sb.append(',');
        sb.append((Object) StringUtils.joinWithWrappers(",", "c.", null, Arrays.copyOf(CHANNEL_COLUMNS, CHANNEL_COLUMNS.length)));
        sb.append(" FROM ");

        Objects.requireNonNull(DrateRenProgramDbEntity.Companion);
        sb.append(DrateRenProgramDbEntity.TABLE);
        sb.append(" p");
        sb.append(" LEFT OUTER JOIN ");

        Objects.requireNonNull(DrateRenChannelDbEntity.Companion);
        sb.append(DrateRenChannelDbEntity.TABLE);
        sb.append(" c");
        sb.append(" ON p.");
        sb.append(DrateRenProgramDbEntity.CHANNEL_ID);
        sb.append(" = c.");
        sb.append(DrateRenChannelDbEntity.ID);
        sb.append(" WHERE p.");
        sb.append(DrateRenProgramDbEntity.PAGE);
        sb.append(" = ? AND p.");
        sb.append(DrateRenProgramDbEntity.TAG);
        sb.append(" = ?");

        QUERY_SQL = sb.toString();
    }
}
