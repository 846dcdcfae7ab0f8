package unnamed;

/**
 * Whether the pay page's last payment was reported paid by its pay library.
 */
public class PayStatusStore {
    public static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }
}
