package unnamed;

import android.view.View;
import android.widget.EditText;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.UiProperty;

/**
 * Feedback page: the text is sent to the server with the page's type (8 feedback, 9 complaint);
 * an empty text is refused.
 */
public final class FeedbackPage {
	private final UiProperty property;
	private EditText input;

	public View.OnClickListener okListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String text = input.getText().toString().trim();
			if (text.length() == 0) {
				property.showDialog(ResourceText.getString(R.string.feedback_empty));
				return;
			}
			RequestParams params = ApiConfig.buildParams().put("content", text)
					.put("type", String.valueOf(property.getIntent().getIntExtra("type", 8)));
			new PropertyRequest(property, "feedback", params, R.string.feedback_sent, null).send();
		}
	};

	public FeedbackPage(UiProperty property) {
		this.property = property;
	}

	public View createView() {
		input = (EditText) property.getLayoutInflater().inflate(R.layout.page_feedback, null);
		return input;
	}
}
