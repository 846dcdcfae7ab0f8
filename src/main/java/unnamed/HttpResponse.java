package unnamed;

/** A server reply: {@code ok} when the HTTP exchange succeeded, the body a JSON object. */
public final class HttpResponse {
	public boolean ok;
	private final String body;

	public HttpResponse(boolean ok, String body) {
		this.ok = ok;
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	/** True when the reply's "code" is "0" (success). */
	public boolean isValid() {
		return "0".equals(AreaCodec.getField(body, "code", null));
	}
}
