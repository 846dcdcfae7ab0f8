/*
 * When a request finishes without being cancelled and FlagChecker.check on the goods icon returns
 * 1, posts message 7 to the pay view's handler.
 */
package unnamed;

final class PayCheckCallback implements RequestListener {
    final PayTypeView view;
    PayCheckCallback(PayTypeView payTypeView) {
        view = payTypeView;
    }

    @Override
    public final void onCallback(RequestCallback result) {
        if (!result.cancelled) {
            if (1 == FlagChecker.check(view.goods.icon)) {
                view.handler.sendEmptyMessage(7);
            }
        }
    }
}
