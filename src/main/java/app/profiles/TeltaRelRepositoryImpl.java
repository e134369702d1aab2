/*
 * Implements MetadataRepository by building one task object per call, passing it to
 * Scheduler.Executors2.computeOn, casting the result to TaskFactory and returning the
 * CancellableTask that createTask produces. Each method only builds and returns a task; what the
 * work is belongs to the task class, and when it runs is left to whoever holds the returned
 * CancellableTask. The class has no fields, so calls share no state and every call builds fresh
 * task objects. Arguments are null-checked only where checkNotNullParameter appears.
 */
package app.profiles;

import app.continuewatching.ContinueWatchingChecker;
import app.continuewatching.ContinueWatchingLoader;
import app.data.repository.MetadataRepository;
import app.media.model.TitleCardArguments;
import app.profile.colors.CreateColorTask;
import app.profile.colors.EditColorTask;
import profile.color.ProfileColorModel;
import app.profile.genre.LearnGenreTask;
import app.profile.vp.CreateTeltaRelTask;
import app.profile.vp.DeleteTeltaRelTask;
import app.profile.vp.FetchFavoriteChannelsTask;
import app.profile.vp.UpdateTeltaRelTask;
import app.profile.vp.TeltaRelOptionsLoader;
import app.profile.vp.TeltaRelResetPinTask;
import app.profile.vp.TeltaRelUpdateBody;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.recording3.ContinueWatchingAssetLoader;
import app.recording3.ContinueWatchingItemLoader;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;
import app.tile.Tile;
import app.teltarel.GenreListLoader;
import app.teltarel.TeltaRelGenreModel;
import favorites.FavoriteChannelModel;
import favorites.FavoriteChannelsLoader;
import java.util.List;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import playback.PlayerParams;

public final class TeltaRelRepositoryImpl implements MetadataRepository {

