/*
 * Builds the pay screen for one goods offer. The offer arrives as JSON in the "info" extra and
 * drives the icon, the title with a grey subtitle, the content text, an optional link line and the
 * list of pay types. Selecting a type calls PayStateListener, which starts a request through one
 * of the RequestListener fields declared here. The busy flags here stop duplicate requests, and
 * replies are handed back to this view's handler. The constructor registers PayResultCallback for
 * activity results. The screen is set up in onCreate only when an account name exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.EntityActivity;
import com.dalnenor.voip.widget.layout.PayTypeSelectList;

import java.util.ArrayList;

/**
 * 支付商品信息界面
 *
 */
public final class PayTypeView extends PageView{
    PayTypeSelectList payTypeList;
    GoodsInfo goods;

    /**
     * PayStateListener uses each Boolean as both the lock object and the in-flight flag for its
     * request type.
     */
    Object payLibBusy = false;
    Object weixinBusy = false;
    Object listBusy = false;
    Object subitemBusy = false;

    /**
     * 商品图标
     */
    ImageView goodsIcon = null;
    /**
     * 商品名称
     */
    TextView goodsTitle = null;
    /**
     * 商品描述
     */
    TextView goodsContent = null;
    /**
     * 商品链接
     */
    TextView goodsContentLink = null;

    String extraInfo = null;
    /**
     * This listener is attached to payTypeList only after onCreate has parsed a valid offer.
     */
    public ActionListener payListener = new PayStateListener(this);

    /**
     * PayCheckCallback and PayResultCallback post messages 7 and 1 to this handler.
     */
    Handler handler = new PayHandler(this);

    RequestListener orderCallback = new OrderCallback(this);
    RequestListener libCreateCallback = new LibCreateCallback(this);
    RequestListener listCallback = new ListCallback(this);
    RequestListener cardTypeCallback = new CardTypeCallback(this);
    RequestListener cardSubitemCallback = new CardSubitemCallback(this);
    /**
     * 支付结果回调
     */
    RequestListener resultCallback = new PayResultCallback(this);

    /**
     * The constructor registers resultCallback with the activity, so payment results reach
     * PayResultCallback even before onCreate runs.
     */
    public PayTypeView(Context context, EntityActivity activity) {
        super(context, activity);
        setLayout(R.layout.ui_view_paytype_select);
        getActivity().setActivityResultListener(resultCallback);
    }

