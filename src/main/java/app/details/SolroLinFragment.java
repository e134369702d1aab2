package app.details;

import static org.koin.java.KoinJavaComponent.inject;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.tileResizer.layoutmanager.AccessibilityAdaptiveGridLayoutManager;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;
import com.ralrevex.orionandroid.uicomponents.styleguide.ToggleView;

import actionmenu.ActionMenuListener;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.image5.ViewBitmapTarget;
import app.metrics.StringCatalog;
import app.movies.Sorting;
import app.paging.PaginatedListAdapter;
import app.screens.ScreenLauncher;
import app.scroll.EndOfListScrollListener;
import app.sort4.SolroLinSortList;
import host.HostListener;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import movies.SolroLinState;
import movies.SolroLinViewModel;
import oesp.OespUrls;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.koin.core.parameter.DefinitionParametersKt;
import org.koin.core.qualifier.TypeQualifier;
import org.koin.core.scope.Scope;
import org.koin.ext.KClassExtKt;
import org.koin.java.KoinJavaComponent;
import popup2.AnchoredPopup;
import tilegrid.FullSpanLastItemGrid;
import tilegrid.MoviesTileAdapter;
import ui.layout.ColumnLayout;

/**
 * The movies and series grid: a paged list of assets for a category, genre or provider, with a
 * genre picker, a sort picker and the filter dialog. Its arguments are a SolroLinFragmentData
 * under "movies_and_series_fragment_arguments_key"; the view model and the data it loads come
 * from the Koin scope named after this class.
 */
public final class SolroLinFragment extends Fragment {
    public static final int initialSortIndex = 0;

    private static final String ARGUMENTS_KEY = "movies_and_series_fragment_arguments_key";
    private static final String STATE_KEY = "movies_and_series_state";

    public final Lazy<ScreenLauncher> screenLauncherLazy = inject(ScreenLauncher.class);
    public final Lazy<ActionMenuListener> playerStateLazy = inject(ActionMenuListener.class);
    private final Lazy<StringCatalog> stringsProviderLazy = inject(StringCatalog.class);

    public Scope scope;
    private SolroLinViewModel viewModel;
    public SolroLinFragmentData initialFragmentData;
    public SolroLinState solroLinState = new SolroLinState();
    public final ToggleState toggleState = new ToggleState();
    /** The genre popup, built by GenresLoadListener once the genres have loaded. */
    public AnchoredPopup filterDialog;
    public AnchoredPopup sortDialog;
    public final PaginatedListAdapter footerAdapter = new FullSpanLastItemGrid(R.layout.movies_and_series_pagination_footer);
    public HostListener hostListener;
    public MoviesTileAdapter elementController;
    /** The item count when the next page was asked for; ScrollToItemTask focuses the item after it. */
    public int selectedItemIndex = -1;
    public final EndOfListScrollListener scrollListener = new EndOfListScrollListener(itemCount -> {
        selectedItemIndex = itemCount;
        getViewModel().loadNextPage();
        return functional.j.V;
    });

    /** The downloadable-only toggle's side; ToggleCheckListener writes it. */
    public static final class ToggleState {
        public boolean rightChecked;
    }

    public SolroLinViewModel getViewModel() {
        return viewModel;
    }

