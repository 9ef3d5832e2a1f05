/*
 * Settings screen inside the base layout with rows for clearing the cache, checking the app
 * version, opening About and logging out. The account row is hidden, and the version row shows a
 * shortened version name read from the package manager. The activity is the click listener for
 * every row. Logging out and clearing the cache each open a ConfirmDialog with their own callback
 * object, and the version row starts an update check through UpdateManager.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.UpdateManager;
import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;

public class PersonalCentralGeneralSetupActivity extends BaseActivity implements View.OnClickListener{
	
    private RelativeLayout manageAccountLayout;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout appVersionLayout;
    private RelativeLayout appAboutLayout;
    ImageView updateBadge;
    TextView versionText;
    private Handler uiHandler;
    private View rootView;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // rootView is kept as a field because the rows and the logout button are all found through
        // it.
        this.rootView = LayoutInflater.from(this).inflate(R.layout.personalcentral_general_setup, null);
        super.addToBaseLayout(rootView);
        this.titleView.setText("常用设置");
    	shopCarButton.setVisibility(View.INVISIBLE);
    	bggv.setVisibility(View.INVISIBLE);

        this.manageAccountLayout = (RelativeLayout) rootView.findViewById(R.id.manageCoolYunAccount);
        this.clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.clearCache);
        this.appVersionLayout = (RelativeLayout) rootView.findViewById(R.id.appVersion);
        this.appAboutLayout = (RelativeLayout) rootView.findViewById(R.id.appAbout);
        this.updateBadge = (ImageView) rootView.findViewById(R.id.round);
        this.versionText = (TextView)rootView.findViewById(R.id.versionName);
        
        manageAccountLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        appVersionLayout.setOnClickListener(this);
        appAboutLayout.setOnClickListener(this);
        rootView.findViewById(R.id.btnLogout).setOnClickListener(this);
        // GONE removes the account row and its space, even though its click listener is still set.
        manageAccountLayout.setVisibility(View.GONE);
        try {
            // Package info for this app's own package name, with flags 0.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            this.versionText.setText("当前版本:" + versionName.substring(0,5));
            this.versionText.setTextColor(getResources().getColor(R.color.text_color_gray));
            // The update badge is hidden on both the success and the failure path.
            updateBadge.setVisibility(View.INVISIBLE);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PersonalCentral", "获取版本信息失败.");
            this.versionText.setText("");
            updateBadge.setVisibility(View.INVISIBLE);
        }
        this.uiHandler = new PersonalSetupUpdateHandler(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appAbout:
                startActivity(new Intent(this, AppAboutActivity.class));
                break;
            case R.id.btnLogout:
            	// The dialog only asks; what happens on confirm is decided by the callback object
            	// passed in here.
            	ConfirmDialog dialog = new ConfirmDialog(this, new PersonalSetupResultCallback(this));
            	dialog.setTitleText("提示");
            	dialog.setMessage("确定要退出吗?");
                // A dialog is not shown over an activity that is finishing, since its window may
                // already be going away.
                if (!this.isFinishing()) {
                    dialog.show();
                }
            	break;
            case R.id.clearCache:
            	// Reuses the dialog variable declared in the logout case, because all cases of a
            	// switch share one scope.
            	dialog = new ConfirmDialog(this, new PersonalSetupLogoutCallback(this));
            	dialog.setTitleText("清除缓存");
            	dialog.setMessage("确认清除缓存吗?");
                if (!this.isFinishing()) {
                    dialog.show();
                }
            	break;
            case R.id.appVersion:
            	// Hands the check to the UpdateManager singleton with this activity and the flag
            	// true.
            	UpdateManager.getInstance().checkUpdate(this,true);
            	break;
            default:
                break;
        }
    }

}
