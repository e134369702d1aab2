// Stand-in for the Cast SDK's SessionProvider under the renamed package the app's G3 cast code uses.
package castsession;

public abstract class SessionSource {
}
