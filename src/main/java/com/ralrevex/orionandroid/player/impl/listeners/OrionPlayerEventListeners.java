/*
 * Fans each player event out to every registered listener, so the player holds one listener while
 * several consumers get its callbacks. Listeners are called in registration order, and the
 * constructor registers a TrackerPlayerEventListener first, so it always runs before any listener
 * added later. Every callback loops while holding lock, the same monitor that add and remove take,
 * so registration from other threads waits until a dispatch finishes. A listener that throws stops
 * the loop, so listeners after it miss that event.
 */
package com.ralrevex.orionandroid.player.impl.listeners;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.OrionPlayer$EventListener;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OrionPlayerEventListeners implements OrionPlayer$EventListener {

    /**
     * Guards the dispatch loops and registration alike; since it is a private object, no outside
     * code can synchronize on it and stall dispatch.
     */
    private final Object lock = new Object();
    /**
     * Iteration over a copy-on-write list works on a snapshot, so a listener that calls add or
     * remove from inside a callback on the same thread (the lock is reentrant) changes only later
     * dispatches, not the loop already running.
     */
    private List<OrionPlayer$EventListener> listeners = new CopyOnWriteArrayList<>();

    public OrionPlayerEventListeners() {
        // Goes through add, so the null and duplicate checks apply to this listener as well.
        add(new TrackerPlayerEventListener());
    }

    @Override
    public void onMediaStarted(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onMediaStarted() called with: playbackContent = [").append(playbackContent).append("], orionPlayer = [")
                .append(orionPlayer).append("]");
        // Listeners run synchronously on the caller's thread, one after another, while the lock is
        // held; a slow listener delays every later listener and any thread waiting to register.
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onMediaStarted(playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onMediaPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onMediaPause() called with: playbackContent = [").append(playbackContent).append("], orionPlayer = [")
                .append(orionPlayer).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onMediaPause(playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onPlayerReady(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("addPlayer() called with: playbackContent = [").append(playbackContent).append("], orionPlayer = [")
                .append(orionPlayer).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlayerReady(playbackContent, orionPlayer);
            }
        }

    }

    @Override
    public void onPlaybackStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onPlaybackStopped() called with: playbackContent = [").append(playbackContent)
                .append("], orionPlayer = [").append(orionPlayer).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlaybackStopped(playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onPlaybackCompleted() {
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlaybackCompleted();
            }
        }
    }

    @Override
    public void onEvent(String eventName) {
        new StringBuilder("onEvent() called with: eventType = [").append(eventName).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onEvent(eventName);
            }
        }
    }

    @Override
    public void onDisconnect(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onDisconnect() called with: playbackContent = [").append(playbackContent).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                // A null entry ends the loop rather than being skipped, so no listener stored
                // after it receives the disconnect.
                if (listener == null) {
                    break;
                }
                listener.onDisconnect(playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onPlaybackError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onPlaybackError() called with: code = [").append(errorCode).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlaybackError(errorCode, playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onHideLoading() {
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onHideLoading();
            }
        }

    }

    @Override
    public void onShowLoading() {
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onShowLoading();
            }
        }
    }

    @Override
    public void onPlaybackException(PlaybackException exception, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onPlaybackException() called with: e = [").append(exception).append("]");
        synchronized (lock) {
            // The exception is passed to each listener in turn; if one rethrows it, delivery to
            // the rest stops and the exception propagates out of this method to the caller.
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlaybackException(exception, playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onLicenseUpdateFailed(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onLicenseUpdateFailed() called with: code = [").append(errorCode).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onLicenseUpdateFailed(errorCode, playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onHttpSendRequestError(long errorCode, IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onHttpSendRequestError() called with: code = [").append(errorCode).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onHttpSendRequestError(errorCode, playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onPlaybackPause(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onPlaybackPause() called with: playbackContent = [").append(playbackContent).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlaybackPause(playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onPlaybackResume(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        new StringBuilder("onPlaybackResume() called with: playbackContent = [").append(playbackContent).append("]");
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlaybackResume(playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onBufferingEnd(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onBufferingEnd(playbackContent, orionPlayer);
            }
        }
    }

    @Override
    public void onBufferingStart() {
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onBufferingStart();
            }
        }
    }

    @Override
    public void onBitrateChanged() {
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onBitrateChanged();
            }
        }
    }

    @Override
    public void onPlaybackCompletedAndStopped(IPlaybackItem playbackContent, OrionPlayer orionPlayer) {
        synchronized (lock) {
            for (OrionPlayer$EventListener listener : listeners) {
                listener.onPlaybackCompletedAndStopped(playbackContent, orionPlayer);
            }
        }
    }

    /**
     * Ignores null and any listener already present by equals, so registering the same listener
     * twice still gives one callback per event. The contains check and the add run under the lock,
     * so two threads adding equal listeners cannot both insert one.
     */
    public void add(OrionPlayer$EventListener listener) {
        synchronized (lock) {
            if (listener == null) { return; }
            if (!listeners.contains(listener)) { listeners.add(listener); }
        }

    }

    /**
     * Removes by equals; null or a listener never added is a no-op. A removal waiting on the lock
     * takes effect only after the dispatch in progress, so that listener may still receive the
     * event being delivered.
     */
    public void remove(OrionPlayer$EventListener listener) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
            listeners.remove(listener);
        }
    }
}
