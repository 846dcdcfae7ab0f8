package unnamed;

import com.dalnenor.voip.appUi.activity.MainMomey;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the offers and the banner from the server (money_list) and hands them to the tab.
 */
public class MoneyRequestListener implements RequestListener {
    final MainMomey main;

    public MoneyRequestListener(MainMomey main) {
        this.main = main;
    }

    @Override
    public void onCallback(RequestCallback callback) {
        MoneyResult result = new MoneyResult();
        try {
            HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/money_list.php", ApiConfig.buildParams());
            if (response.ok && response.isValid()) {
                JSONObject body = new JSONObject(response.getBody());
                result.height = body.optInt("height");
                result.html = body.optString("html");
                JSONArray list = body.getJSONArray("list");
                result.items = new ArrayList();
                for (int i = 0; i < list.length(); i++) {
                    result.items.add(list.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        main.postResult(result);
    }
}
