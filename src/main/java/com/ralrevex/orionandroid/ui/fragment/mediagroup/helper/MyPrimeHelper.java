/*
 * Helpers for MyPrime cards and feeds. They show either the MyPrime logo or the progress bar on a
 * card, based on a card type or an explicit flag, and they return the id of the first MyPrime
 * feed.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.helper;

import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.List;

public class MyPrimeHelper {
    public static final String TITLE = "title";
    public static final String ID = "id";

    /**
     * Views missing from the card layout come back null and are skipped.
     */
    private static void setViewVisibility(View view, int visible){
        if(view != null){
            view.setVisibility(visible);
        }
    }

    public static void showMyPrimeLogo(View card, Bundle arguments){
        // Type 2 is the default when there are no arguments or the key is absent, which counts as
        // not subscribed.
        int cardType = 2;
        if(arguments != null){
            cardType = arguments.getInt("extra_title_card_type", 2);
        }
        // card type 0 shows the logo instead of the progress bar
        boolean isSubscribed = cardType == 0;
        showMyPrimeLogo(card, isSubscribed);

    }

    public static void showMyPrimeLogo(View card, boolean isSubscribed){
        if(card != null){
            View myPrimeLogo = card.findViewById(R.id.myPrimeLogo);
            View progressBar = card.findViewById(R.id.progressBarLayout);
            setViewVisibility(myPrimeLogo, isSubscribed ? View.VISIBLE : View.GONE);
            // The progress bar becomes INVISIBLE, so it keeps its layout space, while the logo
            // becomes GONE and frees its space.
            setViewVisibility(progressBar, isSubscribed ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static String getAllCategoriesId(){
        List<FeedParams> feeds = HorizonConfig.getInstance().getCq5().getMyPrimeAll();
        // Returns null when the MyPrime feed list is null or empty.
        if (feeds != null && !feeds.isEmpty()) {
            FeedParams feed = feeds.get(0);
            return feed.getFeedid();
        }
        return null;
    }
}
