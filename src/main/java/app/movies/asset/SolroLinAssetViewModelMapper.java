/*
 * Turns a SolroLinAssetModel into a SolroLinAssetViewModel, copying most fields straight across
 * and deriving two of them. isShow comes from the model's groupType, and contentDescription is
 * built from StringCatalog texts. Adult assets get the catalog's fixed adult description. Other
 * assets get a description assembled from the title, the line texts and the watched and
 * playability flags.
 */
package app.movies.asset;

import app.kotlin.internal.j;

import app.functional2.l;

import app.metrics.StringCatalog;

import app.solrolin.SolroLinAssetModel;

import app.tile.TileTextLine;

import app.util.CommonExtensionsKt;

public final class SolroLinAssetViewModelMapper implements l<SolroLinAssetModel, SolroLinAssetViewModel> {

    public final StringCatalog resourceDependencies;

    public SolroLinAssetViewModelMapper(StringCatalog resourceDependencies) {
        super();
        j.C(resourceDependencies, "resourceDependencies");
        this.resourceDependencies = resourceDependencies;
    }

    @Override
    public SolroLinAssetViewModel invoke(SolroLinAssetModel model) {

        j.C(model, "model");

        String id = model.id;
        String realId = model.realId;
        String providerId = model.providerId;
        String title = model.title;
        TileTextLine secondLine = model.secondLine;
        TileTextLine thirdLine = model.thirdLine;
        String imageUrl = model.imageUrl;
        boolean adult = model.isAdult;
        boolean isReplay = model.isReplay;
        boolean isWatched = model.isWatched;
        int progressPercent = model.progressPercent;
        boolean isGoPlayable = model.isGoPlayable;
        // True only when groupType matches "show" or "series"; any other value gives false.
        boolean isShow = j.V(model.groupType, "show") || j.V(model.groupType, "series");
        String contentDescription;

        // Adult assets skip the title and line texts entirely, so neither appears in their
        // description.
        if (model.isAdult) {
            contentDescription = resourceDependencies.getAppStringCatalog().getAdultContentDescription();

        } else {
            StringCatalog resources = resourceDependencies;
            String title2 = model.title;
            TileTextLine secondLine2 = model.secondLine;
            TileTextLine thirdLine2 = model.thirdLine;
            // A missing second or third line yields null text here rather than an empty string.
            String urlDescription = secondLine2 == null ? null : secondLine2.text;
            final String progress = "";
            String rightDescription = thirdLine2 != null ? thirdLine2.text : null;
            final String duration;
            // A title that is not go-playable adds the catalog's not-go-playable text, and a
            // watched one adds the watched text; otherwise each of these slots is "".
            if (model.isGoPlayable) {
                duration = "";
            } else {
                duration = resources.getNotGoPlayableText();
            }
            final String onDemand;
            if (model.isWatched) {
                onDemand = resources.getWatchedText();
            } else {
                onDemand = "";
            }

            // Example: for a non-adult, go-playable, watched asset with third line "2h", the last
            // argument is joinWords("2h", "", watchedText), and progress is always "".
            contentDescription =
                    resources
                            .getAppStringCatalog()
                            .getAssetContentDescription(
                                    title2,
                                    urlDescription,
                                    progress,
                                    CommonExtensionsKt.joinWords(rightDescription, duration, onDemand));
        }

        // Every field other than isShow and contentDescription passes through unchanged from the
        // model.
        return new SolroLinAssetViewModel(
                        id,
                        realId,
                        providerId,
                        title,
                        secondLine,
                        thirdLine,
                        imageUrl,
                        adult,
                        isReplay,
                        isWatched,
                        progressPercent,
                        isGoPlayable,
                        isShow,
                        contentDescription);
    }
}
