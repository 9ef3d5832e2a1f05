/*
 * Builds the cart edit screen under Robolectric with no server running. It checks the size of the
 * row list, which buttons a row shows in edit mode, and the result code the finish button returns.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenlalio.android.coolshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's cart edit screen: its fixed list of rows with delete buttons, and "done". */
@RunWith(RobolectricTestRunner.class)
public class ShopCarEditActivityTest {

    @Test
    public void editListShowsDeleteRowsAndDoneCloses() {
        ShopCarEditActivity a = Robolectric.buildActivity(ShopCarEditActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.shopCarListView);
        assertEquals(12, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so these checks see the row's
        // initial button visibility.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnDelet).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnChange).getVisibility());

        Button done = (Button) a.findViewById(R.id.btnDefine);
        assertEquals("完成", done.getText().toString());
        // performClick calls the click listener directly, so the finishing state and the result
        // code of 1 can be checked without settling the looper.
        done.performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
    }
}
