/*
 * Lets the user drill down a hierarchy of cities one list level at a time and returns the chosen
 * path to the caller. onCreate reads the depth limit and the flags from the intent and shows the
 * top level from CityRepository. loadChildCities either replaces the list with the clicked item's
 * children or, at a leaf or at the depth limit, builds the result and finishes. The back key pops
 * selectedPath and reloads the parent level, and buildResult turns selectedPath into the "city"
 * extra and an optional "area" extra.
 */
package com.evsafen.voip.appUi.activity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.dalnenor.packet.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhoneInfo;
import unnamed.AreaCodec;
import unnamed.AreaCodePage;
import unnamed.CityRepository;
import unnamed.CityItem;
import unnamed.CitySelectBackListener;
import unnamed.CityItemClickListener;
import unnamed.CityAdapter;

/**
 * 城市选择
 */

public class CitySelect extends Activity {
    private CityRepository cityData = null;
    private List cities;
    /**
     * Public list of the chosen CityItems from the top down; buildResult reads index 0 as city and
     * index 1 as province.
     */
    public ArrayList selectedPath = new ArrayList();
    private CityAdapter adapter;
    private ListView cityList;
    private int[] itemIds = {R.id.adapter_city_select_item_name};
    private boolean wantArea = false;
    /**
     * Read from the "path" extra; it limits how deep loadCities will go.
     */
    private int maxLevel = 0;
    private boolean typeMode = false;
    /**
     * Current depth, starting at 1 for the top-level list.
     */
    private int level = 1;
    
    /**
	 * 获得适配器
	 * @param select
	 * @return
	 */
	public static CityAdapter getAdapter(CitySelect select) {
		return select.adapter;
	}
	
	public static boolean buildResultFor(CitySelect select,Intent intent){
		return select.buildResult(intent);
	}
	
	
	/**
	 * Joins each selected item's string form with "-", so two items give "first-second" and an
	 * empty path gives "". When the "area" flag is set, the first item's code goes to city and the
	 * second's to province, and the PhoneInfo is encoded with AreaCodec into "area". Items past
	 * the second only add to the text. It always returns true.
	 */
	private boolean buildResult(Intent intent) {
		StringBuilder ret = new StringBuilder();
		PhoneInfo area = null;

		if (wantArea) {
			area = new PhoneInfo();
		}
		for (int j = 0; j < selectedPath.size(); j++) {
			CityItem item = ((CityItem) selectedPath.get(j));
			if (ret.length() > 0) {
				ret.append("-");
			}
			ret.append(item);

			if (area != null) {
				switch (j) {
				case 0:
					area.city = item.code;
					break;
				case 1:
					area.province = item.code;
					break;
				}
			}
		}
		intent.putExtra("city", ret.toString());

		if (area != null) {
			intent.putExtra("area", AreaCodec.encode(area));
		}

		ret.setLength(0);

		return true;
	}
    
    public static boolean getTypeMode(CitySelect select) {
		return select.typeMode;
	}
    
    public static int getLevel(CitySelect select) {
		return select.level;
	}
    
    public static void loadChildCities(CitySelect select, long parentId) {
		select.loadCities(parentId, true);
	}

 
    

	/**
     * 加载城市
     * @param parentId
     * @param forward
     */
	private void loadCities(long parentId, boolean forward) {
		// forward true means going one level deeper. maxLevel 0 means no depth limit.
		List children = null;
		// Going back is always allowed; going forward is allowed only while level is below
		// maxLevel, so maxLevel 2 allows one step down from level 1.
		if ((!forward) || (this.maxLevel == 0)
				|| ((this.maxLevel > 0) && (this.level < this.maxLevel))) {

			children = this.cityData.loadChildren(String.valueOf(parentId));

			// A null or empty child list ends the selection instead of showing an empty page.
			if (children != null && children.size() > 0) {
				if (forward)
					this.level += 1;
				else {
					this.level -= 1;
				}
				if (this.cities != null) {
					this.cities.clear();
				}
				this.cities = children;

				this.adapter.items = this.cities;
				this.adapter.notifyDataSetChanged();
				
				return;
			}
		}

		// Reached a leaf or the depth limit: return the path with result code CITY_PICKED.
		Intent intent = new Intent();
		buildResult(intent);
		setResult(AreaCodePage.CITY_PICKED, intent);

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_activity_city_select);
		this.maxLevel = getIntent().getIntExtra("path", 0);
		this.typeMode = getIntent().getBooleanExtra("ty", false);
		this.wantArea = getIntent().getBooleanExtra("area", false);

		if (this.cityData == null) {
			this.cityData = new CityRepository();
		}
		if (this.cityData != null) {
			this.cities = this.cityData.loadTopLevel();
		}

		Button cityBackButton = (Button)findViewById(R.id.view_title_back_button);
		cityBackButton.setOnClickListener(new CitySelectBackListener(this));

		this.cityList = ((ListView) findViewById(R.id.city_select_list));
		this.adapter = new CityAdapter(this, this, this.cities, this.itemIds);
		this.cityList.setAdapter(this.adapter);
		this.cityList.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first undoes one selection, and only closes the screen when nothing is
			// selected.
			if (this.selectedPath.size() > 0) {
				this.selectedPath.remove(this.selectedPath.size() - 1);

				if (this.selectedPath.size() > 0) {
					// Reloads the children of the new last item; loadCities lowers level by one
					// only when that list is non-empty.
					loadCities(((CityItem) this.selectedPath
							.get(this.selectedPath.size() - 1)).id, false);
				} else {
					if (this.cities != null) {
						this.cities.clear();
					}
					// The path is now empty, so the top level is restored and level is reset to 1
					// directly.
					this.cities = this.cityData.loadTopLevel();
					this.level = 1;

					this.adapter.items = this.cities;
					this.adapter.notifyDataSetChanged();
				}
				return true;
			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
