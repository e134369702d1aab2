/*
 * Single-method contract for receiving an int position.
 */
package editmode;

public interface PositionSetter {
    void setPosition(int position);
}
