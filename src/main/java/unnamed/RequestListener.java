package unnamed;

/**
 * Receives the payload of a finished request, an activity result or a routed key.
 */
public interface RequestListener {
    void onCallback(RequestCallback callback);
}