    @Override
    public final void onCreate() {
        // With an empty account name, no view is bound and no listener is attached, so the screen
        // stays inert.
        if (!StringUtil.isEmpty(PhoneNumberUtil.getAccountName())) {
            payTypeList = (PayTypeSelectList)findView(R.id.ui_view_paytype_select_playtype_list);
            goodsIcon = (ImageView)findView(R.id.ui_view_paytype_select_goods_ico);
            goodsTitle = (TextView)findView(R.id.ui_view_paytype_select_goods_title);
            goodsContent = (TextView)findView(R.id.ui_view_paytype_select_goods_content);
            goodsContentLink = (TextView)findView(R.id.ui_view_paytype_select_goods_content_link);
            TextView superTipView = (TextView) findView(R.id.ui_view_pay_money_super_tip);
            superTipView.setText(Html.fromHtml(ResourceText.getString(R.string.pay_select_money_super_tip)));
            boolean result = true;
            String goodsValue = getIntent().getStringExtra("info");
            goods = (GoodsInfo) MenuListenerHelper.fromJson(goodsValue, GoodsInfo.class);
            // A null parse or an id of 0 or below marks the result as failed, which later shows
            // the error toast.
            if (goods != null && goods.id > 0) {
                // payTypes is split on commas and parsed with a default of 0, and only positive
                // codes are kept. For example, "8,2,x,0" yields types 8 and 2.
                ArrayList<String> numList = StringUtil.split(goods.payTypes, ",");
                ArrayList<PayType> items = new ArrayList<>(numList.size());
                for (String num : numList) {
                    PayType item = new PayType();
                    item.type = StringUtil.parseInt(num, 0);
                    if (item.type > 0) {
                        if (item.type == 8) {
                            PhoneNumberUtil.getAccountName();
                            PhoneNumberUtil.getAccountName();
                        }
                        items.add(item);
                    }
                }
                // defaultType is set before setPayTypes so that the list has it when the items are
                // applied.
                payTypeList.defaultType = goods.defaultType;
                payTypeList.setPayTypes(items);

                // Falls back to summary when content is empty.
                if (StringUtil.isEmpty(goods.content)) {
                    goodsContent.setText(goods.summary);
                } else {
                    goodsContent.setText(goods.content);
                }

                if (StringUtil.isEmpty(goods.linkText)) {
                    goodsContentLink.setVisibility(View.GONE);
                } else {
                    SpannableStringBuilder sb = new SpannableStringBuilder(goods.linkText);
                    goodsContentLink.setText(sb);
                    boolean linked = false;
                    SpannableStringBuilder sbb = null;
                    SpannableString  spannableString = null;
                    //解析超链接对象
                    TextView view = goodsContentLink;
                    // The exact runtime class of the TextView's current text is compared, so a
                    // subclass matches none of these branches.
                    if (view.getText().getClass().equals(SpannableString.class)) {
                        spannableString = (SpannableString)view.getText();
                    } else if(view.getText().getClass().equals(SpannedString.class)) {
                        spannableString = new SpannableString(view.getText());
                    } else if(view.getText().getClass().equals(CharSequence.class)) {
                        spannableString = (SpannableString) Html.fromHtml(view.getText().toString());
                    } else if( view.getText().getClass().equals(SpannableStringBuilder.class)){
                        sbb = (SpannableStringBuilder)view.getText();
                        URLSpan[] urls = sbb.getSpans(0, sbb.length(),URLSpan.class);
                        if (urls != null && urls.length > 0) {
                            if (bindLinks(view)) {
                                view.setText(sbb);
                            }
                        }
                    }
                    // Tapping is enabled and the text is reset only when the spannable text holds
                    // at least one URLSpan.
                    if (spannableString != null) {

                        sbb = new SpannableStringBuilder();
                        URLSpan[] urls = spannableString.getSpans(0 , spannableString.length(), URLSpan.class);
                        if (urls != null && urls.length > 0) {
                            sbb = new SpannableStringBuilder(spannableString);
                            linked = bindLinks(view);
                        }
                        if (linked) {
                            view.setText(sbb);
                        }
                    }
                }

                goodsTitle.setText(formatTitle(goods.title, goods.subtitle));
                // When no local icon could be shown, the icon is requested. PayCheckCallback may
                // then post message 7 to the handler.
                if (!loadGoodsImage()) {
                    RequestBuilder imageRequest = new RequestBuilder();
                    imageRequest.setListener(new PayCheckCallback(this));
                    imageRequest.setCallback(new RequestCallback(goods.icon));
                    imageRequest.execute();
                }
            } else {
                result = false;
            }

            // The back button and the pay-type listener are wired only when the offer parsed, so a
            // bad offer shows the toast and the list ignores taps.
            if (!result) {
                Toast.makeText(getActivity(), ResourceText.getString(R.string.pay_goods_red_error), Toast.LENGTH_SHORT).show();
            } else {
                payTypeList.listener = payListener;
                findView(R.id.view_title_back_button).setOnClickListener(new CloseClickListener(getActivity()));
            }
        }
    }

    @Override
    public final void onPause() {
    }

    /**
     * The link text's URLSpans open their addresses once the view handles link taps.
     */
    static boolean bindLinks(TextView view) {
        // Installs LinkMovementMethod so that taps reach the URLSpans. This always returns true,
        // so callers always reset the text.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    /**
     * The offer's title, then its subtitle in grey.
     */
    static CharSequence formatTitle(String title, String subtitle) {
        // For example, "Gold" and "1 month" give start 5 and a final length of 12. Only "1 month"
        // is grey, and the joining space is not.
        SpannableStringBuilder sb = new SpannableStringBuilder(title);
        if (!StringUtil.isEmpty(subtitle)) {
            int start = sb.length() + 1;
            sb.append(' ').append(subtitle);
            sb.setSpan(new ForegroundColorSpan(Color.GRAY), start, sb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * 获取商品的图标信息
     * @return true有图标，false则无图标信息
     */
    final boolean loadGoodsImage() {
        // The icon's file name is resolved to a USER image path. A missing path or a failed decode
        // falls back to the default drawable but still returns false, so onCreate requests the
        // icon. Only a decoded bitmap returns true.
        boolean result = false;
        String filename = ImagePathUtils.getFileName(goods.icon);
        String file = ImagePathUtils.getFilePath(ImageOwnerType.USER, ImageKind.Image, filename, true);
        if (file != null) {
            Bitmap bitmap = BitmapLoader.decode(file, null);
            if (bitmap != null) {
                 goodsIcon.setImageBitmap(bitmap);
                 result = true;
            } else {
                 goodsIcon.setImageResource(R.drawable.user_money_default_image);
            }
        } else {
            goodsIcon.setImageResource(R.drawable.user_money_default_image);
        }
        return result;
    }
}
