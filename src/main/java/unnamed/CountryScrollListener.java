package unnamed;

import android.widget.AbsListView;

import com.dalnenor.voip.appUi.activity.util.CounrySelect;

/** Marks the letter of the first visible country on the letter bar. */
public final class CountryScrollListener implements AbsListView.OnScrollListener {
	final CounrySelect select;

	public CountryScrollListener(CounrySelect select) {
		this.select = select;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		KeywordView keywordView = CounrySelect.getKeywordView(select);
		if (keywordView != null) {
			keywordView.setSection(CounrySelect.getSectionIndex(select));
			keywordView.setPosition(firstVisibleItem);
		}
	}
}