    public StringCatalog getStringsProvider() {
        return stringsProviderLazy.getValue();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof HostListener) {
            hostListener = (HostListener) parent;
        } else if (context instanceof HostListener) {
            hostListener = (HostListener) context;
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // A restored filter dialog gets its result listener back.
        if (childFragment instanceof FilterDialogFragment) {
            ((FilterDialogFragment) childFragment).stateListener = state -> {
                solroLinState = state;
                loadSolroLin();
                return functional.Unit.INSTANCE;
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        SolroLinFragmentData data = arguments == null ? null : arguments.getParcelable(ARGUMENTS_KEY);
        initialFragmentData = data != null ? data : new SolroLinFragmentData();
        SolroLinState saved = savedInstanceState == null ? null : savedInstanceState.getParcelable(STATE_KEY);
        solroLinState = saved != null ? saved : stateOf(initialFragmentData);
        // The view model and its data sources are resolved from a scope bound to this fragment.
        scope = KoinJavaComponent.getKoin().getOrCreateScope(KClassExtKt.getFullName(Reflection.getOrCreateKotlinClass(SolroLinFragment.class)), new TypeQualifier(Reflection.getOrCreateKotlinClass(SolroLinFragment.class)));
        viewModel = ViewModelCompat.getViewModel(this, SolroLinViewModel.class, null, () -> DefinitionParametersKt.parametersOf(scope.getId()));
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movies_and_series, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SolroLinFragmentData data = initialFragmentData;
        RecyclerView itemsList = view.findViewById(R.id.itemsList);
        ColumnLayout.GridSpanLayout gridLayout = ColumnLayout.GridSpanLayout.MediumGrid.INSTANCE;
        itemsList.setLayoutManager(new AccessibilityAdaptiveGridLayoutManager(itemsList, gridLayout));
        ShowClickHandler clickHandler = new ShowClickHandler(this);
        elementController = new MoviesTileAdapter(gridLayout, true, event -> (Boolean) clickHandler.invoke(event));
        itemsList.setAdapter(footerAdapter);

        TextView providerTitle = view.findViewById(R.id.providerTitle);
        if (providerTitle != null) {
            String title = data.isShowProviderTitle && data.providerTitle != null ? data.providerTitle : data.genreTitle;
            providerTitle.setText(title);
            providerTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
        loadBackground(view, data.backgroundUri);
        loadProviderLogo(view, data.providerLogoUri, data.providerTitle);

        PickerButton genrePicker = view.findViewById(R.id.genrePicker);
        if (genrePicker != null) {
            genrePicker.setOnClickListener(new PickerClickListener(this, genrePicker));
        }
        bindSorts(view);
        // The downloadable-only toggle is offered only where the arguments enable the filter.
        ToggleView downloadableToggle = view.findViewById(R.id.downloadableToggle);
        if (downloadableToggle != null) {
            downloadableToggle.setVisibility(data.downloadableFilterEnabled ? View.VISIBLE : View.GONE);
            if (data.downloadableFilterEnabled) {
                toggleState.rightChecked = solroLinState.downloadableOnly;
                downloadableToggle.check(solroLinState.downloadableOnly ? R.id.rightButton : R.id.leftButton);
                downloadableToggle.setOnCheckedListener(new ToggleStateListener(this));
            }
        }

        viewModel.stateLiveData.observe(getViewLifecycleOwner(), new ListStateListener(this));
        viewModel.assetsEvents.observe(getViewLifecycleOwner(), new GenresLoadListener(this));
        loadSolroLin();
        viewModel.loadGenres();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_KEY, solroLinState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (filterDialog != null) {
            filterDialog.popupWindow.dismiss();
            filterDialog = null;
        }
        if (sortDialog != null) {
            sortDialog.popupWindow.dismiss();
            sortDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scope != null) {
            scope.close();
        }
    }

    /** Loads the list again from its first page for the current state. */
    public void loadSolroLin() {
        selectedItemIndex = -1;
        viewModel.loadAssets(solroLinState);
    }

    public void onToggleStateChanged() {
        solroLinState.downloadableOnly = toggleState.rightChecked;
        loadSolroLin();
    }

    public void showNoResultMessage() {
        View view = getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.itemsList).setVisibility(View.GONE);
        view.findViewById(R.id.progress).setVisibility(View.GONE);
        view.findViewById(R.id.noResultMessage).setVisibility(View.VISIBLE);
    }

    /** Shows the provider's name where its logo could not be loaded. */
    public void showProviderLogoText(String text) {
        View view = getView();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.providerLogoImageView).setVisibility(View.GONE);
        TextView providerName = view.findViewById(R.id.providerNameTextView);
        providerName.setText(text);
        providerName.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** Opens the filter dialog with the current state; its result replaces the state and reloads. */
    public static void showFilterDialog(SolroLinFragment fragment, SolroLinSortList sortList) {
        FilterDialogFragment dialog = new FilterDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(FilterDialogFragment.STATE_KEY, fragment.solroLinState);
        arguments.putParcelable(FilterDialogFragment.SORT_LIST_KEY, sortList);
        dialog.setArguments(arguments);
        dialog.show(fragment.getChildFragmentManager(), FilterDialogFragment.TAG);
    }

    private void bindSorts(View view) {
        SolroLinSortList sortList = viewModel.sortsUseCase.findSortPosition(solroLinState.sorting);
        PickerButton sortPicker = view.findViewById(R.id.sortPicker);
        if (sortPicker != null && !sortList.sorts.isEmpty()) {
            StringCatalog.CatalogText catalogText = getStringsProvider().getAccessibilityStrings();
            sortDialog = OespUrls.bindSortPicker(sortPicker, sortList.sorts, sortList.preselectedPosition, solroLinState.sorting,
                    new SortPickerListener(this, sortPicker, catalogText));
            sortPicker.setOnClickListener(new PickerClickListener2(this, sortPicker));
        }
        View moreButton = view.findViewById(R.id.moreSortActionsButton);
        if (moreButton != null) {
            moreButton.setOnClickListener(new SortModelClickListener(this, sortList));
        }
    }

    private void loadBackground(View view, String backgroundUri) {
        BitmapRendererView background = view.findViewById(R.id.backgroundImage);
        if (backgroundUri == null || backgroundUri.isEmpty()) {
            background.setVisibility(View.GONE);
            return;
        }
        // The image stays hidden while loading and is shown once the loader reports it ready.
        background.setLoadListener(new BackgroundVisibilityListener(this));
        background.loadPoster(backgroundUri);
    }

    private void loadProviderLogo(View view, String logoUri, String providerTitle) {
        ImageView logoView = view.findViewById(R.id.providerLogoImageView);
        if (logoUri == null || logoUri.isEmpty()) {
            logoView.setVisibility(View.GONE);
            showProviderLogoText(providerTitle);
            return;
        }
        // The logo view shows once the bitmap is there; a failed load shows the provider's name.
        logoView.setVisibility(View.GONE);
        ImageLoader imageLoader = ImageLoader.from(view.getContext());
        imageLoader.load2(logoUri);
        imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        imageLoader.setBitmapListener(new ProviderLogoBinder(this));
        imageLoader.setErrorListener(new ErrorRetryHandler(this, providerTitle));
        imageLoader.buildRequest().into(new ViewBitmapTarget(imageLoader, logoView));
    }

    /** The state the screen opens with, from its arguments. */
    private static SolroLinState stateOf(SolroLinFragmentData data) {
        SolroLinState state = new SolroLinState();
        state.feedId = orEmpty(data.category);
        state.sectionIdentifier = orEmpty(data.sectionTitle);
        state.category = orEmpty(data.category);
        state.provider = orEmpty(data.providerId);
        state.genre = orEmpty(data.genreId);
        state.sorting = sortingOf(data.sorting);
        state.isByParentProviderId = data.isByParentProviderId;
        state.downloadableOnly = data.downloadableOnly;
        state.isShowProviderTitle = data.isShowProviderTitle;
        state.onlyGoPlayable = data.onlyGoPlayable;
        state.typeFragment = data.typeFragment;
        return state;
    }

    /**
     * The arguments carry a MediaSorting ordinal as text; the list sorts by the matching Sorting
     * (latest aired is the newest first). Anything else keeps the state's default.
     */
    private static Sorting sortingOf(String sorting) {
        MediaSorting[] values = MediaSorting.values();
        int ordinal;
        try {
            ordinal = Integer.parseInt(sorting);
        } catch (NumberFormatException e) {
            return Sorting.MOST_POPULAR;
        }
        if (ordinal < 0 || ordinal >= values.length) {
            return Sorting.MOST_POPULAR;
        }
        switch (values[ordinal]) {
            case LAST_AIRED_ONDEMAND:
                return Sorting.NEWEST;
            case A_Z:
                return Sorting.A_Z;
            default:
                return Sorting.MOST_POPULAR;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
