/*
 * Fills a table with one row per phone number, marks the row whose number matches a given phone as
 * selected, and shows each number's area and type. populateNumbers clears the table, drops null
 * entries, then inflates and configures a NumberItemView for each item in order, so rows follow
 * the filtered list's order. numberListener and editable are copied into each row as it is built,
 * so they must be set before the numbers are populated to take effect. Special numbers get a fixed
 * area string; all others get their area from PhoneLocator.
 */
package com.dalnenor.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalnenor.packet.R;

import java.util.ArrayList;

import unnamed.NumberItemView;
import unnamed.NumberItem;
import unnamed.ActionListener;
import unnamed.ResourceText;
import unnamed.PhoneLocator;
import unnamed.PhoneInfo;
import unnamed.StringUtil;
import unnamed.PhoneNumberUtil;

public class NumberLayout extends TableLayout {
        public ActionListener numberListener;
        /**
         * Holds the last item that matched during a populate call; it is only assigned on a match.
         */
        private NumberItem selectedNumber = null;
        public Context context;
        public boolean editable;

        public NumberLayout(Context context, AttributeSet attrs) {
                super(context, attrs);
                numberListener = null;
                editable = true;
                this.context = context;
        }
        
        /**
         * Populates with no selected phone, so every row gets selected set to false and the
         * default number colour.
         */
        public final void setNumbers(ArrayList numberList) {
                populateNumbers(numberList, null);
        }

        public final void populateNumbers(ArrayList numberList, String selectedNumberItemPhone) {
                removeAllViews();
                ArrayList numbers = null;
                // Nulls are dropped first so isFirst and isLast refer to the real first and last
                // items: with [null, A, B], A is first and B is last.
                ArrayList nonNullItems = new ArrayList();
                if(numberList != null) {
                        for(int i = 0; i < numberList.size(); i++)
                                if(numberList.get(i) != null)
                                        nonNullItems.add(numberList.get(i));

                        numbers = nonNullItems;
                        nonNullItems = new ArrayList();
                        for(int i = 0; i < numbers.size(); i++) {
                                NumberItem numberItem = (NumberItem)numbers.get(i);
                                NumberItemView numberItemView = new NumberItemView(this, context);
                                numberItemView.editable = editable;
                                // A longer selected phone matches by suffix, otherwise only by
                                // equality. "0012345" selects an item "12345", while "345" does
                                // not select "12345".
                                if(selectedNumberItemPhone != null)
                                {
                                        if(selectedNumberItemPhone.length() > numberItem.phoneNumber.length())
                                        {
                                                if(selectedNumberItemPhone.endsWith(numberItem.phoneNumber))
                                                        numberItemView.selected = true;
                                        } else
                                        if(selectedNumberItemPhone.equals(numberItem.phoneNumber))
                                                numberItemView.selected = true;
                                } else
                                {
                                        numberItemView.selected = false;
                                }
                                
                                if(numberItemView.selected)
                                        selectedNumber = numberItem;

                                
                                numberItemView.listener = numberListener;
                                numberItemView.isFirst = i == 0;
                                numberItemView.isLast = i == numbers.size() - 1;
                                // Nulls were filtered above, so this check always passes here.
                                if(numberItem != null)
                                        numberItemView.phoneNumber = numberItem.phoneNumber;
									// Inflating with attachToRoot true returns the row view
									// itself, so contentView is the row and hiding it later hides
									// the whole row. Both halves of the row share the row's click
									// and long-click listeners.
									if(numberItemView.contentView == null)
									{
										numberItemView.contentView = ((LayoutInflater)numberItemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
												.inflate(R.layout.widgetview_list_number_child, numberItemView, true);
										numberItemView.topLine = (TableRow)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_top_line);
										numberItemView.phoneTypeText = (TextView)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_phone_text);
										numberItemView.phoneNumberText = (TextView)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_phone_number);
										numberItemView.phoneAreaText = (TextView)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_phone_number_area);
										numberItemView.phoneTip = (ImageView)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_phone_tip);
										numberItemView.rightLayout = (RelativeLayout)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_rightlayout);
										numberItemView.leftLayout = (LinearLayout)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_leftlayout);
										numberItemView.bottomLine = (ImageView)numberItemView.contentView.findViewById(R.id.widgetview_list_number_child_buttom_line);
										numberItemView.leftLayout.setOnClickListener(numberItemView.clickListener);
										numberItemView.leftLayout.setOnLongClickListener(numberItemView.longClickListener);
										numberItemView.rightLayout.setOnClickListener(numberItemView.clickListener);
										numberItemView.rightLayout.setOnLongClickListener(numberItemView.longClickListener);
									}
									if(numberItemView.phoneNumberText != null)
									{
										if(numberItemView.selected)
											numberItemView.phoneNumberText.setTextColor(ResourceText.getColor(R.color.number_list_main));
										else
											numberItemView.phoneNumberText.setTextColor(ResourceText.getColor(R.color.number_list_default));
									}
									// A row with an empty number is still added to the table but
									// set GONE.
									if(numberItem != null && !StringUtil.isEmpty(numberItem.phoneNumber))
                                        numberItemView.phoneNumberText.setText(numberItem.phoneNumber);
									else
									{
										numberItemView.phoneNumberText.setText("");
										numberItemView.contentView.setVisibility(View.GONE);
									}
                                // A read-only list drops the divider under its last row.
                                if(numberItemView.isLast && !numberItemView.editable)
                                    numberItemView.bottomLine.setVisibility(View.GONE);
                                // Special numbers skip the location lookup and show a fixed area
                                // string and the default type label.
                                if(PhoneNumberUtil.isSpecialNumber(numberItemView.phoneNumber)) {
                                    numberItemView.setArea(ResourceText.getString(R.string.call_server_user_num));
                                    numberItemView.phoneTypeText.setText(R.string.numberlist_phone_default);
								} else {
                                    PhoneInfo phoneLocation = PhoneLocator.queryNumber(numberItemView.phoneNumber);
                                    // A lookup result whose number is "-1" gets the no-area
                                    // string; otherwise region, city and operator are joined with
                                    // no separator.
                                    if(!phoneLocation.number.equals("-1"))
                                        numberItemView.setArea(phoneLocation.region
                                                           + phoneLocation.city
                                                           + phoneLocation.operator);
                                    else
                                        numberItemView.setArea(ResourceText.getString(R.string.numberlist_phone_no));
                                    // When the lookup reports a default type, the generic type
                                    // label replaces the item's own type name.
                                    if(phoneLocation.isDefaultType)
                                        numberItemView.phoneTypeText.setText(R.string.TYPE_PHONE_DEFAULT);
                                    else
                                        numberItemView.phoneTypeText.setText(numberItem.getTypeName(false));
                                }
                                addView(numberItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        }

                        // This empties only the filtered copy; the caller's list is left
                        // unchanged.
                        numbers.clear();
                }
        }

}
