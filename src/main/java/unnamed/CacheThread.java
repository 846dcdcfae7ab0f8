package unnamed;

import android.content.Intent;

import com.dalnenor.voip.platform.BRExt;
import com.dalnenor.voip.platform.GloadReceiver;

/**
 * Event 5020: asks the server for the account's balance and broadcasts it to the dial tab
 * (BRExt.ACTION_BALANCE with the string extra "balance"). With cache set the answer is also kept
 * as the stored balance.
 */
public class CacheThread extends Thread {
    private final boolean cache;

    public CacheThread(GloadReceiver receiver, boolean cache) {
        super("cache");
        this.cache = cache;
    }

    @Override
    public void run() {
        HttpResponse response = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/balance.php", ApiConfig.buildParams());
        if (response.ok && response.isValid()) {
            String balance = AreaCodec.getField(response.getBody(), "balance", "0");
            if (cache) {
                BalanceHelper.setBalance(balance);
            }
            Intent intent = new Intent(BRExt.ACTION_BALANCE);
            intent.putExtra("balance", balance);
            BRExt.send(ManagerHub.appContext, intent);
        }
    }
}
