package com.zenlalio.android.coolshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.stub.PassportServer;
import com.zenlalio.android.coolshop.ui.activity.GuideActivity;
import com.zenlalio.stub.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command: runs the app from its launcher under Robolectric against the stand-in
 * shop server and the sign-in stand-in (PassportServer, so signing in works), follows each activity it
 * starts and prints what each screen shows. It starts the launcher twice, as a first run and as a
 * later one.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer(Integer.getInteger("shop.port", 80));
        server.start();
        PassportServer passport = new PassportServer(PassportServer.DEFAULT_PORT,
                Paths.get("stubs/server/passport-accounts.json")).start();
        try {
            run("first run");
            run("second run");
        } finally {
            server.stop();
            passport.stop();
        }
    }

    static void run(String name) throws Exception {
        System.out.println("===== " + name);
        for (Activity screen : follow(Robolectric.buildActivity(GuideActivity.class).setup().get(), 6)) {
            System.out.println("--- " + screen.getClass().getSimpleName());
            for (String text : texts(screen.getWindow().getDecorView())) {
                System.out.println("    " + text);
            }
        }
    }

    /** Follows the activities that each screen starts, the way a person would: waiting, and on the guide, pressing "go". */
    public static List<Activity> follow(Activity screen, int max) throws Exception {
        List<Activity> screens = new ArrayList<Activity>();
        while (screen != null && screens.size() < max) {
            settle(3000);
            screens.add(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null && screen instanceof GuideActivity) {
                ViewPager pager = (ViewPager) screen.findViewById(R.id.guidePages);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                settle(200);
                screen.findViewById(R.id.btn_go).performClick();
                settle(5000);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        return screens;
    }

    /** Lets the main looper run its timers and the answers of the background requests for the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The texts that a person sees on the screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
