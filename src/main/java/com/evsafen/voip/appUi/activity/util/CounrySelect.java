/*
 * Country picker screen: a country list with an alphabet sidebar and a search box that share one
 * CountryAdapter. onCreate builds a ContextStack with 80 as the indexer and starts a CountryLoader
 * with the SearchListener attached. It then wires the list, a LetterSideBar added into the
 * keyword_phone_layout frame, and the autocomplete field to that same adapter. The static helpers
 * expose private views to other classes, and scrollToLetter and selectLetter move the list to a
 * letter's entry. finish clears the indexer before the activity closes.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalnenor.packet.R;

import unnamed.LetterSideBar;
import unnamed.LetterChangeListener;
import unnamed.CountryLoader;
import unnamed.ScrollLetterListener;
import unnamed.ContextStack;
import unnamed.CountrySelectBackListener;
import unnamed.CountryItemClickListener;
import unnamed.CountryScrollListener;
import unnamed.SideBarListener;
import unnamed.SearchListener;
import unnamed.CountryAdapter;

/**
 * 国家选择界面
 */
public class CounrySelect extends Activity {
    private AutoCompleteTextView searchView;
    private ListView countryList;
    private CountryAdapter countryAdapter;
    /**
     * Read from the "default" extra; only when it is true is inputFlag read from "input",
     * otherwise inputFlag stays false.
     */
    public boolean defaultFlag = false;
    public boolean inputFlag = false;
    private FrameLayout container;
    private LetterSideBar sideBar = null;
    private ContextStack indexer;
    private int[] itemIds = {
    		R.id.widgetiew_adapter_counry_select_item_name,
    		R.id.widgetiew_adapter_counry_select_item_num,
            R.id.widgetiew_adapter_counry_select_item_letter,
            R.id.widgetiew_adapter_counry_select_item_ico };
    public EditText searchText = null;
    public char separator = '&';
    public boolean letterFlag = false;
    /**
     * These three listeners are created with the instance, before onCreate has set up any views or
     * the adapter.
     */
    AbsListView.OnScrollListener scrollListener = new CountryScrollListener(this);
    ScrollLetterListener sideBarListener = new SideBarListener(this);
    LetterChangeListener letterListener = new SearchListener(this);
	
	/**
	 * 获得适配器
	 * @param select
	 * @return
	 */
	public static CountryAdapter getCountryAdapter(CounrySelect select) {
		return select.countryAdapter;
	}

	/**
	 * 滚动到字母
	 * @param select
	 * @param letter
	 * @param area
	 */
	public static void scrollToLetter(CounrySelect select, String letter,
			int area) {
		// Does nothing when there is no adapter yet or area is negative; -1 from positionOf means
		// no match and leaves the list where it is.
		if ((select.countryAdapter != null) && (area >= 0)) {
			int i = select.countryAdapter.positionOf(area, letter);
			if (i != -1) {
				select.countryList.setSelection(i);
			}
		}
	}

	/**
	 * 选择字母
	 * @param select
	 * @param down
	 * @param letter
	 */
	public static void selectLetter(CounrySelect select, boolean down,
			String letter) {
		// Acts only when down is true and the adapter exists; any other call does nothing.
		int i;

		// letter must be non-empty, because only its first character is used. If no entry
		// starts with it, the sidebar highlight is cleared and selectedPosition is set to -1.
		if ((down) && (select.countryAdapter != null)) {
			i = select.countryAdapter.positionOfLetter(letter.charAt(0));
			if (i != -1) {
				select.countryList.setSelection(i);
				select.sideBar.setSelectedSection(select.countryAdapter
						.sectionAt(i, letter.charAt(0)));
			} else {
				select.sideBar.setSelectedSection(null);
			}
			select.sideBar.selectedPosition = i;
		}
	}
	
	/**
	 * 获得上下文栈
	 * @param select
	 * @return
	 */
	public static ContextStack getIndexer(CounrySelect select) {
		return select.indexer;
	}
	
	/**
	 * 获得边栏
	 * @param select
	 * @return
	 */
	public static LetterSideBar getSideBar(CounrySelect select) {
		return select.sideBar;
	}
	
	/**
	 * 获得国家列表
	 * @param select
	 * @return
	 */
	public static ListView getCountryList(CounrySelect select) {
		return select.countryList;
	}
	
	
    @Override
    public void finish() {
        // The null check covers finish being called before onCreate has created the indexer.
        if (null != this.indexer) {
            this.indexer.clear();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_activity_counry_select);
        this.defaultFlag = getIntent().getBooleanExtra("default", false);

        if (this.defaultFlag) {
            this.inputFlag = getIntent().getBooleanExtra("input", false);
        }
        this.indexer = new ContextStack(80);
        CountryLoader countyRepository = new CountryLoader();
        // Both listener slots receive the same SearchListener.
        countyRepository.setListeners(this.letterListener, this.letterListener);
        countyRepository.load();
        ((Button) findViewById(R.id.view_title_back_button)).setOnClickListener(new CountrySelectBackListener(this));
        
        this.countryList = ((ListView) findViewById(R.id.counry_select_list));
        
        this.countryList.setOnScrollListener(this.scrollListener);
        this.container = ((FrameLayout) findViewById(R.id.keyword_phone_layout));
        // The sidebar is built in code and added into the frame that holds the list.
        this.sideBar = new LetterSideBar(this);
        this.sideBar.listener = this.sideBarListener;
        this.container.addView(this.sideBar);
        // One adapter, backed by the indexer, feeds both the list and the search field's
        // suggestions.
        this.countryAdapter = new CountryAdapter(this, this, this.indexer, this.itemIds);
        this.countryList.setAdapter(this.countryAdapter);
        this.countryList.setOnItemClickListener(new CountryItemClickListener(this));
        this.searchView = ((AutoCompleteTextView) findViewById(R.id.widgetview_search_autocomplete));
        
        
        // Suggestions are looked up from the first typed character.
        this.searchView.setThreshold(1);
        this.searchView.setDropDownWidth(0);
        this.searchView.setAdapter(this.countryAdapter);
        
        
        this.searchView.setHint(R.string.setting_counry_code_search_tip);
    }
}
