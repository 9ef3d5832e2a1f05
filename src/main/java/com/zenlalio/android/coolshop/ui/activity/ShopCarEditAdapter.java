/*
 * Builds the rows of the cart edit list, which always has twelve rows. It inflates the cart item
 * layout, keeping a view holder in each row's tag. For every row it shows the delete button, hides
 * the change button and attaches a DeleteClickListener for that position. No cart data is shown:
 * the text views are looked up but never filled.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;

public final class ShopCarEditAdapter extends BaseAdapter {
    
    ShopCarEditActivity activity;

    public ShopCarEditAdapter(ShopCarEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count is fixed at twelve whatever the data.
        return 12;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EditViewHolder holder;
        final View eachLayout;

        if (convertView == null) {
            eachLayout = LayoutInflater.from(activity).inflate(R.layout.shop_car_list_item, null);
            holder = new EditViewHolder();
            holder.icon = (ImageView) eachLayout.findViewById(R.id.imageView);
            holder.name = (TextView) eachLayout.findViewById(R.id.goodName);
            holder.color = (TextView) eachLayout.findViewById(R.id.goodColor);
            holder.price = (TextView) eachLayout.findViewById(R.id.goodPrice);
            holder.quantity = (TextView) eachLayout.findViewById(R.id.goodNums);
            holder.name = (TextView) eachLayout.findViewById(R.id.goodName);
            holder.total = (TextView) eachLayout.findViewById(R.id.goodMoney);
            holder.changeButton = (Button) eachLayout.findViewById(R.id.btnChange);
            holder.deleteButton = (Button) eachLayout.findViewById(R.id.btnDelet);

            eachLayout.setTag(holder);
        } else {
            eachLayout = convertView;
            holder = (EditViewHolder)eachLayout.getTag();
        }
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.changeButton.setVisibility(View.GONE);
        // A new listener is made on each getView call, so a recycled row's delete button always
        // carries the position that row now shows.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        return eachLayout;
    }
    
    /**
     * Holds the views found once per inflated row. getView uses only the two buttons.
     */
    static final class EditViewHolder {
        ImageView icon;
        TextView name;
        TextView color;
        TextView price;
        TextView quantity;
        TextView total;
        Button changeButton;
        Button deleteButton;
    }
}
