/*
 * Message handler for MainTabUI that dispatches on msg.what. It shows a message dialog over the
 * top registered activity, opens the preview screen, refreshes the tabs, shows toasts, and shows
 * the queued notice or system tip dialog. The notice and system tip flows read and set shared
 * MainTabUI flags (state, noticePending, dialogOpen, systemTipShowing). This gates each of them on
 * the other and on the login tab not being current. Messages that do not return early are passed
 * on to Handler.handleMessage at the end.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.util.AppPreview;

import java.util.Date;

public final class MainTabHandler extends Handler 
{
	final MainTabUI ui;
	
	public MainTabHandler(MainTabUI ui) 
	{
		super();
		
		this.ui = ui;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		Context active = null;
		
		switch (msg.what) 
		{
			// msg.obj must be non-null; its text is shown in a dialog with only an OK button.
			case 1: 
			{
				SessionManager.init();
				
				ActivityRegistry registry;
				
				Object top;
				
				// the most recently registered activity, if any
				if (SessionManager.activityRegistry != null 
						&& (registry = SessionManager.activityRegistry).keys.size() > 0)
				{
					// keys holds registration order, so the last key names the most recently
					// registered activity. With none registered, the main tab hosts the dialog.
					top = registry.activities.get(registry.keys.get(registry.keys.size() - 1));
				}
				else
				{
					top = null;
				}
				
				active = top != null ? (Context) top : AppContext.mainTab;
				
				MessageDialog md = new MessageDialog(active);
				
				md.setMessage(msg.obj.toString());
				
				md.setButton(DialogButtonText.OK, null);
				
				md.show();
			}
			break;
			
			case 2: 
			{
				Intent intent = new Intent();
				
				intent.setClass(this.ui, AppPreview.class);
				
				// CLEAR_TOP closes any activities above an existing AppPreview instead of stacking
				// a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				this.ui.startActivity(intent);
			}
			break;
	        
			case 3: 
			{
				// Shows the pending notice only while the tab is active, no other dialog or system
				// tip is up, and the login tab is not current.
				if (this.ui.state == TabState.ACTIVE && this.ui.noticePending && !this.ui.dialogOpen && !this.ui.systemTipShowing)
				{	
					if (!UiLogin.class.getName().equals(MainTabUI.getTabHost(this.ui).getCurrentTabTag()))
					{
						// A notice with id 0 or less counts as absent and leaves noticePending set
						// for a later message.
						Notice info = NoticeManager.getNotice(null, true);
				        
						if (info != null && info.m_id > 0L)
						{
							/*** control singleton */
							this.ui.noticePending = false;
							
							TipDialog dialog = new TipDialog(this.ui);
							
							dialog.notice = info;
							
							if (dialog.notice != null)
							{
								// Title segments and their colors are parallel lists, rendered by
								// ActionUtils.buildColoredText.
								dialog.titleView.setText(
										ActionUtils.buildColoredText(
												dialog.notice.m_titleName, 
												dialog.notice.m_titleNameColor));
								
							    dialog.describeView.setText(dialog.notice.m_describe == null 
						    			? "" 
						    			: dialog.notice.m_describe);
							    
							    if (StringUtils.isBlank(dialog.notice.m_actionName))
					    		{
							    	dialog.okButton.setText(R.string.dialog_ok);
					    		}
							    else
							    {
							    	dialog.okButton.setText(dialog.notice.m_actionName);
							    }
							    
							    dialog.setClosable(false);
							    
							    // An empty description is hidden so it takes no space in the
							    // dialog.
							    if (dialog.describeView.getText().length() <= 0)
							    {
							    	dialog.describeView.setVisibility(View.GONE);
							    }
							    else
							    {
							    	dialog.describeView.setVisibility(View.VISIBLE);
							    }
							    
							    dialog.refreshLayout();
							}
							
							dialog.dismissListener = new TipDismissListener(this);
							
							// The buttons get click handlers only when the dialog has an
							// actionHandler; dismissListener was just set, so that half of the
							// check always passes.
							if (dialog.actionHandler != null && dialog.dismissListener != null)
							{					
								dialog.okButton.setOnClickListener(new TipDialogOkClick(dialog));
				        		
								dialog.closeButton.setOnClickListener(new TipDialogCloseClick(dialog));
							}
			        		
							dialog.show();
							
							StatsReporter.getInstance().report();
						}
					}
					else
					{
						return;
					}
				}
			}
			break;
			
			case 5: 
			{
				// System tips require that no notice is pending, so a queued notice takes
				// precedence.
				if (this.ui.state == TabState.ACTIVE && !this.ui.noticePending && !this.ui.systemTipShowing)
				{
					if (!UiLogin.class.getName().equals(MainTabUI.getTabHost(this.ui).getCurrentTabTag()))
					{
						// systip_nextday holds "0" to suppress tips, or otherwise a date string
						// that is compared with today's formatted date.
						String stripe = Preferences.getString(
								"app_info", 
								"systip_nextday", "");
						
						boolean show  = false;
						
						if (!stripe.equals("0"))
						{
							long stripId = Preferences.getLong(
									"app_info", 
									"systip_show_id");
							
							long systemTipId = Preferences.getLong(
									"app_info", 
									"systemtip_id");
							
							// A new tip id always shows. The same id shows again only on the saved
							// date itself or when DateUtils.daysBetween reports 4 or more. For
							// example, a saved id 7 against a current id 9 is shown whatever the
							// date.
							if (stripId != systemTipId)
							{
								show = true;
							}
							else
							{
								String currentDate = DateUtils.formatDate(new Date());
								
								if (stripe.equals(currentDate))
								{
									show = true;
								}
								else 
								{
									long diff = DateUtils.daysBetween(currentDate, stripe);
									
									if (diff >= 4)
									{
										show = true;
									}
								}
							}
						}
						
						if (show)
						{
							SystemTip info = NoticeManager.getSystemTip(null, true);
					        
							if (info != null && info.m_id > 0L)
							{
								/*** control singleton */
								this.ui.systemTipShowing = true;
								this.ui.systemTipPending = false;
								
								/*** refresh system tip id */
								Preferences.saveSystemTipId(info.m_id);
								
								SystemTipDialog dialog = new SystemTipDialog(this.ui);
								
								dialog.systemTip = info;
								
								if (dialog.systemTip != null)
								{
									dialog.titleView.setText(dialog.systemTip.m_title);
								
								    dialog.describeView.setText(dialog.systemTip.m_describe == null 
							    			? "" 
							    			: dialog.systemTip.m_describe);
								    
								    if (StringUtils.isBlank(dialog.systemTip.m_actionName))
						    		{
								    	dialog.okButton.setText(R.string.dialog_ok);
						    		}
								    else
								    {
								    	dialog.okButton.setText(dialog.systemTip.m_actionName);
								    }
								}
								
								dialog.dismissListener = new SystemTipDismissListener(this);
								
								if (dialog.actionHandler != null && dialog.dismissListener != null)
								{					
									dialog.okButton.setOnClickListener(new SystemTipOkClick(dialog));
					        		
									dialog.closeButton.setOnClickListener(new SystemTipCloseClick(dialog));
								}
				        		
								dialog.show();
								
								StatsReporter.getInstance().report();
								
								// Returns before super.handleMessage, as do both login-tab
								// branches.
								return;
							}
						}
					}
					else
					{
						return;
					}
				}
			}
			break;
			
			case 4: 
			{
				MainTabUI.refreshTabs(this.ui);
			}
			break;
			
			// Falls through to the default, which only breaks.
			case 200: 
			{
				Toast.makeText(this.ui, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			
			default: break;
		}
		
		super.handleMessage(msg);
	}
}
