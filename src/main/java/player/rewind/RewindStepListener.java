/*
 * Callback interface told about a changed step and a changed speed.
 */
package player.rewind;

public interface RewindStepListener {
    void onStepChanged(int step);

    void onSpeedChanged(int speed);
}
