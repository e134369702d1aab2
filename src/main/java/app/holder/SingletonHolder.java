/*
 * Holds the shared instance that Singleton's constructor creates on first use.
 */
package app.holder;

public class SingletonHolder {

    public static SingletonHolder instance = null;
}
