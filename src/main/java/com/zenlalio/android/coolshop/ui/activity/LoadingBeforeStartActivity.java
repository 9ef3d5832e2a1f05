/*
 * Splash screen shown before the main app. It uses a downloaded loading.jpg from the storage
 * directory only when its size matches the length saved in the "loading" preferences; otherwise it
 * shows the bundled start image and removes the saved "version" entry. It records the screen size
 * in ShopApplication, attaches LoadingStartClickListener to the image, and posts
 * LoadingStartLaunchRunnable to run after three seconds unless imageLoaded is already set.
 * onDestroy cancels the pending runnable.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.File;

public class LoadingBeforeStartActivity extends Activity {
    private ImageView loadingImage;
    boolean delayStarted = false;
    private Handler launchHandler;
    private Runnable launchRunnable;
    private String localImagePath = UrlConfig.storageDir + "loading.jpg";
	private File imageFile = new File(UrlConfig.storageDir, "loading.jpg");
    private String imageUriPrefix = "file://";
    boolean imageLoaded = false;
    private byte loadState = 0;
    /**
     * Falls back to the bundled start image for an empty or failed URI, decodes in RGB_565 and
     * caches on disk only.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showImageForEmptyUri(R.drawable.bg_start)
    .showImageOnFail(R.drawable.bg_start)
    .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
    .cacheInMemory(false)//设置下载的图片是否缓存在内存中
    .cacheOnDisk(true)//设置下载的图片是否缓存在磁盘中
    .build();

    // Marks the start image as shown
    static boolean markImageLoaded(LoadingBeforeStartActivity activity) {
        activity.imageLoaded = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingbeforestart_activity_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ShopApplication.screenWidth = dm.widthPixels;
        ShopApplication.screenHeight = dm.heightPixels;
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		// Defaults to "0" when no length is stored; a value that is not a number makes
		// Long.parseLong throw.
		String savedLength = PrefsUtil.getString(this, "loading", "length", "0");
		// File.length gives 0 for a missing file, so with the default "0" the lengths match, and
		// the exists check is what rejects the file; the file is used only when it exists and its
		// length equals the saved one.
		if (!(imageFile.length()==Long.parseLong(savedLength) && imageFile.exists() && Uri.fromFile(imageFile)!=null)) {
			loadingImage.setImageResource(R.drawable.bg_start);
			// The bundled image replaces the file, and the saved version entry is removed as well.
			PrefsUtil.remove(this, "loading", "version");
		} else 
			ImageLoader.getInstance().displayImage(imageUriPrefix+localImagePath, loadingImage, displayOptions);
		loadingImage.setOnClickListener(new LoadingStartClickListener(this));
		// delayStarted records that the launch runnable was scheduled, and the 3000 ms delay is
		// the longest the splash stays unless the click listener acts first.
		if (!imageLoaded) {
        	delayStarted = true;
    		launchHandler = new Handler();
    		launchRunnable = new LoadingStartLaunchRunnable(this);
    		launchHandler.postDelayed(launchRunnable, 3000);
		}
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Removing the callbacks stops the launch runnable from running after this activity is
    	// destroyed; the handler is null when nothing was scheduled.
    	if (launchHandler != null) {
    		launchHandler.removeCallbacks(launchRunnable);
    	}
    	loadingImage = null;
    }
    
}
