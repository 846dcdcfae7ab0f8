package unnamed;

import org.json.JSONObject;

/** Reads the fields of a server reply (a JSON object) by name. */
public final class AreaCodec {

	private AreaCodec() {
	}

	/** The field as text, or {@code def} when the body is no JSON object or lacks the field. */
	public static String getField(String body, String name, String def) {
		try {
			JSONObject reply = new JSONObject(body);
			return reply.has(name) && !reply.isNull(name) ? reply.getString(name) : def;
		} catch (Exception e) {
			return def;
		}
	}
}
