package unnamed;

/**
 * One way to pay an offer: 2 Alipay, 3 bank card, 4 China Mobile card, 5 China Unicom card,
 * 6 China Telecom card, 7 own-brand card, 8 WeChat. Cards (4 to 7) carry a number and a PIN.
 */
public class PayType {
    public int type;
    public String password = "";
    public String cardNumber = "";

    /**
     * The PIN's digits; with dashes true, the room for the digits and a dash after every four.
     */
    public int getPasswordLength(boolean dashes) {
        return withDashes(type == 5 ? 19 : type == 7 ? 12 : 18, dashes);
    }

    /**
     * The card number's digits; with dashes true, the room for the digits and their dashes.
     */
    public int getNumberLength(boolean dashes) {
        return withDashes(type == 4 ? 17 : type == 5 ? 15 : type == 6 ? 19 : 12, dashes);
    }

    static int withDashes(int digits, boolean dashes) {
        return dashes ? digits + (digits - 1) / 4 : digits;
    }
}