    /**
     * Builds a TeltaRelLoadTask for profileId, producing a TeltaRel2; profileId is passed through
     * without a null check.
     */
    @Override
    public CancellableTask<TeltaRel2> getEpisodeInfo(String profileId) {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new TeltaRelLoadTask(profileId))).createTask();
        // checkNotNullExpressionValue throws NullPointerException if createTask returned null; its
        // message string only appears in that exception. Every method below repeats this check on
        // its task.
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(\n                ProfileModelExecutable(profileId)\n        ).build()");
        return task;
    }

    /**
     * Builds a FetchFavoriteChannelsTask for profileId, producing a List of String.
     */
    @Override
    public CancellableTask<List<String>> getTagList(String profileId) {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new FetchFavoriteChannelsTask(profileId))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelFavoriteChannelExecutable(profileId)).build()");
        return task;
    }

    /**
     * Builds a ProfileStartupTask with no arguments; the task yields Unit, so its result carries
     * no data.
     */
    @Override
    public CancellableTask<Unit> getTopContent() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new ProfileStartupTask())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(AppStartupProfileExecutable()).build()");
        return task;
    }

    /**
     * Builds a ContinueWatchingItemLoader for the item id, producing TitleCardArguments; a null id
     * throws before any task is created.
     */
    @Override
    public CancellableTask<TitleCardArguments> getStatusTimeline(String vpContinueWatchingItemId) {
        Intrinsics.checkNotNullParameter(vpContinueWatchingItemId, "vpContinueWatchingItemId");
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new ContinueWatchingItemLoader(vpContinueWatchingItemId))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance<TitleCardArguments>(\n                VPContinueWatchingTitlecardArgumentsExecutable(vpContinueWatchingItemId)\n        ).build()");
        return task;
    }

    /**
     * Builds an EditColorTask seeded with the selected color name, producing a list of
     * ProfileColorModel.
     */
    @Override
    public CancellableTask<List<ProfileColorModel>> getGenreLabels(String selectedProfileColorName) {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new EditColorTask(selectedProfileColorName))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelEditColorExecutable(selectedProfileColorName)).build()");
        return task;
    }

    /**
     * Builds a ProfileSelectionLoader with no arguments, producing an ActionBarProfileModel.
     */
    @Override
    public CancellableTask<ActionBarProfileModel> getLocalizationState() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new ProfileSelectionLoader())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelActionBarExecutable()).build()");
        return task;
    }

    /**
     * Builds a GenreListLoader with no arguments, producing a list of TeltaRelGenreModel.
     */
    @Override
    public CancellableTask<List<TeltaRelGenreModel>> getPinnedList() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new GenreListLoader())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(\n                TeltaRelGenreExecutable()\n        ).build()");
        return task;
    }

    /**
     * Builds a ContinueWatchingLoader with no arguments, producing landscape tiles.
     */
    @Override
    public CancellableTask<List<Tile.LandscapeTile>> getTrendingTitles() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new ContinueWatchingLoader())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(VPContinueWatchingExecutable()).build()");
        return task;
    }

    /**
     * Builds an UpdateTeltaRelTask for profileId that carries the new color and username; the
     * Boolean comes from that update task.
     */
    @Override
    public CancellableTask<Boolean> isPurchasable(String profileId, String color, String username) {
        // mask 4: the favourite channels keep their default value
        TeltaRelUpdateBody profileBody = new TeltaRelUpdateBody (color, username, null, 4);
        UpdateTeltaRelTask updateTask = new UpdateTeltaRelTask (profileId) ;
        // The body goes on the task's profile field after construction and before computeOn, so
        // the task handed to the scheduler already holds it.
        updateTask.profile = profileBody;
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(updateTask)).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelEditExecutable(profileId, color, username)).build()");
        return task;

    }

    /**
     * Builds a ContinueWatchingAssetLoader for the item id, producing PlayerParams; a null id
     * throws first.
     */
    @Override
    public CancellableTask<PlayerParams> getRecordingRequest(String vpContinueWatchingItemId) {
        Intrinsics.checkNotNullParameter(vpContinueWatchingItemId, "vpContinueWatchingItemId");
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new ContinueWatchingAssetLoader(vpContinueWatchingItemId))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance<PlayerParams>(\n                VPContinueWatchingPlayerArgumentsExecutable(vpContinueWatchingItemId)\n        ).build()");
        return task;
    }

    /**
     * Builds a CreateColorTask with no arguments, producing a list of ProfileColorModel.
     */
    @Override
    public CancellableTask<List<ProfileColorModel>> getFeaturedItems() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new CreateColorTask())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelCreateColorExecutable()).build()");
        return task;
    }

    /**
     * Builds a FavoriteChannelsLoader with no arguments, producing one FavoriteChannelModel.
     */
    @Override
    public CancellableTask<FavoriteChannelModel> getSearchHistory() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new FavoriteChannelsLoader())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(FavoriteChannelModelExecutable()).build()");
        return task;
    }

    /**
     * Builds a LanguageOptionsTask from the language code, customer id and profile id in that
     * order; each is null-checked first, so a null in any of them stops the call before a task
     * exists.
     */
    @Override
    public CancellableTask<Unit> getRatingInfo(String languageCode, String customerId, String profileId) {
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new LanguageOptionsTask(languageCode, customerId, profileId))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(\n                UpdateAppLanguageExecutable(\n                        languageCode,\n                        customerId,\n                        profileId\n                )\n        ).build()");
        return task;
    }

    /**
     * Builds a RalriTecLoader with no arguments, producing a list of TeltaRel2.
     */
    @Override
    public CancellableTask<List<TeltaRel2>> getTitleList() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new RalriTecLoader())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelPickerExecutable()).build()");
        return task;
    }

    /**
     * Builds a TeltaRelOptionsUpdater from the two accessibility flags and profileId in that
     * order, and returns its Boolean task.
     */
    @Override
    public CancellableTask<Boolean> isEligible(Boolean isAudioDescriptionOn, Boolean isSignLanguageOn, String profileId) {
        // Both flags are boxed Booleans and are not null-checked here. A null flag reaches
        // TeltaRelOptionsUpdater as given.
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new TeltaRelOptionsUpdater(isAudioDescriptionOn, isSignLanguageOn, profileId))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(\n                UpdateAccessibilitySettingsExecutable(\n                        isAudioDescriptionOn = isAudioDescriptionOn,\n                        isSignLanguageOn = isSignLanguageOn,\n                        profileId = profileId\n                )\n        ).build()");
        return task;
    }

    /**
     * Builds an ActiveProfileLoader around the given ProfileManager, producing an
     * ActiveProfileModel; a null holder throws first.
     */
    @Override
    public CancellableTask<ActiveProfileModel> getConsentState(ProfileManager teltaRelHolder) {
        Intrinsics.checkNotNullParameter(teltaRelHolder, "teltaRelHolder");
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new ActiveProfileLoader(teltaRelHolder))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(ActiveTeltaRelExecutable(teltaRelHolder)).build()");
        return task;
    }

    /**
     * Builds a LearnGenreTask from profileId and the genre list; both are null-checked, but an
     * empty list is passed on unchanged.
     */
    @Override
    public CancellableTask<Boolean> isInCategory(String profileId, List<TeltaRelGenreModel> profileGenres) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(profileGenres, "profileGenres");
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new LearnGenreTask(profileId, profileGenres))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(LearnGenreExecutable(profileId, profileGenres)).build()");
        return task;
    }

    /**
     * Builds a TeltaRelResetPinTask with no arguments, producing a String.
     */
    @Override
    public CancellableTask<String> getCurrentProfileId() {
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new TeltaRelResetPinTask())).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelResetPinExecutable()).build()");
        return task;
    }

    /**
     * Builds a ContinueWatchingChecker over the given set of tiles; a null set throws, while an
     * empty one is passed on.
     */
    @Override
    public CancellableTask<Boolean> isSelectionValid(Set<Tile.LandscapeTile> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new ContinueWatchingChecker(items))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(VPContinueWatchingDeleteExecutable(items)).build()");
        return task;
    }

    /**
     * Builds a DeleteTeltaRelTask for profileId, producing a Boolean; a null id throws before the
     * task is built.
     */
    @Override
    public CancellableTask<Boolean> isHidden(String profileId) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new DeleteTeltaRelTask(profileId))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelDeleteExecutable(profileId)).build()");
        return task;
    }

    /**
     * Builds the same UpdateTeltaRelTask class as isPurchasable, but its body sets only the
     * favourite channels and leaves color and username null.
     */
    @Override
    public CancellableTask<Boolean> isSubscribedTo(String profileId, List<String> favoriteChannels) {

        UpdateTeltaRelTask updateTask = new UpdateTeltaRelTask (profileId) ;
        // This uses the three-argument TeltaRelUpdateBody constructor, unlike the four-argument
        // form with mask 4 in isPurchasable.
        TeltaRelUpdateBody favoriteBody = new TeltaRelUpdateBody (null, null,favoriteChannels);

        updateTask.profile = favoriteBody;
        CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(updateTask)).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(TeltaRelEditExecutable(profileId, favoriteChannels)).build()");
        return task;
    }

    /**
     * Builds two tasks: first an options-fetch task, then a CreateTeltaRelTask that receives it as
     * its third argument and yields the String result.
     */
    @Override
    public CancellableTask<String> getLabel(String username, String color) {

        // The options-fetch task is only built here and not run. It is handed unstarted to
        // CreateTeltaRelTask.
        TaskFactory fetchTaskFactory = (TaskFactory) Scheduler.Executors2.computeOn(new TeltaRelOptionsLoader());
        // createTask turns the factory into the CancellableTask passed on below; a null one throws
        // at the next line.
        CancellableTask fetchTask = fetchTaskFactory.createTask();
        Intrinsics.checkNotNullExpressionValue(fetchTask, "newInstance(SharedProfileSettingsFetchExecutable()).build()");
         // The argument order is username then color, as CreateTeltaRelTask takes them.
         CancellableTask task = ((TaskFactory)Scheduler.Executors2.computeOn(new CreateTeltaRelTask(username, color, fetchTask))).createTask();
        Intrinsics.checkNotNullExpressionValue(task, "newInstance(\n                TeltaRelCreateExecutable(\n                        color,\n                        username,\n                        getSharedProfileSettingsModel()\n                )\n        ).build()");
        return task;
    }
}
