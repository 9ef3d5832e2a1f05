/*
 * A product tile that inflates one of three item layouts, chosen by the compact and mostSmall
 * styleable attributes, and exposes its image, name and price views. In compact layouts setName
 * shortens the name by a byte-based count before showing it.
 */
package com.zenlalio.android.coolshop.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

public class HomeItem extends LinearLayout {
    public ImageView image;
    private TextView nameView;
    private TextView priceView;
    private TextView offView;
    private boolean compact = true;
    private boolean mostSmall = false;

    /**
     * This constructor inflates nothing, so the child view fields stay unset.
     */
    public HomeItem(Context context) {
        super(context);
    }

    public HomeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indices 0 and 1 are the first two attributes of the HomeItem styleable, defaulting to
        // compact and not most-small.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.HomeItem);
        compact = t.getBoolean(0, true);
        mostSmall = t.getBoolean(1, false);
        t.recycle();
        initLayout(context);
    }

    /**
     * Ignores attrs, so the defaults pick fragment_home_item.
     */
    public HomeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    //获取image
    public final ImageView getImage() {
        return image;
    }

    private void initLayout(Context context) {
        if (compact)
            if (mostSmall)
                LayoutInflater.from(context).inflate(R.layout.fragment_home_item_most_small, this, true);
            else
                LayoutInflater.from(context).inflate(R.layout.fragment_home_item, this, true);
        else
            LayoutInflater.from(context).inflate(R.layout.fragment_home_item_ver, this, true);

        image = (ImageView) findViewById(R.id.good_img);
        nameView = (TextView) findViewById(R.id.good_name);
        priceView = (TextView) findViewById(R.id.good_price);
        offView = (TextView) findViewById(R.id.good_off);
    }

    /**
     * Compact mode walks at most the first 12 bytes of the name in the platform default charset. A
     * negative byte that follows a counted byte is skipped, and the byte after it is counted, so
     * such a pair counts as one character. For pure ASCII, "Fresh apples today" gives len 12 and
     * shows "Fresh apples". len is then capped at the name's length before substring.
     */
    public final void setName(String name) {
        if(compact){
            int len = 0;
            boolean zh = false;
            byte[] b = name.getBytes();
            for(int i=0; i<12; i++){
                if(i == b.length)break;
                if(b[i]<0 && !zh){
                    zh = true;
                    continue;
                }
                len++;
                zh = false;
            }
            if(len > name.length())len = name.length();
            nameView.setText(name.substring(0,len));
        }else{
            nameView.setText(name);
        }
    }

    public final void setPrice(String price) {
        priceView.setText(price);
    }
}
