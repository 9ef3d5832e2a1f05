/*
 * Feeds the shopping-cart ListView from a cart object and a promotion object passed to setData.
 * Cart items come first, then one fixed shipping-tip row, then one row per promotion child.
 * getItemViewType turns a position into one of three row types, and getView inflates and binds the
 * matching layout, reusing a ViewHolder kept in the view's tag. Row controls get listener objects
 * built with this adapter and are tagged with their row position. While binding cart items,
 * getView also records in bugSafeTypes which protection service each position already has; setData
 * replaces both sources and clears that map.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * 购物车列表里的ListView数据适配器
 * 
 * @ClassName ShopCarAdapter
 *
 */
@SuppressLint("NewApi")
public class ShopCarAdapter extends BaseAdapter {

    /**
     * Callbacks for cart actions, each keyed by an int item id; in this adapter the instance is
     * only stored by setListener.
     */
    public interface CartActionListener {
        void onQuantityChange(int itemId, int change);

        void onItemDelete(int itemId);

        void onCheckChange(int itemId, int selected);

        void onItemSelect(int itemId);

        void onBugSafeChoose(int itemId, String safe);
    }

    CartActionListener listener;

    Context context;
    /**
     * Source of the cart-item rows; while it or its item list is null, the list shows no rows at
     * all.
     */
    CarGoodsMBO.CartJson cartJson;
    /**
     * Source of the promotion rows after the tip row; getCount calls getChildren on it whenever
     * the cart has an item list, so it has to be non-null then.
     */
    private CarGoodsMBO.JjgJson jjgJson;

    private Set<String> selectedIds = new HashSet<String>();
    /**
     * Maps a row position to "sxb" or "spb" when getView binds an item whose service is already
     * chosen; keys are positions, not item ids, and entries stay until the next setData.
     */
    @SuppressLint("NewApi")
    ArrayMap<Integer, String> bugSafeTypes = new ArrayMap<Integer, String>(); // 标记成员保服务类型
    private boolean editing = false;
    private DisplayImageOptions imageOptions;

    /**
     * Row type values run from 1 to 3, which lies inside the 0..3 range that getViewTypeCount's
     * value of 4 allows.
     */
    private final int TYPE_GOODS = 1; // 普通商品处理
    private final int TYPE_TEXT = 2; // 运费提示
    private final int TYPE_JJG = 3; // 促销订单

