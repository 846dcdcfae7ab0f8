package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;

/**
 * About page: the app's name and version.
 */
public final class AboutPage {
	private final UiProperty property;

	public AboutPage(UiProperty property) {
		this.property = property;
	}

	public View createView() {
		View view = property.getLayoutInflater().inflate(R.layout.page_about, null);
		String version = "";
		try {
			version = property.getPackageManager().getPackageInfo(property.getPackageName(), 0).versionName;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		((TextView) view.findViewById(R.id.page_about_version)).setText(property.getString(R.string.about_version, version));
		return view;
	}
}
