/*
 * Builds the genre-picking page. onCreate gets a presenter from the subclass. If the parent
 * fragment implements ITeltaRelUserGenresController, the presenter receives it as its controller,
 * and then this fragment attaches as the presenter's view. Each onResume asks the presenter to
 * prepare genres and shows the progress bar; showAvailableGenres later hides the bar and fills the
 * picker. Picking genres enables the create button, and the create or skip buttons pass the picked
 * list or an empty list to selectGenres. The picker, button and progress bar are looked up in
 * getContentView, which runs during onCreateView, so onResume and the click handlers depend on
 * that order.
 */
package com.ralrevex.horizon.ui.settings.ralritec;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.R;
import genrelist.GenresPicker;
import profile.genre.GenreItem;

import java.util.ArrayList;
import java.util.List;

public abstract class RalriTecBaseGenresFragment<T> extends RalriTecBasePageFragment implements IRalriTecUserGenresPageContract.View {

    /**
     * Bound to the looper of the thread that constructs the fragment, so results posted here from
     * the presenter update the views on that thread.
     */
    private final               Handler                                           handler = new Handler(Looper.myLooper());
    private                     IRalriTecUserGenresPageContract.Presenter<T> presenter;
    private                     Button                                            createProfileButton;
    private                     GenresPicker                                      genresPickerView;
    private                     View                                              progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before the controller is set and before attachToPresenter,
        // because both dereference it.
        presenter = initPresenter();
        Fragment parentFragment = getParentFragment();
        // When there is no parent, or the parent is of another type, no controller is set.
        if (parentFragment instanceof ITeltaRelUserGenresController) {
            ITeltaRelUserGenresController controller = (ITeltaRelUserGenresController) parentFragment;
            presenter.setController(controller);
        }
        attachToPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.prepareAvailableGenres();
        // The progress bar stays visible until showAvailableGenres runs; no other shown code hides
        // it, including after selectGenres.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachFromPresenter();
    }

    @Override
    protected View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.layout_virtual_profile_genres_page, container, false);

        Button skipButton = view.findViewById(R.id.virtual_profile_skip_button);
        genresPickerView = view.findViewById(R.id.virtual_profile_genres_picker_view);
        createProfileButton = view.findViewById(R.id.virtual_profile_create_profile_button);
        createProfileButton.setEnabled(false); // Disabled by default

        progressBar = view.findViewById(R.id.vp_genres_progress_bar);

        createProfileButton.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            presenter.selectGenres(genresPickerView.getPickedGenres());
        });

        skipButton.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            // Skipping sends an empty list rather than null, so the presenter receives the same
            // kind of argument as from the create button.
            presenter.selectGenres(new ArrayList<>());
        });

        // Keeps the create button enabled only while at least one genre is picked: picking 2
        // enables it, and unpicking both disables it again.
        genresPickerView.setOnStateChangedListener(selectedCount -> {
            if (selectedCount > 0) {
                createProfileButton.setEnabled(true);
            } else {
                createProfileButton.setEnabled(false);
            }
        });

        return view;
    }

    public abstract IRalriTecUserGenresPageContract.Presenter<T> initPresenter();

    @Override
    public void showAvailableGenres(List<GenreItem> genres) {
        handler.post(() -> {
            progressBar.setVisibility(View.GONE);
            genresPickerView.setGenresData(genres);

        });
    }

    @Override
    public void attachToPresenter() {
        presenter.attachView(this);
    }

    @Override
    public void detachFromPresenter() {
        presenter.detachView();
    }

    public IRalriTecUserGenresPageContract.Presenter<T> getPresenter() {
        return presenter;
    }
}
