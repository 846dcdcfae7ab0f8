/*
 * Runnable that finishes the given MainTab when run and ignores any exception thrown by finish.
 */
package unnamed;

import com.dalnenor.voip.appUi.MainTab;

public final class FinishTabTask implements Runnable {

	final MainTab tab;
	
	public FinishTabTask(MainTab tab) {
		
		this.tab = tab;
	}

	@Override
	public final void run() {
		
		try {
			
			this.tab.finish();
			
		} catch (Exception e) {
			
		}
	}
}
