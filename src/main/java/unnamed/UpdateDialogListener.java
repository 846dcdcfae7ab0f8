/*
 * Acts on the button chosen in the update dialog from LoginHandler, reading the UpdateInfo back
 * from the dialog's data. OK starts a DownloadTask for the download URL that reports to the login
 * activity's handler, but only when storage is available; otherwise it shows a toast and reloads
 * the views. Cancel refreshes the account when the update state is 1 and exits the process when it
 * is 2.
 */
package unnamed;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiLogin;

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
			if (ImagePathUtils.isSdcardAvailable())
			{
				LoadingDialog progressDialog = this.login.getLoadingDialog(false);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(ResourceText.getString(R.string.checkupload_download_tip));
				progressDialog.show();

				new DownloadTask(info.m_downUrl, this.login.handler).start();
			}
			else {
				ToastUtil.show(this.login, ResourceText.getString(R.string.sdcard_no_exits));
				UiLogin.reloadViews(this.login);
			}
		}
		else if (EventCode.cancel.equals(result)) {
			if (info.m_updateState == 1) {
				this.login.refreshAccount();
			}

			if (info.m_updateState == 2)
				ManagerHub.application.exitProcess(true);
		}
	}
}
