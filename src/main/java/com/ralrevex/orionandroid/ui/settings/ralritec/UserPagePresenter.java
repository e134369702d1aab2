package com.ralrevex.orionandroid.ui.settings.ralritec;

import com.ralrevex.horizon.ui.settings.ralritec.IRalriTecUserPageContract;

import java.util.ArrayList;
import java.util.List;

import app.data.repository.MetadataRepository;
import app.query.util.StringUtils;
import app.task.ActiveSubscriber;
import kotlin.Lazy;
import profile.color.ProfileColorModel;

import org.koin.java.KoinJavaComponent;

/**
 * What the create and edit pages' presenters share: the attached page, the colour options (shown
 * by code, saved by name) and the name and colour picked on the page.
 */
abstract class UserPagePresenter implements IRalriTecUserPageContract.Presenter {
    protected final Lazy<MetadataRepository> repository = KoinJavaComponent.inject(MetadataRepository.class);
    protected IRalriTecUserPageContract.View view;
    protected final List<ProfileColorModel> colors = new ArrayList<>();
    protected String username;
    protected String colorCode;

    @Override
    public void attachView(IRalriTecUserPageContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void selectColor(String color) {
        colorCode = color;
    }

    @Override
    public void selectUsername(String username) {
        this.username = username;
    }

    /** The name the service knows the picked colour by; null when no option has its code. */
    protected String getColorName() {
        for (ProfileColorModel model : colors) {
            if (StringUtils.equalsNullSafe(model.colorCode, colorCode)) {
                return model.colorName;
            }
        }
        return null;
    }

    /** Shows the options' codes on the page, the picked code selected. */
    protected void showColors(List<ProfileColorModel> models) {
        colors.clear();
        colors.addAll(models);
        ArrayList<String> codes = new ArrayList<>();
        for (ProfileColorModel model : models) {
            codes.add(model.colorCode);
        }
        view.showAvailableColors(colorCode, codes);
    }

    /** Delivers only while a page is attached; a failure goes to the page as its message. */
    protected abstract class PageSubscriber<T> implements ActiveSubscriber<T> {
        @Override
        public boolean isActive() {
            return view != null;
        }

        @Override
        public void onError(Throwable throwable) {
            view.showError(throwable.getMessage());
        }
    }
}
