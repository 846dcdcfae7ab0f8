/*
 * Shows a searchable list of countries grouped by letter. onCreate starts a sort request whose
 * listener receives both callbacks, and it builds a CountrySelectAdapter over a shared
 * SectionIndex. It also adds a KeywordView whose letter listener jumps the list through
 * selectLetter. Static helpers give listeners access to the adapter, list, index and keyword view
 * and let them move the selection. showInputDialog offers manual code entry into the public
 * inputField. finish releases the SectionIndex.
 */
package com.dalnenor.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalnenor.packet.R;

import unnamed.AlertDialogBuilder;
import unnamed.CountryBackClickListener;
import unnamed.CountryItemClickListener;
import unnamed.CountryScrollListener;
import unnamed.CountrySelectAdapter;
import unnamed.DialogButton;
import unnamed.DialogOkListener;
import unnamed.KeywordView;
import unnamed.LetterListener;
import unnamed.LetterListenerImpl;
import unnamed.RequestBuilder;
import unnamed.RequestListener;
import unnamed.ResourceText;
import unnamed.SectionIndex;
import unnamed.SortListenerImpl;

public class CounrySelect extends Activity{
	
	private ListView 				countryList;
	private CountrySelectAdapter 	adapter;
	private SectionIndex  sectionIndex;
	private FrameLayout 			keywordLayout;
	/**
	 * Set from the "default" extra; isInput is read from the "input" extra only when isDefault is
	 * true.
	 */
	public boolean isDefault = false;
	public boolean isInput = false;
	
	private KeywordView keywordView = null;

	public static CountrySelectAdapter getAdapter(CounrySelect select) {return select.adapter;}
	
	private int[] itemIds =new int[]{
			R.id.widgetiew_adapter_counry_select_item_name,
			R.id.widgetiew_adapter_counry_select_item_num,
			R.id.widgetiew_adapter_counry_select_item_letter,
			R.id.widgetiew_adapter_counry_select_item_ico};
	
	public static void scrollToKeyword(CounrySelect select, String keyword, int area) {
		// Does nothing until the adapter exists or when area is negative.
		if (select.adapter != null && area >= 0) {

			// A result of -1 means no match and leaves the current selection unchanged.
			int sel = select.adapter.findPosition(area, keyword);
			if (sel != -1) {
				select.countryList.setSelection(sel);
			}
		}
	}
	
	/**
	 * Acts only when down is true; letter must be non-empty because of charAt(0). With no matching
	 * section the keyword view's position is set to -1.
	 */
	public static void selectLetter(CounrySelect select, boolean down, String letter) {
		if (down && select.adapter != null) {
			int sel = select.adapter.findSectionPosition(letter.charAt(0));
			if (sel != -1) {
				select.countryList.setSelection(sel);
				select.keywordView.setSection(select.adapter.getSection(sel, letter.charAt(0)));
			} else {
				select.keywordView.setSection(null);
			}	
			select.keywordView.setPosition(sel);
		}
	}
	
	public EditText inputField = null;
	public char separator = '&';
	
	public static SectionIndex getSectionIndex (CounrySelect select) {
		return select.sectionIndex;
	}
	
	public static KeywordView getKeywordView(CounrySelect select) {
		return select.keywordView;
	}
	
	public static ListView getCountryList(CounrySelect select) {
		return select.countryList;
	}

	/**
	 * 用来做国家选择的输入方式的弹出框
	 */
	public final void showInputDialog() {
		// Each call inflates a new view and replaces inputField, so inputField always belongs to
		// the latest dialog.
		View view = LayoutInflater.from(this).inflate(R.layout.widgetview_input_view, null);
		this.inputField = (EditText) view.findViewById(R.id.widgetview_public_input);
		// At most 8 characters, typed as a number.
		InputFilter[] filter={new InputFilter.LengthFilter(8)};
		this.inputField.setFilters(filter);
		this.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.setTitle(R.string.setting_counry_code_error_tip);
		dialog.setContentView(view);
		dialog.prepare();
		// The OK/cancel listener gets this activity, so it can read inputField.
		dialog.setButton(DialogButton.ok_cancel, new DialogOkListener(this));
		dialog.show();
		ResourceText.showSoftInput(this, this.inputField);
	}

    /**
     * Listeners are built during field initialization with this activity, so they exist before
     * onCreate wires them up.
     */
    AbsListView.OnScrollListener scrollListener = new CountryScrollListener(this);

    public boolean isSearching = false;

	@Override
	public void finish() {
		// Guarded because finish can run before onCreate has created the index.
		if (sectionIndex != null) {
			sectionIndex.release();
		}
		super.finish();
	}

	LetterListener letterListener = new LetterListenerImpl(this);

    RequestListener sortListener = new SortListenerImpl(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.ui_activity_counry_select);
		this.isDefault = this.getIntent().getBooleanExtra("default", false);
		if (this.isDefault) {
			this.isInput = this.getIntent().getBooleanExtra("input", false);
		}
		sectionIndex = new SectionIndex(80);	
		// The same sortListener serves as both listeners passed to the request, and the request
		// runs here before the adapter is set.
		RequestBuilder request = new RequestBuilder();
		request.setListeners(sortListener, sortListener);
		request.execute();
		((Button) this.findViewById(R.id.view_title_back_button)).setOnClickListener(new CountryBackClickListener(this));
		countryList = (ListView) this.findViewById(R.id.counry_select_list);
		countryList.setOnScrollListener(scrollListener);
		keywordLayout = (FrameLayout) findViewById(R.id.keyword_phone_layout);
		// The letter bar is built in code and added to the keyword layout; its letter listener
		// routes touches back through selectLetter.
		keywordView = new KeywordView(this);
		keywordView.setLetterListener(letterListener);
		keywordLayout.addView(keywordView); 
		// The adapter and the index share the same SectionIndex instance, the one released in
		// finish.
		adapter = new CountrySelectAdapter(this, this, sectionIndex, itemIds);
		countryList.setAdapter(adapter);
		countryList.setOnItemClickListener(new CountryItemClickListener(this));
	}
}
