package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The city list that ships with the app (assets/city.csv, one place a line: id,parent id,area
 * code,name). Each call returns a new list, because CitySelect clears the list it drops.
 */
public final class CityProvider {
	private static List<CityItem> all;

	public CityProvider() {
		synchronized (CityProvider.class) {
			if (all == null)
				all = load();
		}
	}

	private static List<CityItem> load() {
		List<CityItem> items = new ArrayList<CityItem>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				ManagerHub.appContext.getAssets().open("city.csv"), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split(",");
				if (f.length < 4)
					continue;
				CityItem item = new CityItem();
				item.id = Long.parseLong(f[0].trim());
				item.parentId = Long.parseLong(f[1].trim());
				item.code = f[2].trim();
				item.name = f[3].trim();
				items.add(item);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return items;
	}

	public List getRootCities() {
		return getChildCities("0");
	}

	public List getChildCities(String parentId) {
		List<CityItem> children = new ArrayList<CityItem>();
		long parent = Long.parseLong(parentId);
		for (CityItem item : all) {
			if (item.parentId == parent)
				children.add(item);
		}
		return children;
	}
}
