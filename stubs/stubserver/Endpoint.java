package stubserver;

/**
 * Stand-in server part: one API call of the app's server. It gets the request's form fields and
 * returns the reply body (a JSON object whose "code" is "0" on success, else an error with "msg").
 */
public interface Endpoint {
	String handle(java.util.Map<String, String> form) throws Exception;
}
