/*
 * Contract for starting a share of a ShareModel from a given Context.
 */
package app.share2;

import android.content.Context;

import com.ralrevex.orionandroid.model.sharing.ShareModel;

public interface ShareLauncher {

    void share(Context context, ShareModel messageModel);

}
