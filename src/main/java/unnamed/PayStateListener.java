package unnamed;

import com.dalnenor.packet.R;

final class PayStateListener implements ActionListener {
    final PayTypeView view;
    PayStateListener(PayTypeView payTypeView) {
        view = payTypeView;
    }

    @Override
    public final void onAction(int state, Object data) {
        if (state == 1 || data != null) {
            PayType item = (PayType) data;
            switch (item.type) {
                case 8:
                    synchronized (view.cardBusy) {
                        if ((Boolean) view.cardBusy) {
                            return;
                        } else {
                            view.cardBusy = true;
                        }
                    }
                    view.getActivity().getLoadingDialog(false).setMessage(ResourceText.getString(R.string.pay_lib_create_info));
                    view.getActivity().getLoadingDialog(false).setCancelable(false);
                    view.getActivity().getLoadingDialog(false).show();
                    RequestBuilder buyCacel = new RequestBuilder();
                    buyCacel.setListener(view.orderCallback);
                    buyCacel.execute();
                    break;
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
                    RequestBuilder pla = new RequestBuilder();
                    pla.setListener(view.libCreateCallback);
                    pla.execute();
                    break;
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
                    RequestBuilder clca = new RequestBuilder();
                    clca.setListener(view.cardTypeCallback);
                    clca.setCallback(new RequestCallback(item));
                    clca.execute();
                    break;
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
                    RequestBuilder cla = new RequestBuilder();
                    cla.setListener(view.listCallback);
                    cla.execute();
                    break;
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
                    RequestBuilder clcb = new RequestBuilder();
                    clcb.setListener(view.cardSubitemCallback);
                    clcb.setCallback(new RequestCallback(item));
                    clcb.execute();
                    break;
                default:
                    break;
            }
        }
    }
}
