package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts adapter's search and letter rules. */
@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {
    private static CallMatchResult contact(long id, String name, String phone) {
        return new CallMatchResult(id, name, phone);
    }

    private static List<String> names(List<CallMatchResult> contacts) {
        List<String> names = new ArrayList<String>();
        for (CallMatchResult c : contacts) {
            names.add(c.name);
        }
        return names;
    }

    @Test
    public void searchMatchesNameIgnoringCaseOrNumberDigits() {
        List<CallMatchResult> all = Arrays.asList(contact(1, "Anna Lee", "138-0013-8000"),
                contact(2, "Bob", "+86 21 5555 1234"), contact(3, null, "13912345678"));
        assertEquals(Arrays.asList("Anna Lee"), names(ContactAdapter.match(all, "lEE")));
        assertEquals(Arrays.asList("Anna Lee"), names(ContactAdapter.match(all, "1380013")));
        assertEquals(Arrays.asList("Bob"), names(ContactAdapter.match(all, "555-1234")));
        assertEquals(3, ContactAdapter.match(all, "  ").size());
        assertEquals(0, ContactAdapter.match(all, "zed").size());
    }

    @Test
    public void lettersGroupRowsByInitial() {
        assertEquals('B', ContactAdapter.letterOf(contact(1, "bob", "1")));
        assertEquals('#', ContactAdapter.letterOf(contact(2, "张三", "1")));
        assertEquals('#', ContactAdapter.letterOf(contact(3, "", "123")));
        assertEquals('#', ContactAdapter.letterOf(contact(4, null, null)));

        ArrayList<CallMatchResult> list = new ArrayList<CallMatchResult>(Arrays.asList(contact(1, "Amy", "1"),
                contact(2, "Mary", "2"), contact(3, "mike", "3"), contact(4, "Zoe", "4")));
        ContactAdapter adapter = new ContactAdapter(null, list);
        assertEquals(1, adapter.getPositionForLetter('m'));
        assertEquals(-1, adapter.getPositionForLetter('B'));
        ObjectMap group = adapter.getLetterGroup(1, 'M');
        assertEquals(Arrays.asList(1, 2), new ArrayList<Integer>(group.keySet()));
        assertEquals("mike", group.get(2));
        assertEquals(2, adapter.findPosition(2, "M"));
        assertEquals(-1, adapter.findPosition(3, "M"));
        assertEquals(-1, adapter.findPosition(9, "M"));
    }

    @Test
    public void changesKeepTheSearchNarrowing() throws Exception {
        ArrayList<CallMatchResult> list = new ArrayList<CallMatchResult>(Arrays.asList(contact(1, "Amy", "1"),
                contact(2, "Mary", "2"), contact(3, "Bob", "3")));
        ContactAdapter adapter = new ContactAdapter(null, list);
        final int[] heard = {-1};
        adapter.getSearchFilter().listener = new ActionListener() {
            @Override
            public void onAction(int count, Object keyword) {
                heard[0] = count;
            }
        };
        adapter.getFilter().filter("m");
        for (long end = System.currentTimeMillis() + 5000; heard[0] < 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, heard[0]);
        list.remove(0);
        adapter.notifyDataSetChanged();
        assertEquals(1, adapter.getCount());
        assertEquals("Mary", adapter.getContact(0).name);
    }
}
