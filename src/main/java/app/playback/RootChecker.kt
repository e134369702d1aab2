/*
 * Detects root signs from test-keys build tags, a Superuser.apk file, su on PATH and launching
 * which su. rootIndicators is computed once at object initialization; isRooted reruns its checks
 * per call and stops at the first hit.
 */
package app.playback

import android.os.Build
import capabilities.DeviceFeatures
import java.io.File

object RootChecker {

    /**
     * Holds up to three markers in fixed order: su, superuser.apk, testkeys.
     */
    val rootIndicators: Array<Any> = run {
        val suBin1 = canExecute("/system/xbin/which su")

        // Short-circuits, so later commands run only if earlier ones fail to start.
        val suBinPresent = suBin1 || canExecute("/system/bin/which su") || canExecute("which su")

        val buildTags = Build.TAGS
        val buildTagsPresent = buildTags != null && buildTags.contains("test-keys")

        val superuserPresent = runCatching { File("/system/app/Superuser.apk").exists() }.getOrDefault(false)

        listOfNotNull<Any>(
            if (suBinPresent) "su" else null,
            if (superuserPresent) "superuser.apk" else null,
            if (buildTagsPresent) "testkeys" else null
        ).toTypedArray()
    }

    @JvmStatic
    fun isRooted(configuration: DeviceFeatures): Boolean {
        // With isXrayEnabled off, no check runs and the device counts as not rooted.
        if (configuration.isXrayEnabled.not()) {
            return false
        }
        // Check build tags
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }

        // Check for the presence of the Superuser.apk
        if (runCatching { File("/system/app/Superuser.apk").exists() }.getOrDefault(false)) {
            return true
        }

        // A missing PATH gives an empty list; e.g. /sbin:/system/bin/ checks /sbin/su and
        // /system/bin/su.
        val paths = System.getenv("PATH")?.split(":".toRegex())?.dropLastWhile { it.isEmpty() } ?: emptyList()
        val rootFound = try {
            paths.any {
                val dir = if (it.endsWith("/")) it else "$it/"
                File(dir + "su").exists()
            }
        } catch (e: Exception) {
            false
        }

        return if (rootFound) {
            true
        } else {

            // Attempt to execute the 'which su' command
            try {
                Runtime.getRuntime().exec("/system/xbin/which su")
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private fun canExecute(command: String): Boolean {
        // True whenever the process starts; its exit code and output are not read.
        return try {
            Runtime.getRuntime().exec(command)
            true
        } catch (e: Exception) {
            false
        }
    }
}
