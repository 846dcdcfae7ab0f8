/*
 * Builds a vertical list of payment options from PayType objects, with one header row per option
 * whose label and icon are chosen by the type code. Types 4 to 7 also get a collapsible panel with
 * a number field, a password field and a submit button, and their header clicks go to an
 * ExpandListener. Every other type's header click goes to a SelectListener, and the header carries
 * the list index. Each input field gets a PayInputWatcher and a length filter, and its tip label
 * shows the typed length against the type's limit. collapseAll closes every panel and shakeInput
 * shakes a field.
 */
package com.dalnenor.voip.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.packet.R;

import java.util.ArrayList;

import unnamed.ExpandListener;
import unnamed.SelectListener;
import unnamed.PayTypeSubmitListener;
import unnamed.PayInputWatcher;
import unnamed.PayType;
import unnamed.ActionListener;
import unnamed.ResourceText;
import unnamed.ErrorLogger;
import unnamed.InputWatcher;
import unnamed.PhoneNumberUtil;
import unnamed.DimenUtil;

public class PayTypeSelectList extends LinearLayout {

    public ActionListener listener;
    public boolean expandable;
    /**
     * Panels whose type code equals this value start open; it must be set before setPayTypes to
     * take effect.
     */
    public int defaultType;
    /**
     * The list given to the last non-null setPayTypes call; the indexes used by getPayType and the
     * listeners refer to it.
     */
    ArrayList payTypes;
    /**
     * Created on first need and reused across rows.
     */
    LayoutInflater inflater;
    public Context context;
    
