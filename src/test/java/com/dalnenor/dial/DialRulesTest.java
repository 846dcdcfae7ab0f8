package com.dalnenor.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.CallLog;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.MainTabUI;

import calllog.CallLogProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountManager;
import unnamed.CallLogManager;
import unnamed.CallRecord;
import unnamed.PhoneInfo;
import unnamed.PhoneLocator;

/** The rules the dial tab rests on: number locations, merging of a day's calls, the country prefix. */
@RunWith(RobolectricTestRunner.class)
public class DialRulesTest {
	@Before
	public void setUp() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
	}

	@Test
	public void locationsOfMobileLandlineUnknownAndForeignNumbers() {
		PhoneInfo mobile = PhoneLocator.resolveLocation("13800138000");
		assertEquals("北京", mobile.city);
		assertEquals("移动", mobile.operator);
		assertEquals("010", mobile.areaCode);

		PhoneInfo landline = PhoneLocator.resolveLocation("075512345678");
		assertEquals("广东", landline.region);
		assertEquals("深圳", landline.city);
		assertEquals("固话", landline.operator);

		// Between two known prefixes, and an area code the data file lacks.
		assertEquals("-1", PhoneLocator.resolveLocation("13912345678").number);
		assertEquals("-1", PhoneLocator.resolveLocation("09991234567").number);

		PhoneInfo foreign = PhoneLocator.resolveLocation("+442071234567");
		assertTrue(foreign.international);
		assertEquals("英国", foreign.operator);

		ArrayList<CallRecord> records = new ArrayList<CallRecord>();
		records.add(record("13800138000", "", new Date()));
		records.add(record("2071234567", "+44", new Date()));
		MainDial.fillLocations(records, true);
		assertEquals("北京移动", records.get(0).location);
		assertEquals("英国", records.get(1).location);
	}

	@Test
	public void aPrefixBetweenTwoIndexEntriesTakesTheLowerOnesPlace() throws Exception {
		// Nine index entries 1300000, 1300100, ... 1300800: 1300500 is Alpha's, 1300600 Beta's.
		ByteBuffer data = ByteBuffer.allocate(8 + 2 * 38 + 9 * 8 + 36).order(ByteOrder.LITTLE_ENDIAN);
		data.position(8);
		data.putShort((short) 1).putShort((short) 20).put(padded("Alpha", 16)).put(padded("Alpha", 12)).put(padded("", 6));
		data.putShort((short) 2).putShort((short) 21).put(padded("Beta", 16)).put(padded("Beta", 12)).put(padded("", 6));
		for (int i = 0; i < 9; i++)
			data.putInt(1300000 + i * 100).putShort((short) (i == 5 ? 1 : i == 6 ? 2 : 0)).putShort((short) 0);
		data.put("ADDR".getBytes(StandardCharsets.UTF_16LE)).putInt(2).put("PREF".getBytes(StandardCharsets.UTF_16LE)).putInt(9)
				.put("AREA".getBytes(StandardCharsets.UTF_16LE)).putInt(0);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), PhoneLocator.dataFileName);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data.array());
		}
		assertEquals("Alpha", PhoneLocator.resolveLocation("13005011234").city);
		assertEquals("Beta", PhoneLocator.resolveLocation("13006001234").city);
	}

	/** A text field padded with '!' to size bytes, as the data file stores it. */
	private static byte[] padded(String text, int size) {
		byte[] field = new byte[size];
		java.util.Arrays.fill(field, (byte) '!');
		System.arraycopy(text.getBytes(StandardCharsets.UTF_8), 0, field, 0, text.length());
		return field;
	}

	private static CallRecord record(String number, String country, Date date) {
		CallRecord r = new CallRecord();
		r.number = number;
		r.countryCode = country;
		r.date = date;
		return r;
	}

	@Test
	public void aNumbersCallsOfOneDayMergeIntoOneRow() {
		long now = System.currentTimeMillis();
		long appId = CallLogManager.add("", "13800138000", null, null);
		insertSystemCall("13800138000", now - 1);
		insertSystemCall("02012345678", now - 2);
		insertSystemCall("13800138000", now - 3 * 86400000L);
		ArrayList<CallRecord> rows = CallLogManager.merge(CallLogManager.loadCalls(null));
		assertEquals(3, rows.size());
		assertEquals("13800138000", rows.get(0).number);
		assertEquals(appId, ((Long) rows.get(0).appIds.get(0)).longValue());
		assertEquals(1, rows.get(0).sysIds.size());
		assertFalse(rows.get(0).isSystemRecord);
		assertEquals("02012345678", rows.get(1).number);
		assertEquals(1, rows.get(2).sysIds.size());
	}

	private static void insertSystemCall(String number, long date) {
		ContentValues call = new ContentValues();
		call.put(CallLog.Calls.NUMBER, number);
		call.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
		call.put(CallLog.Calls.DATE, date);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
	}

	@Test
	public void countryPrefixDefaultsToChinaAndRemembersThePick() {
		AccountManager.getInstance().username = "13900001111";
		Robolectric.buildActivity(MainTabUI.class).setup();
		assertEquals("+86", countryOf(Robolectric.buildActivity(MainDial.class).setup().get()));
		MainDial.saveDialCountry("852", "cn");
		assertEquals("+852", countryOf(Robolectric.buildActivity(MainDial.class).setup().get()));
	}

	private static String countryOf(MainDial dial) {
		return ((TextView) dial.findViewById(R.id.main_dial_input_counry_text)).getText().toString();
	}
}
