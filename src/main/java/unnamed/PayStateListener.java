/*
 * Turns a pay-type selection on PayTypeView into a background request. The PayType's type code
 * picks both the busy flag that blocks repeat taps and the view's RequestListener that receives
 * the reply. Types 8, 2 and 3 each have their own flag and listener. Types 4 to 7 share
 * subitemBusy. For those, the selected item goes with the request as its RequestCallback payload.
 * Before each request starts, the activity's loading dialog is shown with a type-specific message
 * and made non-cancelable.
 */
package unnamed;

import com.dalnenor.packet.R;

final class PayStateListener implements ActionListener {
    final PayTypeView view;
    PayStateListener(PayTypeView payTypeView) {
        view = payTypeView;
    }

    @Override
    public final void onAction(int state, Object data) {
        // The listener proceeds when state is 1 or data is present, and data is taken to be a
        // PayType.
        if (state == 1 || data != null) {
            PayType item = (PayType) data;
            switch (item.type) {
                case 8:
                    // The flag is checked and set in one synchronized block. While it is true, a
                    // further tap returns at once, with no dialog and no request.
                    synchronized (view.weixinBusy) {
                        if ((Boolean) view.weixinBusy) {
                            return;
                        } else {
                            view.weixinBusy = true;
                        }
                    }
                    // The dialog cannot be cancelled, so the user waits until the request's
                    // listener deals with it.
                    view.getActivity().getLoadingDialog(false).setMessage(ResourceText.getString(R.string.pay_lib_create_info));
                    view.getActivity().getLoadingDialog(false).setCancelable(false);
                    view.getActivity().getLoadingDialog(false).show();
                    RequestBuilder orderRequest = new RequestBuilder();
                    orderRequest.setListener(view.orderCallback);
                    orderRequest.execute();
                    break;
                // Type 2 goes through payLibBusy and libCreateCallback, using the same dialog text
                // as type 8.
                case 2:
                    synchronized (view.payLibBusy) {
                        if ((Boolean) view.payLibBusy) {
                            return;
                        } else {
                            view.payLibBusy = true;
                        }
                    }
                    view.getActivity().getLoadingDialog(false).setMessage(ResourceText.getString(R.string.pay_lib_create_info));
                    view.getActivity().getLoadingDialog(false).setCancelable(false);
                    view.getActivity().getLoadingDialog(false).show();
                    RequestBuilder libCreateRequest = new RequestBuilder();
                    libCreateRequest.setListener(view.libCreateCallback);
                    libCreateRequest.execute();
                    break;
                // Types 4, 5 and 6 share cardTypeCallback. The selected PayType is attached so the
                // listener can tell which one was tapped.
                case 4:
                case 5:
                case 6:
                    synchronized (view.subitemBusy) {
                        if ((Boolean) view.subitemBusy) {
                            return;
                        } else {
                            view.subitemBusy = true;
                        }
                    }
                    view.getActivity().getLoadingDialog(false).setMessage(ResourceText.getString(R.string.pay_card_subitm));
                    view.getActivity().getLoadingDialog(false).setCancelable(false);
                    view.getActivity().getLoadingDialog(false).show();
                    RequestBuilder cardTypeRequest = new RequestBuilder();
                    cardTypeRequest.setListener(view.cardTypeCallback);
                    cardTypeRequest.setCallback(new RequestCallback(item));
                    cardTypeRequest.execute();
                    break;
                // Type 3 has its own listBusy flag and uses listCallback.
                case 3:
                    synchronized (view.listBusy) {
                        if ((Boolean) view.listBusy) {
                            return;
                        } else {
                            view.listBusy = true;
                        }
                    }
                    view.getActivity().getLoadingDialog(false).setMessage(ResourceText.getString(R.string.pay_lib_create_info));
                    view.getActivity().getLoadingDialog(false).setCancelable(false);
                    view.getActivity().getLoadingDialog(false).show();
                    RequestBuilder listRequest = new RequestBuilder();
                    listRequest.setListener(view.listCallback);
                    listRequest.execute();
                    break;
                // Type 7 uses the same subitemBusy flag as types 4 to 6, so a card-type request
                // and a card-subitem request cannot both start from taps at the same time.
                case 7:
                    synchronized (view.subitemBusy) {
                        if ((Boolean) view.subitemBusy) {
                            return;
                        } else {
                            view.subitemBusy = true;
                        }
                    }
                    view.getActivity().getLoadingDialog(false).setMessage(ResourceText.getString(R.string.pay_card_subitm));
                    view.getActivity().getLoadingDialog(false).setCancelable(false);
                    view.getActivity().getLoadingDialog(false).show();
                    RequestBuilder cardSubitemRequest = new RequestBuilder();
                    cardSubitemRequest.setListener(view.cardSubitemCallback);
                    cardSubitemRequest.setCallback(new RequestCallback(item));
                    cardSubitemRequest.execute();
                    break;
                // An unknown type does nothing and shows no dialog.
                default:
                    break;
            }
        }
    }
}
