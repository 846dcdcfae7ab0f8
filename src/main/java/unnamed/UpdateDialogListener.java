package unnamed;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.activity.UiLogin;

public final class UpdateDialogListener implements EventListener
{
	final UiLogin login;

	public UpdateDialogListener(UiLogin login)
	{
		this.login = login;
	}

	@Override
	public final void onDialogResult(EventCode result, AlertDialogBuilder dialog)
	{
		UpdateInfo info = (UpdateInfo)dialog.getData();
		if (EventCode.ok.equals(result)) {
			boolean availableSdcard = ImagePathUtils.isSdcardAvailable();
			if (availableSdcard)
			{
				ProgressDialog progressDialog = this.login.getProgressDialog();
				progressDialog.setCancelable(false);
				progressDialog.setTitle(R.string.checkupload_download_tip);
				progressDialog.show();

				new DownloadTask(info.m_downUrl, this.login.loginHandler).start();
			}
			else {
				ToastMessage toastMessage = this.login.getToast(Boolean.valueOf(false));
				toastMessage.setText(R.string.sdcard_no_exits);
				toastMessage.showFor(500L);
				UiLogin.enterMain(this.login);
			}
		}
		else if (EventCode.cancel.equals(result)) {
			if (info.m_updateState == 1) {
				this.login.resetLogin();
			}

			if (info.m_updateState == 2)
				ManagerHub.application.restart(true);
		}
	}
}
