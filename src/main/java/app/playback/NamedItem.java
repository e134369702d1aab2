/*
 * Holds an integer id, a name and a mutable position that starts at 0, and exposes them through
 * Anchored: getHeight reports the id, getWidth the position and getName the name.
 */
package app.playback;

import tooltip.Anchored;

public class NamedItem implements Anchored {
    public final int id;
    public final String name;
    public int position;

    @Override
    public int getHeight() {
        return this.id;
    }

    @Override
    public int getWidth() {
        return this.position;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public NamedItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
