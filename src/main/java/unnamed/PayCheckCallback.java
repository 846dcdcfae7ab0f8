package unnamed;

final class PayCheckCallback implements LetterChangeListener {
    final PayTypeView view;
    PayCheckCallback(PayTypeView payTypeView) {
        view = payTypeView;
    }

    @Override
    public final void onPayResult(PayResult result) {
        if (!result.cancelled) {
            if (1 == FlagChecker.check(view.goods.icon)) {
                view.handler.sendEmptyMessage(7);
            }
        }
    }
}
