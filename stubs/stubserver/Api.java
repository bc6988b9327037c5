// Stand-in for the app's backend (the real backend can't be had here): one group of endpoints.
package stubserver;

/**
 * A group of endpoints of the backend stand-in.
 *
 * <p>To add a group: write a class implementing this interface whose {@link #register} calls
 * {@link BackendServer#route} (exact paths) or {@link BackendServer#routePrefix} (file-like paths)
 * once per path, and add an instance to the list in the {@link BackendServer} constructor. The
 * state a group answers from lives in {@link BackendServer}, so that tests can set and check it.
 */
public interface Api {
    void register(BackendServer server);
}
