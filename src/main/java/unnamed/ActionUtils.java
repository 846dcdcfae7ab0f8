/*
 * Turns action names and text into behavior: it builds colored or clickable spans, swaps URL spans
 * for ActionSpans, and parses scheme URIs into an ActionType plus an Intent payload. All of these
 * paths end in dispatchAction. It switches on the ActionType to select a main tab, launch a page
 * through ActivityLauncher, open a browser, dial or share. It then reports completion to an
 * optional listener. ActionSpan taps and handleSchemeUri both feed dispatchAction, and shared
 * state is read from AppContext and SessionManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.evsafen.voip.appUi.MainTabUI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ActionUtils {

	/**
	 * Joins the segments and colors segment i with colors[i], parsed with black as the fallback;
	 * texts and colors are index-aligned lists of String. For ["ab","cde"] the spans cover [0,2)
	 * and [2,5). A null join yields an empty string. A failure partway, such as a shorter color
	 * list, is logged and the text is returned with the spans applied so far.
	 */
	public static SpannableString buildColoredText(ArrayList texts, ArrayList colors) {
		
		String fullText = StringUtils.join(texts, "");
		
		SpannableString text = null;
		
		if (fullText == null) {
			
			text = new SpannableString("");
			
			return text;
		}
		
		text = new SpannableString(fullText);
		
		try {
			
			int size = texts.size();
			
			int appliedChars = 0;
			
			for (int i = 0; i < size; i++) {
							
				int endPoint = appliedChars + ((String)texts.get(i)).length();
				
				// Empty segments are skipped because a zero-length span would cover nothing.
				if (endPoint > appliedChars) {
				
					text.setSpan(new ForegroundColorSpan(ColorUtils.parseColor((String)colors.get(i), Color.BLACK)), appliedChars, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
				}
				
				appliedChars += ((String)texts.get(i)).length();	
			}
			
		} catch (Exception e) {
			
			ErrorLogger.log(e);
		}
		
		return text;
	}
	/**
	 * Maps an exact, case-sensitive constant name to ActionType; null, empty or unknown names all
	 * give NONE, so callers only need to test for that one value.
	 */
	public static ActionType parseActionType(String actionString) {
		
		ActionType actionType = ActionType.NONE;
		
		if (actionString == null || "".equals(actionString)) {
			
			actionType = ActionType.NONE;
			
			return actionType;
		}
		
		actionType = ActionType.NONE;
		
		try {
			
			actionType = (ActionType)Enum.valueOf(ActionType.class, actionString);
			
		} catch (IllegalArgumentException e) {
			
			actionType = ActionType.NONE;
		}
		
		return actionType;
	}
	/**
	 * Performs the action and then, for every handled type, calls resultListener.onAction(0,
	 * actionType); types without a case return early and never notify. Each case decides whether
	 * to read payload. It is used only when it is an Intent, or a String for ui_openurl; other
	 * payload types are ignored.
	 */
	public static void dispatchAction(Context context, ActionType actionType, Object payload, ActionListener resultListener) {
		
		int selectPageTemp = 0;
		
		Intent intent = null;
		
		Intent tmpIntent = null;
		
		switch (actionType) 
		{
			case ui_dial:
			case ui_contact:		
			case ui_setting:
			case ui_recharge: {
				
				// Maps the action to a main tab index: dial 0, contact 1, recharge 2, setting 3.
				switch (actionType) 
				{
					case ui_recharge:	selectPageTemp = 2;	break;
					
					case ui_setting:	selectPageTemp = 3; break;
						
					case ui_contact:	selectPageTemp = 1; break;
					
					case ui_dial:		selectPageTemp = 0; break;
				}
				
				// Uses the globally stored activity rather than the context argument to start or
				// drive the main tab.
				Context ctx = (Context)AppContext.activity;
				
				// Without a live main tab, a new MainTabUI is started with the index extra.
				// Otherwise the existing tab controller switches tabs and its listener is told the
				// index.
				if (AppContext.mainTab == null) {
				    
					intent = new Intent();
				    
				    intent.setClass((Context)ctx, MainTabUI.class);
				    
				    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    
				    intent.putExtra("index", selectPageTemp);
				    
				    ctx.startActivity(intent);
					
				} else if (AppContext.mainTab != null && AppContext.mainTab.tabController != null) {
				    
					AppContext.mainTab.tabController.selectTab(selectPageTemp);
				    
				    if (AppContext.mainTab.tabController.actionListener != null) {
				        
				    	AppContext.mainTab.tabController.actionListener.onAction(selectPageTemp, null);
				    }	
				}
				
				// Every main-tab action also leaves the session marked logged out.
				SessionManager.init();
				
				SessionManager.setLoggedIn(false);
			}
			break;
			
			case ui_mms_public: {
				
				intent = IntentFactory.createTypedIntent(7);
				
				ActivityLauncher.launch(PageType.VReadData, context, intent);
			}
			break;
			
			case ui_bulletin: {
				
				intent = IntentFactory.createTypedIntent(3);
				
				ActivityLauncher.launch(PageType.VReadData, context, intent);
			}
			break;
			
			case ui_systemhelp: {
				
				intent = IntentFactory.createTypedIntent(1);
				
				ActivityLauncher.launch(PageType.VReadData, context, intent);
			}
			break;
			
			case ui_thesong: {
				
				ActivityLauncher.launch(PageType.VTheSong, context, null);
			}
			break;
			
			case ui_biness_contact: {
				
				tmpIntent = null;
				
				// An Intent payload is forwarded as the page's launch intent; anything else
				// launches with null.
				if (payload != null && payload instanceof Intent) {
					
					tmpIntent = (Intent)payload;
				}
				
				ActivityLauncher.launch(PageType.VContactBinessList, context, tmpIntent);
			}
			break;
			
			case ui_open_vip: {
				
				tmpIntent = null;
				
				if (payload != null && payload instanceof Intent) {
					
					tmpIntent = (Intent)payload;
				}
				
				ActivityLauncher.launch(PageType.VUserVipServer, context, tmpIntent);
			}
			break;
			
			case ui_open_display: {
				
				tmpIntent = null;
				
				if (payload != null && payload instanceof Intent) {
					
					tmpIntent = (Intent)payload;
				}
				
				ActivityLauncher.launch(PageType.VCallShowNumberServer, context, tmpIntent);
			}
			break;
			
			case ui_publicnum: {
				
				ActivityLauncher.launch(PageType.VSelectPublicContact, context, null);
			}
			break;
			
			case ui_openurl: {
				
				try {
					if (payload != null) {
						
						Intent info = null;
						
						if (payload instanceof Intent) {
							
							info = (Intent)payload;
						}
						
						if (info != null) {
							
							String target = info.getStringExtra("target");
							
							// Target "self" opens the URL in the in-app reader page, with
							// mini_title as its title; any other or missing target opens it with
							// the system VIEW action. Spans built by linkifySpans carry no target,
							// so they take the external path.
							if ("self".equals(target)) {
								
								intent = IntentFactory.createWebIntent(info.getStringExtra("mini_title"), info.getStringExtra("url"));
								
								ActivityLauncher.launch(PageType.VReadData, context, intent);
								
							} else {
								
								intent = new Intent();
								
								intent.setAction("android.intent.action.VIEW");
								
								intent.setData(Uri.parse(info.getStringExtra("url")));
								
								context.startActivity(intent);
							}
							
						} else if (payload instanceof String) {
							
							intent = new Intent();
							
							intent.setAction("android.intent.action.VIEW");
							
							intent.setData(Uri.parse(payload.toString()));
							
							context.startActivity(intent);
						}
					}
					
				} catch (Exception e) {
					
					// Failures such as a null URL or no activity able to handle VIEW are logged
					// instead of propagating.
					ErrorLogger.log(e);
				}
			}
			break;
			
			case ui_dial_num: {
				// Dials the num extra of an Intent payload; any exception here is dropped without
				// logging.
				try {
					if (payload != null && payload instanceof Intent) {
						
						tmpIntent = (Intent)payload;
					}
					
					if (tmpIntent != null) {
						
						DialHelper.dial(context, null, tmpIntent.getStringExtra("num"));
						
					}
					
				} catch (Exception e) {}
			}
			break;
			
			case ui_weixin_invite: {
				tmpIntent = null;
				
				if (payload != null && payload instanceof Intent) {
					
					tmpIntent = (Intent)payload;
				}
				
				try {
					
					if (tmpIntent != null) {
						
						String wTitle = tmpIntent.getStringExtra("weixincontent");
						
						String pyTitle = tmpIntent.getStringExtra("weixintitle");
						
						String desc = tmpIntent.getStringExtra("pengyoucontent");
						
						String url = tmpIntent.getStringExtra("weixinurl");
						
						// Shares the payload's content only when both titles and the URL are
						// non-blank. The break leaves the switch so the icon-only share below is
						// skipped, but the listener is still notified.
						if (!StringUtils.isBlank(wTitle) 
								&& !StringUtils.isBlank(pyTitle)
								&& !StringUtils.isBlank(url) ) {
							
							ShareUtils.share(context, 0, url, pyTitle, desc, wTitle);
							
							break;
						}
					}
					
				} catch (Exception e) {}
				
				// Fallback share carrying only the app icon, used when the payload is missing,
				// incomplete or throws.
				ShareUtils.share(context, R.drawable.icon, null, null, null, null);
			}
			break;
			
			case ui_invite: {
				tmpIntent = null;
				
				if (payload != null && payload instanceof Intent) {
					
					tmpIntent = (Intent)payload;
				}
				
				try {
					if (tmpIntent != null)
					{
						String invite = tmpIntent.getStringExtra("content");
						
						// A non-blank content extra seeds the phone list page; otherwise the page
						// opens with no preset content.
						if (!StringUtils.isBlank(invite)){
							
							tmpIntent = IntentFactory.createPhoneListIntent(invite);
							
							ActivityLauncher.launch(PageType.VSelectPhonelist, context, tmpIntent);
							
							break;
						}
					}
				} catch (Exception e) {
					
				}
								
				tmpIntent = IntentFactory.createPhoneListIntent(null);

				ActivityLauncher.launch(PageType.VSelectPhonelist, context, tmpIntent);
				
			}
			break;
			
			case ui_myadwall: {
				
				ActivityLauncher.launch(PageType.VAdWallMoney, context, null);
			}
			break;
			
			case ui_myadwall_free: {
				
				intent = new Intent();
				
				intent.putExtra("type", -100);
				
				ActivityLauncher.launch(PageType.VAdWallFree, context, intent);
			}
			break;
			
			case ui_adwall: {
				
				intent = IntentFactory.createTypedIntent(2);
				
				ActivityLauncher.launch(PageType.VAdWall, context, intent);
			}
			break;
			
			case ui_balance: {
				
				intent = null;
				
				if (payload != null && payload instanceof Intent) {
					
					intent = (Intent)payload;
				}
				
				ActivityLauncher.launch(PageType.VShowAccout, context, intent);
			}
			break;
			
			case ui_feedback: {
				
				intent = IntentFactory.createFeedbackIntent();
				
				ActivityLauncher.launch(PageType.AProperty, context, intent);
			}
			break;
			
			case ui_dialset: {
				
				intent = IntentFactory.createSettingsIntent();
				
				ActivityLauncher.launch(PageType.AProperty, context, intent);
			}
			break;
			
			case adwall_baidu: {
				
				AdWallOpener.open(context);
			}
			break;
			case adwall_youmi: {
				
				AdWallOpener.open(context);
			}
			break;
			case adwall_dianjin: {
				
				AdWallOpener.open(context);
			}
			break;
			case adwall_wanpu: {
				
				AdWallOpener.open(context);
			}
			break;
			case adwall_yijifeng: {
				
				AdWallOpener.open(context);
			}
			break;
			case adwall_limei: {
				
				// When AppContext.sdkVersion is below 5, the upgrade page is shown instead of the
				// ad wall.
				if (AppContext.sdkVersion < 5) {
					
					ActivityNavigator.openUpgradePage(context);
					
				} else {
					
					AdWallOpener.open(context);
				}
			}
			break;
			
			// Unlisted types, including NONE, do nothing and skip the listener.
			default: return;
		}
		
		if (resultListener != null) {
			
			resultListener.onAction(0, actionType);
		}
	}
	/**
	 * Applies the clickable span, an optional absolute size and the search result color to [start,
	 * end) of text. fontSize is in sp and is ignored when 0 or less. LinkMovementMethod is needed
	 * for the TextView to route taps to the span. Out-of-range bounds throw; this is logged and
	 * the plain text is shown instead.
	 */
	public static void setClickableSpan(TextView textView, ClickableSpan span, String text, int fontSize, int start, int end) {
		
		try {
			SpannableString ss = new SpannableString(text);
			
			ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			if (fontSize > 0) {
				ss.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(fontSize)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			int linkColor = ColorResolver.resolveColor(R.color.search_result_text); 
			
			ss.setSpan(new ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			textView.setText(ss);
			
		} catch (Exception e) {
			
			ErrorLogger.log(e);
			
			textView.setText(text);
		}
	}
	/**
	 * Replaces each URLSpan whose URL starts with tel: or http with an ActionSpan over the same
	 * range, and returns true if any was replaced. Other schemes are left untouched, and a null or
	 * empty array returns false.
	 */
	public static boolean linkifySpans(Context context, SpannableStringBuilder text, URLSpan[] spans) {
		
		boolean linked = false;
		
		if (spans == null || spans.length <= 0) {
			
			return linked;
		}
		
		for (URLSpan ph : spans) {

			if (ph.getURL().startsWith("tel:")) {
				
				ActionSpan model = new ActionSpan(context);
				
				model.actionType = ActionType.ui_dial_num;
				
				Intent tmpIntent = new Intent();
	        	
	        	// Strips the four-character tel: prefix, so tel:12345 yields num 12345.
	        	tmpIntent.putExtra("num", ph.getURL().substring(4));
	        	
	        	model.payload = tmpIntent;
				
				// Span bounds are read before removeSpan because a removed span no longer reports
				// its start and end. Only phone links get the link color span.
				text.setSpan(new ForegroundColorSpan(
						ColorResolver.resolveColor(R.color.textview_link_default_color)), 
						text.getSpanStart(ph),
						text.getSpanEnd(ph),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
				
				text.setSpan(model, text.getSpanStart(ph), text.getSpanEnd(ph), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				text.removeSpan(ph);
				
				linked = true;
				
			} else if (ph.getURL().startsWith("http")) {
				
				ActionSpan model = new ActionSpan(context);
				
				// The Intent carries only url, with no target, so dispatch opens it externally.
				model.actionType = ActionType.ui_openurl;
				
				Intent tmpIntent = new Intent();
	        	
	        	tmpIntent.putExtra("url", ph.getURL());
	        	
	        	model.payload = tmpIntent;
				
				text.setSpan(model, text.getSpanStart(ph), text.getSpanEnd(ph), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				text.removeSpan(ph);
				
				linked = true;
			}
		}
		
		return linked;
	}
	/**
	 * Returns true when the URI is consumed: any URI with the custom scheme prefix, even one with
	 * an unknown host, or a tel: URI that yields a non-blank number. Other strings, including
	 * null, return false.
	 */
	public static boolean handleSchemeUri(Context context, String uri, boolean homePage, ActionListener listener) {
		
		if (uri == null) {
			
			return false;
		}
		
		if (uri.startsWith("uhuacall://")) {
			
			try {
				
				Uri u = Uri.parse(uri);
				
				Intent payload = null;
				
				try {
					
		            // Collects the query names so every parameter becomes a String extra on the
		            // payload Intent.
		            Set<String> names = null;
		            
		            String query = u.getEncodedQuery();
		            
		            if (query == null) {
		            	
		                names = Collections.emptySet();
		                
		            } else {
		            
		            	// collect the distinct query parameter names in order
		            	Set<String> result = new LinkedHashSet<String>();
		            
		            	int start = 0;
		            
		            	do {
		            		int next = query.indexOf('&', start);
		                
		            		int end = (next == -1) ? query.length() : next;

		            		int separator = query.indexOf('=', start);
		                
		            		// A name with no '=' in its own segment runs to the segment end, so
		            		// "flag&x=1" gives the names flag and x.
		            		if (separator > end || separator == -1) {
		                    
		            			separator = end;
		            		}

		            		String name = query.substring(start, separator);

		            		result.add(Uri.decode(name));

		            		start = end + 1;
		                
		            	} while (start < query.length());

		            	names = Collections.unmodifiableSet(result);
		            }
		            
		            if (names != null && names.size() > 0) {
		            	
		            	payload = new Intent();
		            	
		            	for (String name : names) {
		            		
		            		// getQueryParameter returns the first value, so for a=1&a=2 only a=1
		            		// is kept.
		            		payload.putExtra(name, u.getQueryParameter(name));
		            	}
		            }
		            
				} catch (Exception e){ ErrorLogger.log(e); payload = null; }
				
				// A query parse failure only drops the payload; the host is still parsed as the
				// action name, so host ui_balance selects ActionType.ui_balance.
				ActionType action = ActionUtils.parseActionType(u.getHost());
				
				if (!action.equals(ActionType.NONE)) {
					
					ActionUtils.dispatchAction(context, action, payload, listener);
					
					return true;
				}
				
			} catch (Exception e) {}
			
			// Reached on an unknown host or a failure. The home page opens only when homePage is
			// set, and the URI still counts as handled.
			if (homePage) {
				
				ActivityNavigator.openHomePage(context);
			}
			
			return true;
			
		} else if (uri.startsWith("tel:")) {
			
			try {
				
				String phone = PhoneNumberParser.parse(uri);
				
				if (!StringUtils.isBlank(phone)) {
					
					DialHelper.dial(context, null, phone);
					
					return true;
				}
				
			} catch (Exception e) { ErrorLogger.log(e); }
		}
		
		return false;
	}
	public ActionUtils() {
		super();
	}
}
