/*
 * Hands out ready-made ICall objects for profile features: each method constructs a fresh
 * executable from its arguments and passes it through ICallBuilder.Impl.newInstance(...).build().
 * The factory therefore holds no state, and no two calls share an executable. The executables do
 * all the real work. The only wiring between calls here is profile creation, which receives the
 * shared-settings call built by this same factory.
 */
package com.ralrevex.orionandroid.viewmodel.ralritec;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;
import com.ralrevex.orionandroid.componentprovider.ralritec.IRalriTecModel;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.ICallBuilder;
import com.ralrevex.orionandroid.helper.LanguageCodesList;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.FavoriteChannelModelExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.channel.IFavoriteChannelModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.color.ITeltaRelColor;
import com.ralrevex.orionandroid.viewmodel.ralritec.color.TeltaRelCreateColorExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.color.TeltaRelEditColorExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.IVPContinueWatchingModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatchingDeleteExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.VPContinueWatchingExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.genre.ITeltaRelGenre;
import com.ralrevex.orionandroid.viewmodel.ralritec.genre.TeltaRelGenreExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.genre.learn.LearnGenreExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.SharedProfileSettingsFetchExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.TeltaRelCreateExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.TeltaRelDeleteExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.TeltaRelEditExecutable;
import com.ralrevex.orionandroid.viewmodel.ralritec.profile.TeltaRelFavoriteChannelExecutable;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

public class RalriTecModelFactory implements IViewModelFactory.IRalriTecModelFactory {

    /**
     * The key is a fixed string, so every instance of this factory reports the same service key.
     */
    @Override
    public String getAppServiceKey() {
        return "core:virtual_profiles_model:factory";
    }

    @Override
    public ICall<List<ITeltaRelColor>> getCreateColors() {
        return ICallBuilder.Impl.newInstance(new TeltaRelCreateColorExecutable()).build();
    }

    /**
     * Unlike getCreateColors, the edit colour list is scoped by the profileId of the profile being
     * edited.
     */
    @Override
    public ICall<List<ITeltaRelColor>> getEditColors(String profileId) {
        return ICallBuilder.Impl.newInstance(new TeltaRelEditColorExecutable(profileId)).build();
    }

    @Override
    public ICall<List<IRalriTecModel>> getTeltaRelModel() {
        return ICallBuilder.Impl.newInstance(new TeltaRelPickerExecutable()).build();
    }

    @Override
    public ICall<ActionBarTeltaRelModel> getActionBarTeltaRelModel() {
        return ICallBuilder.Impl.newInstance(new TeltaRelActionBarExecutable()).build();
    }

    /**
     * The caller's holder goes straight into the executable, so the call reads the active profile
     * through that holder rather than one chosen here.
     */
    @Override
    public ICall<ActiveProfileModel> getActiveTeltaRelModel(IActiveTeltaRelHolder activeTeltaRelHolder) {
        return ICallBuilder.Impl.newInstance(new ActiveTeltaRelExecutable(activeTeltaRelHolder)).build();
    }

    @Override
    public ICall<Unit> getTeltaRelGenresAndColorCall() {
        return ICallBuilder.Impl.newInstance(new AppStartupProfileExecutable()).build();
    }

    @Override
    public ICall<Boolean> deleteTeltaRel(String profileId) {
        return ICallBuilder.Impl.newInstance(new TeltaRelDeleteExecutable(profileId)).build();
    }

    /**
     * Parameters arrive as (colorValue, nickName) but the executable takes (nickName, colorValue),
     * so the order is swapped here and must stay in step if either signature changes. The third
     * argument is the ICall from getSharedProfileSettingsModel, passed as a call object rather
     * than its result.
     */
    @Override
    public ICall<String> createTeltaRel(String colorValue, String nickName) {
        return ICallBuilder.Impl.newInstance(new TeltaRelCreateExecutable(nickName, colorValue, getSharedProfileSettingsModel())).build();
    }