    public PayTypeSelectList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listener = null;
        expandable = false;
        payTypes = null;
        inflater = null;
        this.context = context;
    }

    /**
     * Picks the password for a password field and the card number otherwise, so the label reads
     * the value matching isPwd.
     */
    public static String getInputValue(PayType payType, boolean isPwd)
    {
        return isPwd ? payType.password : payType.cardNumber;
    }

    /**
     * Wires one input of the panel at index: sets its tip label, attaches a PayInputWatcher that
     * knows the index, the field kind and the tip view, and caps the typed length. The cap uses
     * the length getter with true, while the label's limit uses it with false.
     */
    private void bindInputField(int index, EditText editText, TextView tipView, ImageButton imgBtn, boolean isPwd)
    {
    	
        PayType payType = getPayType(index);
        setPayTypeLabel(tipView, payType, isPwd);
        InputWatcher inputWatcher = new PayInputWatcher(this, editText, imgBtn);
        inputWatcher.index = index;
        inputWatcher.isPassword = isPwd;
        inputWatcher.setTipView(tipView);
        editText.addTextChangedListener(inputWatcher);
        if(isPwd)
        	editText.setFilters(new InputFilter[]{new android.text.InputFilter.LengthFilter(payType.getPasswordLength(true))});
        else 
        	editText.setFilters(new InputFilter[]{new android.text.InputFilter.LengthFilter(payType.getNumberLength(true))});
    }

    /**
     * Builds a tip such as "Card(8/16)": the type's input name for this field kind, then the
     * current length and the limit in brackets. Types outside 4 to 7 get an empty name, giving
     * just "(8/16)".
     */
    public static void setPayTypeLabel(TextView tipView, PayType payType, boolean isPwd)
    {
        String head = "";
        String typeString = "";
        String tail = "";
        switch(payType.type)
        {
        case 4:
            if(isPwd)
                typeString = ResourceText.getString(R.string.pay_type_shengzhouxing_pin);
            else
                typeString = ResourceText.getString(R.string.pay_type_shengzhouxing_num);
            break;

        case 5:
            if(isPwd)
                typeString = ResourceText.getString(R.string.pay_type_liantong_pin);
            else
                typeString = ResourceText.getString(R.string.pay_type_liantong_num);
            break;

        case 6:
            if(isPwd)
                typeString = ResourceText.getString(R.string.pay_type_tel_pin);
            else
                typeString = ResourceText.getString(R.string.pay_type_tel_num);
            break;

        case 7:
            // OEM id 10000 selects the alternate set of strings.
            if(PhoneNumberUtil.getOemId() == 10000)
            {
                if(isPwd)
                    typeString = ResourceText.getString(R.string.pay_type_oem_4g_pin);
                else
                    typeString = ResourceText.getString(R.string.pay_type_oem_4g_num);
            } else
            if(isPwd)
                typeString = ResourceText.getString(R.string.pay_type_uhuacall_pin);
            else
                typeString = ResourceText.getString(R.string.pay_type_uhuacall_num);
            break;

        default:
            break;
        }
        head = (new StringBuilder()).append(typeString).append("(").toString();
        String inputValue = getInputValue(payType, isPwd);
        // Dashes are not counted, so a stored value "1234-5678" counts as 8 characters.
        inputValue = inputValue.replace("-", "");
        int inputLength = inputValue.length();
        int availableLength = 0;
        if(isPwd)
            availableLength = payType.getPasswordLength(false);
        else
            availableLength = payType.getNumberLength(false);
        String inputInfo = (new StringBuilder()).append(inputLength).append("/").append(availableLength).toString();
        tail = (new StringBuilder()).append(inputInfo).append(")").toString();
        String label = (new StringBuilder()).append(head).append(tail).toString();
        SpannableString text = new SpannableString(label);
        try
        {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            // The red span starts after the opening bracket and stops 4 characters before the end.
            // With head "Card(" (5 chars) and tail "8/16)" (5 chars) it covers [5, 6), just the
            // digit 8. Any exception here is logged and the label is still set, without colour.
            text.setSpan(span, head.length(), (head.length() + tail.length()) - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        catch(Exception e)
        {
            ErrorLogger.log(e);
        }
        tipView.setText(text);
    }

    /**
     * Counts 0 when no list has been set.
     */
    private int getPayTypeCount()
    {
        int payTypeCount = 0;
        if(payTypes != null)
            payTypeCount = payTypes.size();
        return payTypeCount;
    }

    /**
     * Returns null instead of throwing when the list is unset or index is out of range.
     */
    public final PayType getPayType(int index)
    {
        PayType payType = null;
        if(getPayTypeCount() > 0 && index >= 0 && index < payTypes.size())
            payType = (PayType)payTypes.get(index);
        return payType;
    }

    /**
     * Hides every child panel and resets its arrow. Assumes every child was
     * inflated from the group layout.
     */
    public final void collapseAll()
    {
        for(int i = 0; i < getChildCount(); i++)
        {
            getChildAt(i).findViewById(R.id.widgetview_paymodel_item_child_laout).setVisibility(View.GONE);
            ((ImageView)getChildAt(i).findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(R.drawable.ui_button_arrow_bg);
        }

    }

    public final void shakeInput(EditText editText)
    {
        // CycleInterpolator(5) replaces the loaded interpolator, so the animation swings back and
        // forth five times over its duration.
        Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.view_viber);
        shakeAnim.setInterpolator(new CycleInterpolator(5F));
        editText.startAnimation(shakeAnim);
    }

    public final void setPayTypes(ArrayList types)
    {
        // Old rows are removed even when types is null; in that case payTypes keeps the previous
        // list, so getPayType still answers from it.
        removeAllViews();
        setOrientation(android.widget.LinearLayout.VERTICAL);
        if(types != null)
        {
            payTypes = types;
            for(int index = 0; index < getPayTypeCount(); index++)
            {
                PayType payType = (PayType)payTypes.get(index);
                if(inflater == null)
                    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the row's layout params come from the addView
                // below.
                View view = inflater.inflate(R.layout.widgetview_paymodel_item_group, null, false);
                LinearLayout layoutHead = (LinearLayout)view.findViewById(R.id.widgetview_paymodel_item_group_layout);
                TextView tipView = (TextView)layoutHead.findViewById(R.id.widgetview_paymodel_item_group_text);
                String payTypeLabel = "";
                // Codes 2 to 8 pick a label and any other code leaves it empty. Code 7 uses the
                // same OEM id test as setPayTypeLabel.
                switch(payType.type)
                {
                case 2:
                    payTypeLabel = ResourceText.getString(R.string.money_paytype_alipay);
                    break;
                case 3:
                    payTypeLabel = ResourceText.getString(R.string.money_paytype_blandcom);
                    break;
                case 4:
                    payTypeLabel = ResourceText.getString(R.string.money_paytype_shenzhouxing);
                    break;
                case 5:
                    payTypeLabel = ResourceText.getString(R.string.money_paytype_liantong);
                    break;
                case 6:
                    payTypeLabel = ResourceText.getString(R.string.money_paytype_tel);
                    break;                    
                case 7:
                    if(PhoneNumberUtil.getOemId() == 10000)
                        payTypeLabel = ResourceText.getString(R.string.money_paytype_oem_4g);
                    else
                        payTypeLabel = ResourceText.getString(R.string.money_paytype_uhuacall);
                    break;
                case 8:
                    payTypeLabel = ResourceText.getString(R.string.money_paytype_weixin);
                    break;
                default:
                    break;
                }
                tipView.setText(payTypeLabel);
                ImageView imageView = (ImageView)layoutHead.findViewById(R.id.widgetview_paymodel_item_group_icon);
                int imgRes = 0;
                // The icon for code 7 does not depend on the OEM id; unknown codes pass 0.
                switch(payType.type)
                {
                case 2:
                    imgRes = R.drawable.money_paytype_ico_alipay;
                    break;

                case 3:
                    imgRes = R.drawable.money_paytype_ico_blandcom;
                    break;

                case 4: 
                    imgRes = R.drawable.money_paytype_ico_shenzhouxing;
	                break;

                case 5:                    
                	imgRes = R.drawable.money_paytype_ico_liantong;
                	break;
                	
                case 6:
                	imgRes = R.drawable.money_paytype_ico_tel;
                	break;

                case 7:
                	imgRes = R.drawable.money_paytype_ico_uhuacall;
	                break;         

                case 8:
                	imgRes = R.drawable.money_paytype_ico_weixin;
	                break;

                default:
                    imgRes = 0;
	                break;
                }
                imageView.setImageResource(imgRes);
                // TableLayout.LayoutParams is a LinearLayout.LayoutParams, so this layout accepts it.
                addView(view, new android.widget.TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Only these four types get a panel with inputs. The header's tag is the panel
                // itself, and header clicks go to ExpandListener.
                if(payType.type == 4 || payType.type == 5 
                   || payType.type == 6  || payType.type == 7)
                {
                    LinearLayout childLayout = (LinearLayout)view.findViewById(R.id.widgetview_paymodel_item_child_laout);
                    if(inflater == null)
                        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.widgetview_paymodel_item_child, null, false);
                    ImageButton imageButtonNum = (ImageButton)v.findViewById(R.id.widgetview_paymodel_item_num_input_chooseimg);
                    ImageButton imageButtonPwd = (ImageButton)v.findViewById(R.id.widgetview_paymodel_item_pwd_input_chooseimg);
                    TextView numTip = (TextView)v.findViewById(R.id.widgetview_paymodel_item_num_tip);
                    TextView pwdTip = (TextView)v.findViewById(R.id.widgetview_paymodel_item_pwd_tip);
                    EditText numEdit = (EditText)v.findViewById(R.id.widgetview_paymodel_item_num_inpu);
                    EditText pwdEdit = (EditText)v.findViewById(R.id.widgetview_paymodel_item_pwd_input);
                    Button submitButton = (Button)v.findViewById(R.id.widgetview_paymodel_item_submit);
                    bindInputField(index, numEdit, numTip, imageButtonNum, false);
                    bindInputField(index, pwdEdit, pwdTip, imageButtonPwd, true);
                    // One listener serves both picker buttons and the submit button and holds both
                    // fields of this panel; the submit button's tag carries the list index.
                    PayTypeSubmitListener payTypeSubmitListener = new PayTypeSubmitListener(this, numEdit, pwdEdit);
                    imageButtonNum.setOnClickListener(payTypeSubmitListener);
                    imageButtonPwd.setOnClickListener(payTypeSubmitListener);
                    submitButton.setTag(Integer.valueOf(index));
                    submitButton.setOnClickListener(payTypeSubmitListener);
                    if(v != null)
                        childLayout.addView(v, DimenUtil.layoutParams);
                    layoutHead.setTag(childLayout);
                    // The offer's default card type starts with its panel open.
                    childLayout.setVisibility(payType.type == defaultType ? View.VISIBLE : View.GONE);
                    layoutHead.setOnClickListener(new ExpandListener(this));
                    
                } else
                {
                    // Types without a panel tag their header with the boxed index and pass header
                    // clicks to a SelectListener given this list.
                    layoutHead.setTag(Integer.valueOf(index));
                    layoutHead.setOnClickListener(new SelectListener(this));
                }
            }

        }
    }


}
