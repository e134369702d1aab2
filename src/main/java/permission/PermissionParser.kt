/*
 * Turns a playback restriction string into a PermissionModel by checking for known flag
 * substrings. Null or empty input yields the fully entitled model.
 */
package permission

import com.ralrevex.orionandroid.model.permission.PermissionModel
import com.ralrevex.orionandroid.model.permission.getPermissionEntitledModel

object PermissionParser {

    @JvmStatic
    fun parseOrEntitled(string: String?): PermissionModel {
        return if (string.isNullOrEmpty()) getPermissionEntitledModel() else parseRestrictions(string)
    }

    @JvmStatic
    fun parseRestrictions(restrictions: String): PermissionModel {
        // Either of the two flags turns off skipping in that direction. Matching uses plain
        // substrings, so any text that contains a flag name counts as that flag.
        val canSkipForward = !restrictions.contains("disallowFastForward") && !restrictions.contains("disallowSkipForward")
        val canSkipBack = !restrictions.contains("disallowRewind") && !restrictions.contains("disallowSkipBackward")
        val canPause = !restrictions.contains("disallowPause")
        val canPlay = !restrictions.contains("disallowPlay")
        val isAdvertPlaybackOn = restrictions.contains("adRestrictionOnly")

        // The forward and back results each fill two of the seven constructor arguments.
        return PermissionModel(canPlay,
            canPause,
            canSkipForward,
            canSkipBack,
            canSkipForward,
            canSkipBack,
            isAdvertPlaybackOn
        )
    }
}