    /**
     * Same swap as createTeltaRel: the interface order is (profileId, colorValue, nickName) and
     * the executable receives (profileId, nickName, colorValue).
     */
    @Override
    public ICall<Boolean> updateTeltaRel(String profileId, String colorValue, String nickName) {
        return ICallBuilder.Impl.newInstance(new TeltaRelEditExecutable(profileId, nickName, colorValue)).build();
    }

    @Override
    public ICall<Boolean> updateTeltaRelGenres(String profileId, List<ITeltaRelGenre> genres) {
        return ICallBuilder.Impl.newInstance(new LearnGenreExecutable(profileId, genres)).build();
    }

    @Override
    public ICall<List<ITeltaRelGenre>> getAvailableGenres() {
        return ICallBuilder.Impl.newInstance(new TeltaRelGenreExecutable()).build();
    }

    @Override
    public ICall<IRalriTecModel> getProfileModel(String profileId) {
        return ICallBuilder.Impl.newInstance(new ProfileModelExecutable(profileId)).build();
    }

    @Override
    public ICall<List<IVPContinueWatchingModel>> getContinueWatchingItems() {
        return ICallBuilder.Impl.newInstance(new VPContinueWatchingExecutable()).build();
    }

    @Override
    public ICall<Boolean> deleteContinueWatchingItems(Set<IVPContinueWatchingModel> toDelete) {
        return ICallBuilder.Impl.newInstance(new VPContinueWatchingDeleteExecutable(toDelete)).build();
    }

    /**
     * Reuses TeltaRelEditExecutable through its (profileId, List) constructor, so
     * favourite-channel updates and nickname or colour edits run through one executable class with
     * different inputs.
     */
    @Override
    public ICall<Boolean> updateFavoriteChannels(String profileId, List<String> favoriteChannelIds) {
        return ICallBuilder.Impl.newInstance(new TeltaRelEditExecutable(profileId, favoriteChannelIds)).build();
    }

    /**
     * FavoriteChannelModelExecutable also builds this executable directly, for the active profile,
     * to mark favourites.
     */
    @Override
    public ICall<List<String>> getFavoriteChannels(final String profileId) {
        return ICallBuilder.Impl.newInstance(new TeltaRelFavoriteChannelExecutable(profileId)).build();
    }

    @Override
    public ICall<IFavoriteChannelModel> getFavoriteChannelModel() {
        return ICallBuilder.Impl.newInstance(new FavoriteChannelModelExecutable()).build();
    }

    /**
     * The language code list is read from the context returned by ContextHolder.get() each time
     * this method runs, so every settings call carries the codes current when it was built.
     * createTeltaRel calls this method once per new profile.
     */
    @Override
    public ICall<TeltaRelOptions> getSharedProfileSettingsModel() {
        return ICallBuilder.Impl.newInstance(new SharedProfileSettingsFetchExecutable(LanguageCodesList.get(ContextHolder.get()))).build();
    }

    @Override
    public ICall<Unit> updateAppLanguage(String profileId, String appLanguageCode, String appCountryLanguage) {
        return ICallBuilder.Impl.newInstance(new UpdateAppLanguageExecutable(profileId, appLanguageCode, appCountryLanguage)).build();
    }

    /**
     * The four nullable settings are forwarded unchanged, so null reaches the executable as is;
     * video and segmentID carry no nullability annotation.
     */
    @Override
    public ICall<Unit> updatePlayerSettings(@Nullable String audioLanguage, @Nullable String subtitleLanguage, @Nullable Boolean autoPlayEnabled, @Nullable Boolean autoNextEnabled, String video, String segmentID) {
        return ICallBuilder.Impl.newInstance(new UpdatePlayerSettingsExecutable(audioLanguage, subtitleLanguage, autoPlayEnabled, autoNextEnabled, video, segmentID)).build();
    }

}
