package unnamed;

import com.dalnenor.packet.R;

final class PayStateListener implements ActionListener {
    final PayTypeView view;
    PayStateListener(PayTypeView payTypeView) {
        view = payTypeView;
    }

    @Override
    public final void onStateChanged(int state, Object data) {
        if (state == 1 || data != null) {
            PayItem item = (PayItem) data;
            switch (item.type) {
                case 8:
                    synchronized (view.cardBusy) {
                        if ((Boolean) view.cardBusy) {
                            return;
                        } else {
                            view.cardBusy = true;
                        }
                    }
                    view.getActivity().getProgressDialog().setTitle(ResourceText.getString(R.string.pay_lib_create_info));
                    view.getActivity().getProgressDialog().setCancelable(false);
                    view.getActivity().getProgressDialog().show();
                    CountryLoader buyCacel = new CountryLoader();
                    buyCacel.setCallback(view.orderCallback);
                    buyCacel.start();
                    break;
                case 2:
                    synchronized (view.payLibBusy) {
                        if ((Boolean) view.payLibBusy) {
                            return;
                        } else {
                            view.payLibBusy = true;
                        }
                    }
                    view.getActivity().getProgressDialog().setTitle(ResourceText.getString(R.string.pay_lib_create_info));
                    view.getActivity().getProgressDialog().setCancelable(false);
                    view.getActivity().getProgressDialog().show();
                    CountryLoader pla = new CountryLoader();
                    pla.setCallback(view.libCreateCallback);
                    pla.start();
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
                    view.getActivity().getProgressDialog().setTitle(ResourceText.getString(R.string.pay_card_subitm));
                    view.getActivity().getProgressDialog().setCancelable(false);
                    view.getActivity().getProgressDialog().show();
                    CountryLoader clca = new CountryLoader();
                    clca.setCallbackWithData(view.cardTypeCallback, new PayResult(item));
                    clca.start();
                    break;
                case 3:
                    synchronized (view.listBusy) {
                        if ((Boolean) view.listBusy) {
                            return;
                        } else {
                            view.listBusy = true;
                        }
                    }
                    view.getActivity().getProgressDialog().setTitle(ResourceText.getString(R.string.pay_lib_create_info));
                    view.getActivity().getProgressDialog().setCancelable(false);
                    view.getActivity().getProgressDialog().show();
                    CountryLoader cla = new CountryLoader();
                    cla.setCallback(view.listCallback);
                    cla.start();
                    break;
                case 7:
                    synchronized (view.subitemBusy) {
                        if ((Boolean) view.subitemBusy) {
                            return;
                        } else {
                            view.subitemBusy = true;
                        }
                    }
                    view.getActivity().getProgressDialog().setTitle(ResourceText.getString(R.string.pay_card_subitm));
                    view.getActivity().getProgressDialog().setCancelable(false);
                    view.getActivity().getProgressDialog().show();
                    CountryLoader clcb = new CountryLoader();
                    clcb.setCallbackWithData(view.cardSubitemCallback, new PayResult(item));
                    clcb.start();
                    break;
                default:
                    break;
            }
        }
    }
}
