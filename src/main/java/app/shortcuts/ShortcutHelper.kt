/*
 * Builds launcher shortcuts for MainActivity. Each addShortcut call turns a ShortcutAction into a
 * ShortcutInfo whose id and intent action are both the action string, with label and icon from the
 * action's resources. It appends the result to the shortcuts list and returns this so calls can be
 * chained. Nothing here hands the list to shortcutManager. isShortcutIntent recognises intents
 * carrying the search, TV guide or continue-watching actions.
 */
package app.shortcuts

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.ralrevex.orionandroid.ui.activity.MainActivity

internal class ShortcutHelper(context: Context) {

    @JvmField
    val shortcuts: MutableList<ShortcutInfo> = mutableListOf()
    @JvmField
    val shortcutManager: ShortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager

    fun addShortcut(context: Context, action: ShortcutAction): ShortcutHelper {
        val actionString = action.action
        val intent = Intent(actionString)
        val builder = ShortcutInfo.Builder(context, actionString)
        val string = context.resources.getString(action.labelResId)

        // The action is also stored under KEY as an extra, so the receiver can read it from the
        // extras as well as from the intent action.
        intent.putExtra(KEY, actionString)
        // setClass makes the intent explicit, so it targets MainActivity whatever the action
        // string is.
        intent.setClass(context, MainActivity::class.java)

        builder.setLongLabel(string)
                .setShortLabel(string)
                .setIntent(intent)
                .setIcon(Icon.createWithResource(context, action.iconResId))

        shortcuts.add(builder.build())

        return this
    }

    companion object {
        private const val ACTION_SEARCH = "com.ralrevex.orionandroid.shortcuts.ACTION_SEARCH"
        private const val ACTION_TV_GUIDE = "com.ralrevex.orionandroid.shortcuts.ACTION_TV_GUIDE"
        private const val ACTION_CONTINUE_WATCHING = "com.ralrevex.orionandroid.shortcuts.ACTION_CONTINUE_WATCHING"
        private const val KEY = "com.ralrevex.orionandroid.shortcuts.KEY"

        /**
         * Starts false and is never changed within this class.
         */
        @JvmField
        var supported: Boolean = false

        @JvmStatic
        fun isShortcutIntent(intent: Intent?): Boolean {
            // A null intent, or one with any other action, yields false.
            return intent != null
                    && (ACTION_SEARCH == intent.action
                    || ACTION_TV_GUIDE == intent.action
                    || ACTION_CONTINUE_WATCHING == intent.action)
        }
    }
}