    public ShopCarAdapter(Context context) {
        super();
        // The same placeholder shows while loading, for an empty URL and on failure; bitmaps are
        // decoded as RGB_565 and cached on disk only, not in memory.
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_preload4)
                .showImageForEmptyUri(R.drawable.ic_preload4)
                .showImageOnFail(R.drawable.ic_preload4)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
                .cacheOnDisk(true).build();
        this.context = context;
    }

    /**
     * Drops the service marks recorded for old positions along with the old data; it does not
     * itself refresh the list.
     */
    public final void setData(CarGoodsMBO.CartJson cartJson,
            CarGoodsMBO.JjgJson jjgJson) {
        this.cartJson = cartJson;
        this.jjgJson = jjgJson;
        this.bugSafeTypes.clear();
    }

    public final void setListener(CartActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Rows are items, then one tip row, then promotion children: 3 items and 2 children give 3
        // + 1 + 2 = 6 rows, and with no children only the tip row is added to the items.
        if (cartJson == null || cartJson.getItems() == null) {
            return 0;
        } else if (jjgJson.getChildren() == null) {
            return cartJson.getItems().size() + 1;
        } else {
            return cartJson.getItems().size() + jjgJson.getChildren().size()
                    + 1;
        }

    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself; getView reads the row data from cartJson and jjgJson
        // instead.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 返回item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // With n cart items, positions 0..n-1 are goods, position n is the tip text, and anything
        // above n is a promotion child; for n = 3, position 3 is text and 4 is the first child.
        return (position <= cartJson.getItems().size() - 1) ? TYPE_GOODS
                : ((position > cartJson.getItems().size() - 1
                        && position <= cartJson.getItems().size()) ? TYPE_TEXT
                : TYPE_JJG);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        // Recycled views are pooled by view type, so a convertView reaching each case was inflated
        // from that case's layout and carries a holder with that layout's fields filled.
        switch (type) {
        case TYPE_GOODS:
            ViewHolder holder = null;
            CarGoodsMBO.CartJson.Items item = cartJson.getItems()
                    .get(position);
            // On first use the layout is inflated without a parent and every child is looked up
            // once, then kept in the tag so later binds skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.shopcar_list_item, null);
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imageView);
                holder.safeLayout = (RelativeLayout) convertView
                        .findViewById(R.id.safe_layout); // 保护布局
                holder.goodName = (TextView) convertView
                        .findViewById(R.id.goodname);
                holder.goodPrice = (TextView) convertView
                        .findViewById(R.id.goodprice);
                holder.jjgIcon = (ImageView) convertView
                        .findViewById(R.id.isjjg);
                holder.goodTotal = (TextView) convertView
                        .findViewById(R.id.goodtotal);
                holder.numText = (TextView) convertView
                        .findViewById(R.id.tv_Num);
                holder.deleteButton = (ImageButton) convertView
                        .findViewById(R.id.btnDelete);
                holder.plusButton = (Button) convertView
                        .findViewById(R.id.btnPlus);
                holder.minusButton = (Button) convertView
                        .findViewById(R.id.btnMinus);
                holder.bugSafeButton = (Button) convertView
                        .findViewById(R.id.btn_bug_safe);
                holder.toBugLayout = (RelativeLayout) convertView
                        .findViewById(R.id.to_bug_layout);
                holder.haveSafeLayout = (RelativeLayout) convertView
                        .findViewById(R.id.have_safe_layout);
                holder.toBugTxt = (TextView) convertView
                        .findViewById(R.id.to_bug_txt);
                holder.toHaveTxt = (TextView) convertView
                        .findViewById(R.id.to_have_txt);
                holder.toHaveNum = (TextView) convertView
                        .findViewById(R.id.to_have_num);
                holder.safeDeleteButton = (ImageButton) convertView
                        .findViewById(R.id.btn_safe_delete);
                holder.validText = (TextView) convertView
                        .findViewById(R.id.isvalid);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Visibility is reset on every bind, because a recycled view may still show another
            // item's icon, validity text or hidden delete button.
            holder.jjgIcon.setVisibility(View.INVISIBLE);
            holder.validText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            
         // delete 删除
            holder.deleteButton.setOnClickListener(new ItemRemoveClickListener(this));
            // +
            holder.plusButton.setOnClickListener(new QuantityIncreaseListener(this, item));
            // -
            holder.minusButton.setOnClickListener(new QuantityDecreaseListener(this, item));
            // 加入购物车选择保服务
            holder.bugSafeButton.setOnClickListener(new ItemOptionClickListener(this));
            // 收起保服务
            holder.safeDeleteButton.setOnClickListener(new ItemRemarkClickListener(this));

            // Each control is re-tagged with the current position on every bind, because the view
            // may come from a different row.
            holder.deleteButton.setTag(position);
            holder.plusButton.setTag(position);
            holder.minusButton.setTag(position);
            holder.bugSafeButton.setTag(position);
            holder.safeDeleteButton.setTag(position);
            holder.goodName.setText(item.getName());
            // Prices use two decimals: a price of 12.5 with quantity 3 shows 12.50 per unit and
            // 37.50 as the total.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
			holder.goodPrice.setText(context.getString(R.string.price)
					+ decimalFormat.format(item.getPrice())
					+ context.getResources().getString(R.string.unit_rmb));
			holder.goodTotal.setText(context.getString(R.string.sale_price)
					+ decimalFormat.format(item.getPrice() * item.getQuantity())
					+ context.getResources().getString(R.string.unit_rmb));
            holder.numText.setText(item.getQuantity() + "");
            // Loads the thumbnail asynchronously into the reused ImageView, using the placeholder
            // options set up in the constructor.
            ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.imageView, imageOptions);

            // 是否有效
            if (item.isValid()) {
                holder.validText.setVisibility(View.INVISIBLE);
            } else {
                holder.validText.setVisibility(View.VISIBLE);
            }
            
            // The service area starts hidden and only the branches below show it; JJG and GIFT
            // items break out of the switch before reaching them, so those items never show it.
            holder.safeLayout.setVisibility(View.GONE); // 保服务布局
            // 是凑单类型商品刷新
            if (item.getType().equals("JJG")) {
                holder.jjgIcon.setImageResource(R.drawable.bg_jjg);
                holder.jjgIcon.setVisibility(View.VISIBLE);
                break;
            } else if (item.getType().equals("GIFT")) {
                holder.jjgIcon.setImageResource(R.drawable.bg_gift);
                holder.jjgIcon.setVisibility(View.VISIBLE);
                // 设置+-数量键不可点击
                holder.plusButton.setClickable(false);
                // A gift's quantity can't be changed and the gift can't be deleted, so both count
                // buttons stop reacting and the delete button is hidden.
                holder.minusButton.setClickable(false);
                holder.validText.setVisibility(View.INVISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);// 赠品不能删除
                break;
            } else if (item.getType().equals("MJ")){
                holder.jjgIcon.setImageResource(R.drawable.bg_mj);
                holder.jjgIcon.setVisibility(View.VISIBLE);
            }

            // Service states arrive as the strings "1", "0" or "-1" in spbMsg and sxbMsg. This
            // branch covers items whose spb state isn't "1". When both are "1", none of the
            // branches run and the area stays hidden.
            if (!item.getSpbMsg().equals("1")){
                if (item.getSxbMsg().equals("1")){
                    // sxb is already chosen: the position is recorded and the chosen-service
                    // layout shows name, price and the item quantity instead of the buy button.
                    bugSafeTypes.put(position, "sxb");
                    holder.safeLayout.setVisibility(View.VISIBLE); // 保服务布局
                    holder.toBugLayout.setVisibility(View.GONE); // 选保服务布局
                    holder.haveSafeLayout.setVisibility(View.VISIBLE);// 保服务已选布局
                    holder.toHaveTxt.setText(item.getSxbName() + item.getSxbPrice());
                    holder.toHaveNum.setText("x"+item.getQuantity());
                } else if (item.getSxbMsg().equals("0")){
                    holder.safeLayout.setVisibility(View.VISIBLE); // 保服务布局
                    // Offer to buy: the button text wraps a price in two resource strings, using
                    // the spb price unless it is the string "0". For example, spbPrice "0" with
                    // sxbPrice "19" shows 19.
                    holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSxbPrice() + context.getString(R.string.bug_safe_txt2));
                    holder.haveSafeLayout.setVisibility(View.GONE); // 保服务已选布局
                    holder.toBugLayout.setVisibility(View.VISIBLE); // 选保服务布局
                    if (!item.getSpbPrice().equals("0")){
                        holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                    } else{
                        holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSxbPrice() + context.getString(R.string.bug_safe_txt2));
                    }
                } else if (item.getSxbMsg().equals("-1")){
                    // When sxb is unavailable ("-1"), the offer appears only if spb is "0"; any
                    // other spb value leaves the area hidden.
                    if (item.getSpbMsg().equals("0")){
                        holder.safeLayout.setVisibility(View.VISIBLE); // 保服务布局
                        holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSxbPrice() + context.getString(R.string.bug_safe_txt2));
                        holder.haveSafeLayout.setVisibility(View.GONE);  // 保服务已选布局
                        holder.toBugLayout.setVisibility(View.VISIBLE); // 选保服务布局
                        if (!item.getSpbPrice().equals("0")){
                            holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                        } else{
                            holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSxbPrice() + context.getString(R.string.bug_safe_txt2));
                        }
                    }
                }
            } else if (!item.getSxbMsg().equals("1")) {
                    if (item.getSpbMsg().equals("0")){
                        holder.safeLayout.setVisibility(View.VISIBLE); // 保服务布局
                        holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                        holder.haveSafeLayout.setVisibility(View.GONE);  // 保服务已选布局
                        holder.toBugLayout.setVisibility(View.VISIBLE);  // 选保服务布局
                        if (!item.getSxbPrice().equals("0")){
                            holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                        } else{
                            holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                        }
                    } else if (item.getSpbMsg().equals("1")){
                        // spb is already chosen: "spb" is recorded for this position and its name,
                        // price and the item quantity are shown.
                        bugSafeTypes.put(position, "spb");
                        holder.safeLayout.setVisibility(View.VISIBLE); // 保服务布局
                        holder.toBugLayout.setVisibility(View.GONE);  // 选保服务布局
                        holder.haveSafeLayout.setVisibility(View.VISIBLE);   // 保服务已选布局
                        holder.toHaveTxt.setText(item.getSpbName() + item.getSpbPrice());
                        holder.toHaveNum.setText("x"+item.getQuantity());
                    }else if (item.getSpbMsg().equals("-1")){
                        if (item.getSxbMsg().equals("0")){
                            holder.safeLayout.setVisibility(View.VISIBLE); // 保服务布局
                            holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                            holder.haveSafeLayout.setVisibility(View.GONE);  // 保服务已选布局
                            holder.toBugLayout.setVisibility(View.VISIBLE);  // 选保服务布局
                            if (!item.getSxbPrice().equals("0")){
                                holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                            } else{
                                holder.bugSafeButton.setText(context.getString(R.string.bug_safe_txt) + item.getSpbPrice() + context.getString(R.string.bug_safe_txt2));
                            }
                        }
                    }
            }
            
            
            break;
        case TYPE_TEXT: // 运费提示文字布局
            ViewHolder textHolder = null;
            if (convertView == null) {
                textHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.shopcar_list_text_item, null);
                textHolder.yunfeiTipText = (TextView) convertView
                        .findViewById(R.id.yunfei_tip);
                convertView.setTag(textHolder);
            } else {
                textHolder = (ViewHolder) convertView.getTag();
            }
          
            // The tip row has no per-row data and always shows the same resource string.
            textHolder.yunfeiTipText.setText(context.getString(R.string.yunfei_tip));
            break;
        case TYPE_JJG: // 促销商品布局
            ViewHolder jjgHolder = null;
            // Promotion children are indexed past the items and the tip row, so with 3 items,
            // position 4 maps to child 0.
            CarGoodsMBO.JjgJson.children jjgItem = jjgJson.getChildren().get(
                    position - cartJson.getItems().size() - 1);
            if (convertView == null) {
                jjgHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.shopcar_list_jjg_item, null);
                jjgHolder.jjgItemLayout = (RelativeLayout) convertView
                        .findViewById(R.id.jjg_item_layout);
                jjgHolder.jjgCheckBox = (CheckBox) convertView
                        .findViewById(R.id.jjg_checkbox);
                jjgHolder.jjgName = (TextView) convertView
                        .findViewById(R.id.jjg_name);
                jjgHolder.jjgDetailButton = (ImageButton) convertView
                        .findViewById(R.id.jjg_detail);
                convertView.setTag(jjgHolder);
            } else {
                jjgHolder = (ViewHolder) convertView.getTag();
            }
            // The checkbox is unchecked on every bind, so a recycled promotion row never starts
            // out checked; after that it gets a fresh listener and its position tag.
            jjgHolder.jjgCheckBox.setChecked(false);
            jjgHolder.jjgCheckBox.setOnCheckedChangeListener(new GiftCheckedListener(this));
            jjgHolder.jjgCheckBox.setTag(position);
            // Shows "+", the child's price, a resource string and then the child's name.
            jjgHolder.jjgName.setText("+" + jjgItem.getPrice() + context.getString(R.string.jjg_get)
                    + jjgItem.getName());
            break;
        }
        return convertView;
    }

    /**
     * One holder class serves all three layouts; each row type fills only the fields of its own
     * layout and leaves the rest null.
     */
    static final class ViewHolder {
        RelativeLayout jjgItemLayout;
        CheckBox jjgCheckBox;
        ImageView jjgIcon;
        TextView jjgName;
        ImageButton jjgDetailButton;
        RelativeLayout safeLayout;
        RelativeLayout haveSafeLayout;
        RelativeLayout toBugLayout;
        ImageView imageView;
        TextView goodName;
        TextView goodPrice;
        TextView goodTotal;
        ImageButton deleteButton;
        Button plusButton;
        Button minusButton;
        TextView numText;
        Button bugSafeButton;
        TextView toBugTxt;
        TextView toHaveTxt;
        TextView toHaveNum;
        ImageButton safeDeleteButton;
        TextView validText;
        
        TextView yunfeiTipText;
    }

  

  
}
