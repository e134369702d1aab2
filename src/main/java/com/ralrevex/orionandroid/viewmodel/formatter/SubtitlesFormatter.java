package com.ralrevex.orionandroid.viewmodel.formatter;

import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * The title card's subtitles line: the model's subtitle languages in the title card's subtitles
 * pattern ("Subtitles: %1$s"), or an empty string when the model names none.
 */
public class SubtitlesFormatter {

    private static Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);

    public String formatSubtitles(ITitleCardDetailsModel titleCardModel) {
        String subtitles = titleCardModel.getSubtitles();
        if (StringUtil.isEmpty(subtitles)) {
            return "";
        }
        return String.format(resourceDependencies.getValue().getTitleCardSubtitlesFormat(), subtitles);
    }
}
