package unnamed;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields of one server request. */
public final class RequestParams {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	/** A null value leaves the field out. */
	public RequestParams put(String name, String value) {
		if (value != null) {
			fields.put(name, value);
		}
		return this;
	}

	/** The fields as an application/x-www-form-urlencoded body. */
	public String encode() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> field : fields.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
