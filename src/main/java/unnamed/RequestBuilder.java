package unnamed;

/**
 * One background request. The first listener does the job on a worker thread, with the callback
 * object as its arguments, and hands its result on itself; when the job throws, the second
 * listener (if it is another one) gets the same callback. The type tells a listener that serves
 * several jobs which one to do.
 */
public class RequestBuilder {
	private int type;
	private RequestListener listener;
	private RequestListener errorListener;
	private RequestCallback callback;

	public void setType(int type) {
		this.type = type;
	}

	public void setListener(RequestListener listener) {
		setListeners(listener, listener);
	}

	public void setListener(RequestListener listener, RequestListener errorListener) {
		setListeners(listener, errorListener);
	}

	public void setListeners(RequestListener listener, RequestListener errorListener) {
		this.listener = listener;
		this.errorListener = errorListener;
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public void execute() {
		new Thread("request") {
			public void run() {
				try {
					listener.onCallback(callback);
				} catch (RuntimeException e) {
					ErrorLogger.log(e);
					if (errorListener != null && errorListener != listener) {
						errorListener.onCallback(callback);
					}
				}
			}
		}.start();
	}

	/** The same as {@link #execute()}. */
	public void send() {
		execute();
	}
}
