package unnamed;

/**
 * Pays the offer with an own-brand card (7: the callback's data); the server's answer is shown.
 */
final class CardSubitemCallback extends CardTypeCallback {
    CardSubitemCallback(PayTypeView view) {
        super(view);
    }

    @Override
    int payType() {
        return 7;
    }
}
