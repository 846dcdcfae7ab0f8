/*
 * Tab-bar action callback for MainTabUI. Results 1000 and 1001 carry a tab index in data, while
 * any other result is itself the tab index to select. Selecting tab 0 also opens the MainDial
 * activity.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;

public final class MainTabActionListener implements ActionListener 
{
	final MainTabUI ui;
	
	public MainTabActionListener(MainTabUI ui) 
	{
		super();
		
		this.ui = ui;
	}
	@Override
	public final void onAction(int result, Object data) 
	{
	    // Selects the tab taken from data with true passed to selectTab. For tabs other than 0,
	    // the dial icon is updated with true when the action bar is used.
	    if (result == 1000) 
	    {
		    int tab = (Integer)data;
		    
			if (tab == 0) {
				
				Navigator.open(this.ui, MainDial.class, true);				
			}
			else {
				
				if (this.ui.tabBar != null && this.ui.tabBar.useActionBar) 
			    {
			        this.ui.tabBar.updateDialIcon(this.ui, true);
			    }			
			}
			
			this.ui.selectTab(tab, true);
			
    	} 
		else if (result == 1001) {
			
			int tab = (Integer)data;
			
			// On tab 0 with an action bar, notifies the bar's listener with result 0 and updates
			// the dial icon with false, but only when that listener exists.
			if (tab == 0 && this.ui.tabBar != null && this.ui.tabBar.useActionBar) 
            {
                TabBarController c = this.ui.tabBar;
                
                MainTabUI ui = this.ui;
                
                if (c.actionListener != null) 
                {
                    c.actionListener.onAction(0, c);

                    c.updateDialIcon(ui, false);
                }
            }
			
		} 
	    else
		{
	    	// Plain results select the tab without the flag, so result 2 selects tab 2.
	    	if (result == 0)
	    	{
	    		Navigator.open(this.ui, MainDial.class, true);
	    	}
	    	
	    	this.ui.selectTab(result, false);
		}
	}
}
