/*
 * Turns cart results into screen state on the handler's thread. Message 0 shows either the
 * empty-cart view or the filled list. For a filled list it sets the shared UrlConfig.mode from the
 * cart quantity, inserts gift rows after their parent items, gives the cart and jjgData to the
 * adapter and writes the rounded total. Message 1 hides the content and resets the view. The
 * response handlers set activity.cartData first and then send the message, so message 0 depends on
 * that field already being filled.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;

import java.math.BigDecimal;
import java.util.List;

final class CartMessageHandler extends Handler {
    
    final ShopCarActivity activity;
    
    CartMessageHandler(ShopCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// handle successCartData
                activity.progressBar.setVisibility(View.INVISIBLE);
                // An empty cart gives the adapter null cart data and sets mode to zero. The break
                // skips the total, so the total view keeps its previous text.
                if (activity.cartData.getItems().size() == 0) {
                    activity.contentLayout2.setVisibility(View.INVISIBLE);
                    activity.cartAdapter.setData(null, activity.jjgData);
                    UrlConfig.mode = 0;
                    activity.resetCartView();
                    activity.cartAdapter.notifyDataSetChanged();
                    break;
                }

                activity.showCartView();
                activity.contentLayout2.setVisibility(View.VISIBLE);
                // An empty quantity string counts as zero. Any other value must parse as an int,
                // or parseInt throws.
                if (activity.cartData.getQuantity().equals("")) {
                    UrlConfig.mode = 0;
                } else {
                    UrlConfig.mode = Integer.parseInt(activity.cartData.getQuantity());
                }
                CarGoodsMBO.CartJson.Items.SecondItems giftItem = null;
                List<CarGoodsMBO.CartJson.Items.SecondItems> secondItems = null;
                int sizeSecondItems = 0;
                // The loop reads size() again on every pass, so rows inserted during the loop are
                // counted and visited.
                for (int i = 0; i < activity.cartData.getItems().size(); i++) {
                    secondItems = activity.cartData.getItems().get(i).getItems();
                    if (null != secondItems) {
                        sizeSecondItems = secondItems.size();
                        if (sizeSecondItems > 0) {
                            boolean add = true;
                            for (int j = 0; j < sizeSecondItems; j++) {
                                giftItem = secondItems.get(j);
                                if (giftItem.getType().equals("GIFT")) {
                                    // Each GIFT sub-item becomes a new top-level row at i + 1,
                                    // built with a trailing true flag. Example: parent P at index
                                    // 0 with gifts A and B, and item Q at index 1. A goes to index
                                    // 1 and i moves to 1. B then goes to index 2, giving P, A, B,
                                    // Q.
                                    activity.cartData.getItems().add(i + 1,
                                            activity.cartData.new Items(
                                                    giftItem.getName(),
                                                    giftItem.getImgUrl(),
                                                    giftItem.getPrice(),
                                                    giftItem.getType(),
                                                    giftItem.getQuantity(),
                                                    giftItem.getAmount(), true));
                                    // i moves forward only once per parent, after its first gift.
                                    // Later gifts of the same parent are therefore placed after
                                    // the earlier ones, keeping their order.
                                    if (add) {
                                        add = false;
                                        i++;
                                    }

                                }

                            }
                        }
                    }
                }

                activity.cartAdapter.setData(activity.cartData, activity.jjgData);
                activity.cartAdapter.notifyDataSetChanged();

                StringBuilder strTotal = new StringBuilder();
                // setScale(2, ROUND_HALF_UP) always gives two decimals. For example, 12.5 becomes
                // 12.50, 8 becomes 8.00 and 0.125 becomes 0.13.
                BigDecimal b = new BigDecimal(activity.cartData.getTotal()); 
                strTotal.append(activity.getString(R.string.total_price)).
                append(b.setScale(2, BigDecimal.ROUND_HALF_UP)).
                append(activity.getString(R.string.unit_rmb));

                SpannableString styledResults = new SpannableString(strTotal);
                activity.totalMoneyView.setText(styledResults);
                break;
            // CartSyncHandler sends message 1 when a reply can't be parsed or has no code. This
            // case clears mode and resets the view but leaves the adapter untouched.
            case 1:// handle unsuccessCartData
                activity.contentLayout2.setVisibility(View.INVISIBLE);
                UrlConfig.mode = 0;
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.resetCartView();
                break;
            default:
                break;
        }
    }
}
