/*
 * Callback that receives a float alpha value through setAlphaValue.
 */
package editmode;

public interface AlphaListener {
    void setAlphaValue(float alpha);
}
