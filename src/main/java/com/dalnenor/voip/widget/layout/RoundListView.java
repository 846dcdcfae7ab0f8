/*
 * Shows a vertical table of rounded rows built from RoundListData, each with text, an optional
 * icon and a "new" badge. setItems rebuilds every row, plus a parallel items list of RoundListItem
 * objects in input order. setNewFlagVisible later finds a row in that list by data id and toggles
 * its badge. listener is copied into each row when it is built, so it must be set before setItems.
 * The background drawables depend on each row's position, so the rows together look like one
 * rounded block.
 */
package com.dalnenor.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalnenor.packet.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.RoundListItem;
import unnamed.RoundListData;
import unnamed.ActionListener;

public class RoundListView extends TableLayout {

        public ActionListener listener;
        public boolean clickable;
        /**
         * The last non-null list passed to setItems.
         */
        ArrayList sourceItems;
        /**
         * Rebuilt on each non-null setItems call, with one RoundListItem per data entry in the
         * same order.
         */
        public ArrayList items;
        public Context context;
        public RoundListView(Context context, AttributeSet attrs) {
                super(context, attrs);
                listener = null;
                clickable = false;
                sourceItems = null;
                this.context = context;
                setOrientation(VERTICAL);
        }

        /**
         * Finds the first item with this id, a data id rather than a position.
         * Returns silently when none matches or when items is unset. Any exception is swallowed,
         * including the one a null newFlag throws.
         */
        public final void setNewFlagVisible(int id, Boolean newFlag)
        {
        	if(items != null)
        	{
	        	try
		        {
		                // The loop ends only on a match, or by returning when the iterator runs
		                // out. Only the badge view changes, not the item's hasNewFlag.
		                Iterator roundListItemIterator = items.iterator();
		                RoundListItem roundListItem;
		                do
		                {
		                        if(!roundListItemIterator.hasNext())
		                                return;
		                        roundListItem = (RoundListItem)roundListItemIterator.next();
		                } while(roundListItem.id != id);
		                if(roundListItem.newFlagView != null)
		                {
		                	roundListItem.newFlagView.setVisibility(newFlag.booleanValue() ? View.VISIBLE : View.GONE);
		                }
		         }catch(Exception exception){}
        	}
        }

    public final void setItems(ArrayList itemSource)
    {
        // A null source clears the rows but leaves items and sourceItems as they were.
        removeAllViews();
        if(itemSource != null)
        {
            sourceItems = itemSource;
            items = new ArrayList();
            for(int i = 0; i < itemSource.size(); i++)
            {
                RoundListData roundListData = (RoundListData)itemSource.get(i);
                RoundListItem roundListItem = new RoundListItem(context);
                roundListItem.id = roundListData.id;
                roundListItem.textColor = roundListData.textColor;
                items.add(roundListItem);
                roundListItem.listener = listener;
                roundListItem.isFirst = i == 0;
                roundListItem.isLast = i == itemSource.size() - 1;
                String des = roundListData.description;
                int iconRes = roundListData.iconRes;
                boolean newFlag = roundListData.showNewFlag;
                roundListItem.hasNewFlag = newFlag;
                // Inflating with attachToRoot true returns the row itself, so contentView is the
                // row; only the table row takes clicks.
                if(roundListItem.contentView == null)
                {
                	roundListItem.contentView = ((LayoutInflater)roundListItem.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                			.inflate(R.layout.widgetview_round_listview_item, roundListItem, true);
                	roundListItem.tableRow = (TableRow)roundListItem.contentView.findViewById(R.id.widgetview_round_listview_item_tablerow);
                	roundListItem.bottomLine = (ImageView)roundListItem.contentView.findViewById(R.id.widgetview_round_listview_item_bottom_line);
                	roundListItem.desText = (TextView)roundListItem.contentView.findViewById(R.id.widgetview_round_listview_item_des_text);
                	roundListItem.iconView = (ImageView)roundListItem.contentView.findViewById(R.id.widgetview_round_listview_item_icon);
                	roundListItem.newFlagView = (ImageView)roundListItem.contentView.findViewById(R.id.widgetview_round_listview_item_new_flag);
                	roundListItem.tableRow.setOnClickListener(roundListItem.clickListener);
                }
								
              	roundListItem.desText.setText(des);
                
                // A null colour keeps the layout's own text colour.
                if(roundListItem.textColor != null)
                	roundListItem.desText.setTextColor(roundListItem.textColor);
								
                // Icons are shown only for a positive resource id; otherwise the icon's visibility
                // is left as the layout defines it.
                if(iconRes > 0)
                {
                	roundListItem.iconView.setImageResource(iconRes);
                	roundListItem.iconView.setVisibility(View.VISIBLE);
                }
                
		              if(newFlag)
		              	roundListItem.newFlagView.setVisibility(View.VISIBLE);
		              else
		              	roundListItem.newFlagView.setVisibility(View.GONE);
                
                
                // Unless middleStyle is set, backgrounds follow position: a single row gets the
                // fully rounded background, and three rows get top, middle and bottom shapes. The
                // last row hides its bottom line, whether it is alone or not. With middleStyle
                // set, every row uses the middle shape and keeps its bottom line.
                if(!roundListItem.middleStyle)
                	if(roundListItem.isFirst)
                	{
                		if(!roundListItem.isLast)
                		{
											roundListItem.tableRow.setBackgroundResource(R.drawable.rounded_view_top_bg);
                		}
                		else
                		{
                  		roundListItem.tableRow.setBackgroundResource(R.drawable.rounded_edittext_bg);
              				roundListItem.bottomLine.setVisibility(View.GONE);
    								}
                	} else
                	if(roundListItem.isLast)
                	{
										roundListItem.tableRow.setBackgroundResource(R.drawable.rounded_view_down_bg);
              					roundListItem.bottomLine.setVisibility(View.GONE);
                	} else
                	{
										roundListItem.tableRow.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
                	}
                else
    							roundListItem.tableRow.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
                addView(roundListItem, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

        }
    }


}
