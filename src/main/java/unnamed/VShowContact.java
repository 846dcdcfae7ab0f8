package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.EntityActivity;
import com.dalnenor.voip.widget.layout.NumberLayout;

import java.util.ArrayList;

/**
 * The contact details page (host UiShowContact): the contact's name and its numbers, each with its
 * type and location; tapping a number calls it. The intent carries the contact's "id" and the
 * "phone" number it was listed with, which is shown selected.
 */
public class VShowContact extends PageView {
    private String name;
    private long contactId;

    public VShowContact(Context context, EntityActivity activity) {
        super(context, activity);
        setLayout(R.layout.ui_view_show_contact);
    }

    @Override
    public void onCreate() {
        contactId = getIntent().getLongExtra("id", 0);
        String phone = getIntent().getStringExtra("phone");
        ArrayList<NumberItem> numbers = new ArrayList<NumberItem>();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.LABEL},
                    Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
            while (cursor != null && cursor.moveToNext()) {
                name = cursor.getString(0);
                numbers.add(new NumberItem(cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (numbers.isEmpty() && phone != null) {
            numbers.add(new NumberItem(phone, Phone.TYPE_OTHER, null));
        }
        ((TextView) findView(R.id.ui_view_show_contact_name)).setText(name != null ? name : phone);
        NumberLayout numberLayout = (NumberLayout) findView(R.id.ui_view_show_contact_numbers);
        numberLayout.numberListener = new ActionListener() {
            @Override
            public void onAction(int action, Object number) {
                if (action == 0 && number != null) {
                    CallAction.call(getActivity(), "", (String) number, String.valueOf(contactId), name,
                            CallAction.isCallbackStyle());
                }
            }
        };
        numberLayout.populateNumbers(numbers, phone);
        findView(R.id.view_title_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }
}
