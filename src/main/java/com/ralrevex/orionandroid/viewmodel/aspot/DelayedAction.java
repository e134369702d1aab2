/*
 * Stores a position ahead of time so callers can later run execute with just the data; the
 * position defaults to 0.
 */
package com.ralrevex.orionandroid.viewmodel.aspot;

public abstract class DelayedAction<T> {
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public void execute(T data) {
        execute(position, data);
    }

    public abstract void execute(int position, T model);
}
