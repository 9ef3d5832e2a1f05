/*
 * Opens the category tab through CategoryFragmentTest, so the category tree is loaded from a
 * ShopServer on port 80, then builds CategoryDaShenActivity and checks that its list shows the two
 * catalog names of that tree. The server is started in the test and stopped in finally, even when
 * an assertion fails.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.fragment.CategoryFragmentTest;
import com.zenlalio.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's catalog screen lists the catalogs of the category tree the tab loaded. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDaShenActivityTest {

    @Test
    public void listsLoadedCatalogs() throws Exception {
        ShopServer server = new ShopServer(80).start();
        try {
            CategoryFragmentTest.openCategoryTab();
            CategoryDaShenActivity a = Robolectric.buildActivity(CategoryDaShenActivity.class).setup().get();
            // A short settle so the list is drawn before its texts are read.
            Start.settle(300);
            assertEquals("[手机, 配件]", Start.texts(a.findViewById(R.id.submenu_classify_dashen_listview)).toString());
        } finally {
            server.stop();
        }
    }
}
