/*
 * Loads the FAQ list from the server and shows it in a RecyclerView as expandable questions.
 * onActivityCreated calls startLoad, which shows progress and runs an operation that fetches the
 * FAQ URL without caching, passes the response to the FAQ array processor and uses FAQCursor for
 * the result query. Separately, the cursor loader started in onViewCreated watches the FAQ content
 * URI, ordered by sortOrder. onLoadFinished turns each row into a question with one answer and
 * sets a new adapter. The recycler view is assigned in the two-argument onViewCreated, which must
 * run before any load finishes.
 */
package com.ralrevex.orionandroid.ui.fragment.settings.faqsettings;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.fragment.CursorLoaderFragmentHelper;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.model.CursorModelLoader;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.HashUtils;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.settings.CommonSettingsFragment;
import com.ralrevex.orionandroid.ui.view.FAQExpandableAdapter;
import com.ralrevex.orionandroid.ui.view.FAQExpandableAdapter$Question;
import com.ralrevex.orionandroid.ui.view.HeaderViewBuilder;
import com.ralrevex.orionandroid.dbentities.FAQ;

import java.util.ArrayList;
import java.util.List;

import unnamed.FAQBackClickListener;
import unnamed.FAQServiceListener;

public class FAQSettingsFragment extends AbstractFragment
        implements CursorLoaderFragmentHelper.ICursorLoaderFragmentHelper, CursorModelLoader.ILoading {

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;

    /**
     * Pops the top back stack entry; the fragment must be attached, since getFragmentManager is
     * used directly.
     */
    public static void goBack(FAQSettingsFragment fragment) {
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view) {

        // Header and loader are set up only while attached; with no activity, neither happens.
        if (getActivity() != null) {
            HeaderViewBuilder headerViewBuilder = new HeaderViewBuilder(view);
            headerViewBuilder.setTitle(getString(R.string.settings_faq))
                    .setBackBtn(new FAQBackClickListener(this));
            CursorLoaderFragmentHelper.onActivityCreated(this, null);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startLoad();
    }

    public void startLoad() {

        FragmentActivity activity = getActivity();
        // A detached fragment skips the request and shows no progress.
        if (activity == null) {
            return;
        }

        showProgress();

        final String url = Api.getFAQUrl();
        DataSourceRequest ovpRequest = new DataSourceRequest(url);
        // Caching is off, so each call asks the server again.
        ovpRequest.setCacheable(false);
        Core.IExecuteOperation operation = new Core.ExecuteOperationBuilder<>()
                .setActivity(activity)
                .setDataSourceKey("xcore:httpdatasource")
                .setProcessorKey("xcore:faq:array:processor")
                .setDataSourceRequest(ovpRequest)
                .setCursorModelCreator(FAQCursor.CREATOR)
                .setResultSqlQuery(FAQCursor.SQL)
                .setDataSourceServiceListener(new FAQServiceListener(this))
                .build();

        Core.get(activity).execute(operation);

    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_faq_settings;
    }

    @Override
    public Uri getUri() {
        return ModelContract.getUri(FAQ.class);
    }

    @Override
    public int getLoaderId() {
        // The id comes from the class and its arguments, hashed to a long and narrowed to int, so
        // instances with equal arguments share one loader id.
        return (int) HashUtils.generateId(this.getClass(), getArguments());
    }

    @Override
    public String[] getProjection() {
        return new String[0];
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }

    @Override
    public String getOrder() {
        // Rows come back in ascending sortOrder, which sets the order of the questions on screen.
        return "sortOrder ASC";
    }

    @Override
    public String getSelection() {
        // A null selection with empty args loads every FAQ row.
        return null;
    }

    @Override
    public void showProgress() {
        View view = getView();
        if (view != null) {
            // The layout must contain android.R.id.progress, or this line throws.
            view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        View view = getView();
        if (view != null) {
            // INVISIBLE keeps the progress view's space in the layout, unlike GONE.
            view.findViewById(android.R.id.progress).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        // This is the same creator the execute operation uses; onLoadFinished casts the loader's
        // cursor to FAQCursor.
        return FAQCursor.CREATOR;
    }

    @Override
    public LoaderManager getSupportLoaderManager() {
        return getLoaderManager();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return CursorLoaderFragmentHelper.onCreateLoader(this,
                this, id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty or missing result returns before hideProgress, so the progress view stays
        // visible until a later load brings rows.
        if (getActivity() == null || CursorUtils.isEmpty(cursor)) {
            return;
        }

        hideProgress();

        FAQCursor myFaqCursor = (FAQCursor) cursor;
        FAQExpandableAdapter$Question question;
        List<FAQExpandableAdapter$Question> questions = new ArrayList<>();

        // Each pass reads the row at the current position and then advances, so the loop starts
        // wherever the cursor stands when it is delivered; 3 rows yield 3 questions with one
        // answer each.
        for (int i = 0; i < myFaqCursor.getCount(); i++) {
            List<String> answers = new ArrayList<>();
            answers.add(myFaqCursor.getAnswer());
            question = new FAQExpandableAdapter$Question(myFaqCursor.getQuestion(), answers);

            questions.add(question);

            myFaqCursor.moveToNext();
        }
        // A new adapter replaces the old one on every finished load; recyclerView is still null if
        // this runs before the two-argument onViewCreated.
        recyclerView.setAdapter(new FAQExpandableAdapter(questions, recyclerView));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onCursorLoaderStartLoading() {
    }

    @Override
    public void onCursorLoaderStopLoading() {
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonSettingsFragment.initSearch(view);

        // The layout must contain recyclerViewContentManagement, or the calls below throw.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewContentManagement);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(false);
    }
}
