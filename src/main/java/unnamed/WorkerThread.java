package unnamed;

/** A background job of the login screen; {@code accountChanged} tells it that another account logged in. */
public abstract class WorkerThread extends Thread {
	public boolean accountChanged;
}
