package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the money API. money_list answers the offers and the banner from the
 * data file offers.json beside this file; pay_order records an order of an offer for the
 * account. Billing is a plain stand-in: an order is recorded unpaid and nothing here pays it
 * (only a test may set Order.paid).
 */
public final class MoneyEndpoints {

    /** One recorded order. */
    public static final class Order {
        public String username;
        public long goods;
        public int payType;
        public boolean paid;
    }

    /** The orders, in the order they came; an order's number is its place here plus one. */
    public static final List<Order> orders = new ArrayList<Order>();

    private MoneyEndpoints() {
    }

    static void register() {
        StubServer.route("money_list", form -> offers().put("code", "0").toString());
        StubServer.route("pay_order", MoneyEndpoints::order);
    }

    private static JSONObject offers() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/stubserver/offers.json")), StandardCharsets.UTF_8));
    }

    private static String order(Map<String, String> form) throws Exception {
        StubServer.Account account = StubServer.account(form.get("username"));
        if (account == null || !account.password.equals(form.get("password"))) {
            return error("2", "The password is wrong");
        }
        String type = form.get("paytype");
        JSONObject goods = null;
        JSONArray list = offers().getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).getLong("id")).equals(form.get("goods"))) {
                goods = list.getJSONObject(i);
            }
        }
        if (goods == null || type == null || !("," + goods.getString("payTypes") + ",").contains("," + type + ",")) {
            return error("3", "The offer cannot be paid that way");
        }
        int payType = Integer.parseInt(type);
        if (payType >= 4 && payType <= 7 && (!digits(form.get("cardno")) || !digits(form.get("cardpwd")))) {
            return error("4", "The card number and PIN are digits");
        }
        Order order = new Order();
        order.username = form.get("username");
        order.goods = goods.getLong("id");
        order.payType = payType;
        orders.add(order);
        String id = String.valueOf(orders.size());
        JSONObject reply = new JSONObject().put("code", "0").put("order", id)
                .put("msg", "Order " + id + " (" + goods.getString("title") + ") is waiting for payment");
        if (payType == 8) {
            // What WeChat's pay API needs for this order; this stand-in signs nothing.
            reply.put("partnerid", "stub").put("prepayid", id).put("noncestr", id)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("package", "Sign=WXPay").put("sign", "");
        }
        return reply.toString();
    }

    private static boolean digits(String text) {
        return text != null && text.matches("[0-9]+");
    }

    private static String error(String code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
