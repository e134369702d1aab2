// Stand-in for the Cast SDK's LaunchOptions under the renamed package the app's G3 cast code uses.
package castdata;

public class LaunchConfig {
    public boolean autoLaunch;
}
