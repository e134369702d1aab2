/*
 * Builds the FAQ list after FaqBackendService loads and stores its data. The first item wraps the
 * FAQ body text from the resource dependencies. It is followed by one question-and-answer item per
 * FAQ table row, in ascending sortOrder.
 */
package com.ralrevex.orionandroid.viewmodel.settings.executable

import by.eltafen.android.xcore.ContentProvider
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies
import com.ralrevex.orionandroid.executors.BaseExecutable
import com.ralrevex.orionandroid.extensions.forEach
import com.ralrevex.orionandroid.viewmodel.settings.backendservices.FaqBackendService
import com.ralrevex.orionandroid.viewmodel.settings.model.FaqItem
import com.ralrevex.orionandroid.dbentities.FAQ
import org.koin.core.KoinComponent
import org.koin.core.inject

class FaqExecutable : BaseExecutable<List<FaqItem>>(), KoinComponent {
    private val resourceDependencies: IResourceDependencies by inject()

    override fun execute(): List<FaqItem> {
        // Runs before the table read, so rows stored by this call are included in the result.
        FaqBackendService().loadAndStore()
        val questions = mutableListOf<FaqItem>()
        questions.add(FaqItem(resourceDependencies.getFaqBody()))
        ContentProvider.core().table(FAQ.TABLE).projection("a", "q").asc("sortOrder").cursor()?.apply {
            // Column indices are looked up by name, so the projection order a, q does not affect
            // which value becomes the question.
            val questionIndex = this.getColumnIndex("q")
            val answerIndex = this.getColumnIndex("a")
            forEach {
                questions.add(FaqItem(this.getString(questionIndex), this.getString(answerIndex)))
            }
        }
        return questions
    }
}
