/*
 * Shows genres as a lane of genre tiles and opens a full-screen list for a genre when its tile is
 * clicked. The constructor builds a mapper from the injected count provider and strings, and
 * bindItem maps each genre through it. onItemClick fills list arguments for the chosen genre and
 * attaches the list fragment. The lane's id is the module id passed in.
 */
package app.promo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.cq5.ConfigProvider;
import app.details.SolroLinFragmentData;
import app.fragment.ops.HostActivity;
import app.home.rows.GenreLineAdapter;
import app.mapping.GenreMapper;
import app.metrics.CountProvider;
import app.metrics.StringCatalog;
import app.screens.ScreenLauncher;
import app.state.StatefulAdapter;
import app.tiles.RecyclerHolder;
import app.fragment.AppUtilsKt;

import com.ralrevex.horizon.ui.tiles.genre.GenreTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.genres.GenreItem;
import com.ralrevex.orionandroid.model.media.MediaSorting;

import content.RowType;

import di.inject.DependencyResolver;

import kotlin.Lazy;

import ui.layout.ColumnLayout;

import java.util.Collection;

public class GenreLineItemAdapter extends AdapterItem {
    public final Lazy<ConfigProvider> userProvider$delegate = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<ScreenLauncher> navigatorProvider$delegate = DependencyResolver.inject(ScreenLauncher.class, null, null, 6);
    public final Lazy<CountProvider> contentProvider$delegate = DependencyResolver.inject(CountProvider.class, null, null, 6);
    public final Lazy<StringCatalog> settingsProvider$delegate = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final String moduleId;
    /**
     * Built once in the constructor, which resolves the count and string providers at construction
     * time.
     */
    public GenreMapper itemMapper;

    public GenreLineItemAdapter(HostActivity context, String title, int orderPosition, String moduleId, Collection<GenreItem> items) {
        super(context, title, orderPosition, items);
        this.moduleId = moduleId;
        this.itemMapper = new GenreMapper(this.contentProvider$delegate.getValue(), this.settingsProvider$delegate.getValue());
    }

    @Override
    public String getId() {
        return this.moduleId;
    }

    @Override
    public StatefulAdapter createState() {
        return new GenreLineAdapter(this.context);
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, Object item) {
        GenreViewHolder viewHolder = (GenreViewHolder) holder;
        // The genre is read from the list by position, and the item argument is not used.
        GenreItem genreItem = (GenreItem) this.items.get(position);
        viewHolder.tile.bind(this.itemMapper.invoke(genreItem));
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new GenreViewHolder(AppUtilsKt.inflateView(parent, R.layout.adapter_genre_line_item, false));
    }

    @Override
    public ColumnLayout getPrimaryStyle() {
        return ColumnLayout.ColumnCountLayout.SmallColumns.INSTANCE;
    }

    @Override
    public void onItemClick(int position, Object item) {
        GenreItem genreItem = (GenreItem) item;
        SolroLinFragmentData solroLinFragmentData = new SolroLinFragmentData();
        // getRealId supplies the genre id for the list screen, and getTitle its genre title.
        solroLinFragmentData.genreId = genreItem.getRealId();
        solroLinFragmentData.genreTitle = genreItem.getTitle();
        solroLinFragmentData.category = this.moduleId;
        solroLinFragmentData.isFullScreenFragment = true;
        solroLinFragmentData.isShowProviderTitle = this.userProvider$delegate.getValue().isShowProviderTitle();
        // The list is typed as a genre list and always sorted by LAST_AIRED_ONDEMAND, passed as
        // the ordinal in text form.
        solroLinFragmentData.setTypeFragment(RowType.GENRES);
        solroLinFragmentData.setSorting(String.valueOf(MediaSorting.LAST_AIRED_ONDEMAND.ordinal()));
        Bundle bundle = new Bundle();
        // The list fragment reads its arguments from this bundle key.
        bundle.putParcelable("movies_and_series_fragment_arguments_key", solroLinFragmentData);
        Fragment solroLinFragment = this.navigatorProvider$delegate.getValue().solroLinFragment();
        solroLinFragment.setArguments(bundle);
        // The fragment gets its arguments before it is attached.
        attachFragment(solroLinFragment);
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isStandardLayout() {
        // Unlike the poster lanes, this lane is not a standard layout and, below, not expandable.
        return false;
    }

    @Override
    public void bind() {
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; it holds the tile found by
     * view_genre_tile.
     */
    public class GenreViewHolder extends RecyclerHolder {
        public GenreTileView tile;

        public GenreViewHolder(View view) {
            super(view);
            this.tile = (GenreTileView) view.findViewById(R.id.view_genre_tile);
        }

        @Override
        public View getView2() {
            return this.tile.getView();
        }
    }
}
