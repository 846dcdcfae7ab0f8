package unnamed;

/** A stored account. */
public class AccountInfo {
	public String username;
	public String password;
}
