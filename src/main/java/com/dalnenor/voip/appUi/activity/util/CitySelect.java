/*
 * Lets the user pick a place level by level, starting from the root list that CityProvider
 * returns. Each forward step replaces the list with the children of the chosen item and raises
 * currentLevel. When no further level can load, the activity returns the chosen path as a result.
 * The public selectedPath holds the chosen CityItems in order. Back pops that path and reloads the
 * parent level.
 */
package com.dalnenor.voip.appUi.activity.util;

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

import unnamed.AreaCodePage;
import unnamed.AreaUtil;
import unnamed.CityBackClickListener;
import unnamed.CityItem;
import unnamed.CityItemClickListener;
import unnamed.CityProvider;
import unnamed.CitySelectAdapter;
import unnamed.PhoneInfo;

//城市选择界面
public class CitySelect extends Activity {
	
	private ListView listView;
	private CitySelectAdapter adapter;
	private List cities;

	private CityProvider cityProvider = null;
	/**
	 * CityItems chosen so far, from top level down. Their order makes up the returned text, and
	 * the first two give the area codes.
	 */
	public ArrayList selectedPath = new ArrayList();
	private int[] itemIds =new int[]{
			R.id.adapter_city_select_item_name		//每个城市的名称
	};

	private boolean hasArea = false;
	/**
	 * Zero from the "path" extra means no depth limit; a positive value caps how deep forward
	 * loading may go.
	 */
	private int maxLevel = 0;
	private boolean showType = false;

	public static CitySelectAdapter getAdapter(CitySelect select) {
		return select.adapter;
	}

	private void loadCities(long parentId, boolean forward) {
		
		boolean loaded = false;
		// Example with maxLevel 2 and currentLevel 2: a forward step loads nothing, so the screen
		// returns its result. Backward loads ignore the limit.
		if (!forward || maxLevel == 0 || (maxLevel > 0 && currentLevel < maxLevel)) {
		
			List children = cityProvider.getChildCities(String.valueOf(parentId));		//用来保存下一级的所有城市列表数据
			if (children != null && children.size() > 0) {
				if (forward)		//如果是选择下一级城市列表 则currentLevel+1
					currentLevel++;
				else
					currentLevel--;
				// The old list is cleared before the reference is replaced with the new children.
				if (cities != null)
					cities.clear();
				cities = children;
				adapter.setData(cities);
				adapter.notifyDataSetChanged();			//设置城市数据之后 需要刷新列表
				loaded = true;
			}
		}
		
		//当前选择的界面已经是最后一层
		//应该关闭选择城市界面
		//设置返回城市列表的code
		if (!loaded) {
			// Reached when the depth limit stops loading or when the provider has no children.
			// This includes a backward reload that finds none.
			Intent intent = new Intent();
			buildResult(intent);
			setResult(AreaCodePage.CITY_PICKED, intent);		//返回城市列表code
			finish();
		}
	}

	public static void loadChildCities(CitySelect select, long parent) {
		select.loadCities(parent, true);
	}
	
	private boolean buildResult(Intent intent) {
		StringBuilder ret = new StringBuilder();
		PhoneInfo area = null;
		if (this.hasArea)
			area = new PhoneInfo();
		// Items are joined with "-" using their string form; a path of two items A and B gives
		// "A-B".
		for (int i = 0; i < this.selectedPath.size(); ++i) {
			CityItem item = (CityItem) this.selectedPath.get(i);
			if (ret.length() > 0)
				ret.append("-");
			ret.append(item);
			if (area != null) {
				// Only the first two levels fill codes: index 0 gives the province and index 1
				// gives the city. Deeper items add only text.
				switch (i) {
				case 0:
					area.provinceCode = item.code;
					break;
				case 1:
					area.cityCode = item.code;
					break;
				}
			}
		}
		intent.putExtra("city", ret.toString());
		if (area != null)
			intent.putExtra("area", AreaUtil.encode(area));
		ret.setLength(0);
		return true;
	}

	public static boolean buildResultFor(CitySelect select, Intent intent) {
		return select.buildResult(intent);
	}

	
	public static boolean getShowType(CitySelect select) {
		return select.showType;
	}
	
	private int currentLevel = 1;

	public static int getCurrentLevel(CitySelect select) {
		return select.currentLevel;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);			//不显示title
		this.setContentView(R.layout.ui_activity_city_select);

		// Intent extras: "path" sets the depth limit, "ty" sets showType, and "area" asks for the
		// encoded area extra.
		maxLevel = this.getIntent().getIntExtra("path", 0);
		showType = this.getIntent().getBooleanExtra("ty", false);
		hasArea = this.getIntent().getBooleanExtra("area", false);
		if (cityProvider == null)
			cityProvider = new CityProvider();
		if (cityProvider != null){
			cities = cityProvider.getRootCities();		//获取最顶级的城市
		}
		//城市选择界面点击标题退出按钮
		((Button) this.findViewById(R.id.view_title_back_button))
				.setOnClickListener(new CityBackClickListener(this));

		listView = (ListView) this.findViewById(R.id.city_select_list);
		adapter = new CitySelectAdapter(this, this, cities, itemIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		//响应back键，返回上一级城市列表
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.selectedPath.size() > 0) {
				this.selectedPath.remove(this.selectedPath.size() - 1);
				if (this.selectedPath.size() > 0) {
					// Reloads the children of the new last item as a backward step, which lowers
					// currentLevel.
					loadCities(((CityItem) this.selectedPath.get(this.selectedPath.size() - 1)).id, false);
				} else {
					// With the path emptied, the list goes back to the root cities at level 1
					// without asking the provider for children.
					if (cities != null)
						cities.clear();
					cities = cityProvider.getRootCities();
					currentLevel = 1;
					adapter.setData(cities);
					adapter.notifyDataSetChanged();			//刷新城市列表
				}
				return true;
			} else 
				finish();

		}
        // With an empty path, Back has already called finish and also reaches the default
        // handling.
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
