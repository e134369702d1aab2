/*
 * Builds a program item for the executable's item description. It first loads the media group, and
 * any failure, including a failed cast, leaves the group null. It then runs a branding description
 * task, returning a default named listing model if that task throws. Otherwise it loads show-page
 * details from the description and the group.
 */
package app.listing2

import branding.BrandingMediaItemDescription
import app.quamerio.MediaGroupLoader
import app.media.model.ProgramItem
import app.task.Scheduler
import com.ralrevex.orionandroid.model.base.MediaGroupDescription

internal suspend fun MediaItemDetailsExecutable2.executeCheckedBranding(): ProgramItem {
    val loadResult = runCatching {
        MediaGroupLoader(itemDescription).execute() as MediaGroupDescription?
    }
    val groupDescription = if (loadResult.isSuccess) {
        loadResult.getOrNull()
    } else {
        null
    }
    val descriptionTask =
        Scheduler.Executors2.computeOn(
            listingsProvider.value.createDescription(
                itemDescription,
                mediaItemDescriptor,
                brandingProvider,
                brandingDescription,
            )
        ).createTask() as Scheduler.Executors2.ExecutorTask<BrandingMediaItemDescription>
    // Subscribing happens before execute() below, so the update listener is attached to the task's
    // source before the task runs; with restricted content allowed no listener is attached.
    if (!allowRestricted) {
        descriptionTask.source.subscribe(BrandingUpdateListener())
    }

    val descriptionResult: Result<BrandingMediaItemDescription> = runCatching {
        descriptionTask.execute()
    }
    if (descriptionResult.isFailure) {
        return ListingModel.createNamed().build()
    }

    val brandingMediaItemDescription = descriptionResult.getOrThrow()
    return loadShowPageDetails(brandingMediaItemDescription, groupDescription)
}
