/*
 * A base presenter that, once a view attaches, schedules two main-thread tasks: showing the
 * keyboard, then a message plus remote buttons when remoteButtonAvailable is set. Each task reads
 * view only when it runs, so it does nothing if the view is gone by then.
 */
package com.ralrevex.orionandroid.remotecontrol.keyboard

import android.os.Handler
import android.os.Looper

import com.ralrevex.ui.arch.mvp.BasePresenter

abstract class KeyboardPresenter(val remoteButtonAvailable: Boolean) :
    BasePresenter<IRemoteKeyboardContract.View>(),
    IRemoteKeyboardContract.Presenter
{
    private val showKeyboardTask = ShowKeyboardRunnable()
    private val showMessageTask = ShowMessageRunnable()
    private val handler = Handler(Looper.getMainLooper())

    override fun attachView(view: IRemoteKeyboardContract.View)
    {
        super.attachView(view)
        // The delays are in milliseconds, so the message task runs 150 ms after the keyboard task.
        handler.postDelayed(showKeyboardTask, 50)
        handler.postDelayed(showMessageTask, 200)
    }

    override fun pause()
    {
        // Passing null removes every pending callback and message on this handler, so a pause
        // before the delays end cancels both show tasks.
        handler.removeCallbacksAndMessages(null)
    }

    private inner class ShowKeyboardRunnable : Runnable
    {
        override fun run()
        {
            view?.showKeyboard()
        }
    }

    private inner class ShowMessageRunnable : Runnable
    {
        override fun run()
        {
            view?.run {
                showMessage()
                if (remoteButtonAvailable)
                {
                    showRemoteButtons()
                }
            }
        }
    }

    companion object
}
