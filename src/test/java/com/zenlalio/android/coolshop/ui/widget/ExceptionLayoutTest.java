/*
 * Inflates ExceptionLayout on a plain Application, so the app's own application class is never
 * created. The test checks that showBusyWithRefresh makes the panel visible with the network-busy
 * message and a refresh button.
 */
package com.zenlalio.android.coolshop.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;


import com.zenlalio.android.coolshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionLayoutTest {

    /** The panel inflates R.layout.exception_layout and finds its views by the numbers of the first commit's R. */
    @Test
    public void busyPanelShowsMessageAndRefreshButton() {
        Application app = RuntimeEnvironment.getApplication();
        ExceptionLayout panel = new ExceptionLayout(app);
        // The panel starts hidden, which shows that the call itself makes it visible.
        panel.setVisibility(View.GONE);

        panel.showBusyWithRefresh();

        assertEquals(View.VISIBLE, panel.getVisibility());
        // The message view is looked up by a raw id number rather than through R.
        TextView message = (TextView) panel.findViewById(2131296323); // R.id.exception_txt
        assertEquals(app.getString(R.string.network_busy), message.getText().toString());
        assertEquals(app.getString(R.string.refresh), panel.actionButton.getText().toString());
    }
}
