/*
 * A java.util.Timer subclass that adds no members of its own.
 */
package app.updater;

import java.util.Timer;

public final class UpdateTimer extends Timer {
}
