package unnamed;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final PayTypeView view;
    CloseClickListener(PayTypeView payTypeView) {
        view = payTypeView;
    }

    @Override
    public final void onClick(View v) {
        view.getActivity().finish();
    }
}
