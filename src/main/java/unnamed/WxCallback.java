package unnamed;

/**
 * What a WeChat entry activity does with WeChat's calls: a request from WeChat opens the main
 * screen; a reply to the app's request (share, pay) is its result.
 */
public interface WxCallback {
    void openMainTab();

    void onResult(PayResult payResult);
}
