/*
 * On first run, shows a three-page swipeable introduction with one indicator dot per page; on any
 * later run, goes straight to LoadingBeforeStartActivity and closes. The first-run flag comes from
 * the "appInfo" preferences and defaults to true. The inner GuidePagerAdapter and
 * GuidePageChangeListener share the activity's pageViews, indicators and lastPage. When the last
 * page is first built, a DrawLineView and a go button are attached to it. When the DrawLineView
 * reports through onFinish, the activity opens TabMainActivity, clears the first-run flag and
 * finishes. Bitmaps are decoded at reduced size, and onDestroy drops the page and bitmap lists.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.DrawLineView;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GuideActivity extends Activity implements DrawLineView.DrawListener {

    /**
     * Weak references to each decoded guide bitmap, emptied and released in onDestroy.
     */
    private ArrayList<WeakReference<Bitmap>> bitmapRefs = new ArrayList<WeakReference<Bitmap>>();
    private ViewGroup guideRoot;
    private Resources resources;
    private ViewPager pager;
    private ArrayList<View> pageViews;

    private ImageView[] indicators;
    private ImageView indicator;
    private ViewGroup indicatorGroup;
    private FrameLayout buttonLayout;
    /**
     * Attached to the last page's go button the first time the adapter builds page index 2.
     */
    private View.OnClickListener goClickListener = new GuideHighlightClickListener(this);
    private View lastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays true when the preferences cannot be read, so the guide is shown.
        boolean firstRun = true;
        if (this != null) {
            SharedPreferences prefs = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
            if (prefs != null) {
                firstRun = prefs.getBoolean("isFirstRun", true);
            }
        }
        if (firstRun) {
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        // Screen size is saved in ShopApplication statics before any layout is built.
	        ShopApplication.screenWidth = dm.widthPixels;
	        ShopApplication.screenHeight = dm.heightPixels;
            // Has to be set before the first loadBitmap call, which uses it to build the resource
            // URI.
            this.resources = this.getResources();
            LayoutInflater inflater = getLayoutInflater();
            this.pageViews = new ArrayList<View>();
            ImageView img1 = new ImageView(this);
            ImageView img2 = new ImageView(this);

            img1.setImageBitmap(this.loadBitmap(R.drawable.v1));
            img2.setImageBitmap(this.loadBitmap(R.drawable.v2));
            // The third page is a full layout, not a bare image, because it also holds the button
            // area and later the DrawLineView.
            this.lastPage = inflater.inflate(R.layout.viewpager_page3, null);
            this.buttonLayout = (FrameLayout) lastPage.findViewById(R.id.btn_layout);
            ImageView img3 = (ImageView) lastPage.findViewById(R.id.v3_image);
            img3.setImageBitmap(this.loadBitmap(R.drawable.v3));

            // This order sets the page indexes; index 2 must stay the last page, because the
            // adapter and the indicators depend on it.
            this.pageViews.add(img1);
            this.pageViews.add(img2);
            this.pageViews.add(this.lastPage);
            this.drawLineView = new DrawLineView(this);
            this.drawLineView.setListener(this);
            // One indicator per page, so three here.
            this.indicators = new ImageView[this.pageViews.size()];
            this.guideRoot = (ViewGroup) inflater.inflate(R.layout.activity_guide, null);
            this.indicatorGroup = (ViewGroup) guideRoot.findViewById(R.id.viewGroup);
            this.pager = (ViewPager) this.guideRoot.findViewById(R.id.guidePages);
            int count = this.pageViews.size();
            for (int i = 0; i < count; i++) {
                this.indicator = new ImageView(this);
                this.indicators[i] = this.indicator;
                // Dot 0 starts focused because the pager opens on page 0.
                if (i == 0) {
                    this.indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    this.indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
                this.indicatorGroup.addView(this.indicators[i]);

            }
            setContentView(this.guideRoot);
            // The adapter and page listener are set after setContentView, when every page and
            // indicator already exists.
            this.pager.setAdapter(new GuidePagerAdapter());
            this.pager.setOnPageChangeListener(new GuidePageChangeListener());
        } else {
            // Finishing right after the launch keeps this screen out of the back stack.
            Intent intent = new Intent(this, LoadingBeforeStartActivity.class);
            startActivity(intent);
            finish();
        }
    }
	DrawLineView drawLineView;
	@Override
	public final void onFinish() {
		Intent intent = new Intent(this, TabMainActivity.class);
        startActivity(intent);
        // Called right after startActivity so the fade applies to this transition.
        this.overridePendingTransition(R.anim.fade, R.anim.hold);
        // Clears the first-run flag in "appInfo" before leaving.
        PrefsUtil.clearBoolean(this, "appInfo", "isFirstRun");
        finish();
	}
	final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public final void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public final void onPageSelected(int pageNum) {
            // Focuses the dot for the selected page and unfocuses the rest, e.g. pageNum 1 gives
            // dot 1 focused and dots 0 and 2 unfocused.
            int count = GuideActivity.this.indicators.length;
            for (int i = 0; i < count; i++) {
                GuideActivity.this.indicators[pageNum]
                        .setBackgroundResource(R.drawable.page_indicator_focused);
                if (pageNum != i) {
                    GuideActivity.this.indicators[i]
                            .setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Drops references to the pages, bitmaps and indicators so they can be reclaimed once the
        // activity is gone.
        this.bitmapRefs.clear();
        this.bitmapRefs = null;
        // pageViews is null when the activity skipped the guide, because it is only created on the
        // first-run path.
        if (this.pageViews!=null) {
        	this.pageViews.clear();
        }
        this.pageViews = null;
        this.indicators = null;
        super.onDestroy();
    }

    /**
     * Decodes a drawable at reduced size by reading it through the content resolver from its
     * android.resource URI.
     */
    private Bitmap loadBitmap(int id) {
        Uri bitUri = Uri.parse("android.resource://"+resources.getResourcePackageName(id)+"/"+resources.getResourceTypeName(id)+"/"+resources.getResourceEntryName(id));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the bounds, so decodeResource returns null here and no pixels
        // are loaded.
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeResource(getResources(), id, opts);
        // Asks the decoder to subsample the image by 3 when the pixels are really decoded.
        opts.inSampleSize = 3;
        opts.inJustDecodeBounds = false;
        InputStream in = null;
        try {
            in = this.getContentResolver().openInputStream(bitUri);
            bitmap = BitmapFactory.decodeStream(in,
                    null, opts);
            this.bitmapRefs.add(new WeakReference<Bitmap>(bitmap));
        } catch (FileNotFoundException e) {
            // If the stream cannot be opened, bitmap keeps the null from the bounds pass, and the
            // ImageView is given no image.
            e.printStackTrace();
        } finally {
            // The stream is closed in every case once it has been opened.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    final class GuidePagerAdapter extends PagerAdapter {
    	/**
    	 * Makes sure the DrawLineView and the button listener are attached only once, because
    	 * adding a view that already has a parent throws.
    	 */
    	private boolean hasBtnListener = false;
    	@Override
        public final void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(GuideActivity.this.pageViews.get(arg1));
        }

        @Override
        public final void finishUpdate(View arg0) {
        }

        @Override
        public final int getCount() {
            return GuideActivity.this.pageViews.size();
        }

        @Override
        public final Object instantiateItem(View arg0, int pageNum) {
            // A page view can have only one parent, so it is detached from its old parent before
            // the pager adds it again.
            ViewParent vGroup = GuideActivity.this.pageViews.get(pageNum).getParent();
            if (vGroup != null) {
                ((ViewGroup) vGroup).removeView(GuideActivity.this.pageViews.get(pageNum));
            }
            ((ViewPager) arg0).addView(GuideActivity.this.pageViews.get(pageNum));
            // Index 2 is the last page in pageViews.
            if (2 == pageNum && !this.hasBtnListener) {
            	((ViewGroup)GuideActivity.this.lastPage).addView(GuideActivity.this.drawLineView);
                Button buttonGo = (Button) GuideActivity.this.lastPage.findViewById(R.id.btn_go);
                buttonGo.setOnClickListener(GuideActivity.this.goClickListener);
            	this.hasBtnListener = true;
            }
            return GuideActivity.this.pageViews.get(pageNum);
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is its own view, so matching is by identity.
            return arg0 == arg1;
        }

        @Override
        public final void startUpdate(View arg0) {
        }

        @Override
        public final int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

		@Override
		public final void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public final Parcelable saveState() {
			// Returning null means the pager saves no adapter state.
			return null;
		}

    }

}
