/*
 * Builds, shows and wires a full-screen exit dialog. getInstance lazily creates one manager but
 * replaces the static context and sdk on every call. The listener classes read those statics, so
 * getInstance must run before showQuitDialog. The close image, the exit button and the back key
 * each dispatch a cancel result, dismiss the dialog and notify sdk. The row opens the pay-type
 * chooser.
 */
package com.android.qikupaysdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;

public class QuitDialogManager
{
  /**
   * Read by the listener classes in this package, and replaced on each getInstance call.
   */
  static Context context;
  static PayBackListenerManager sdk;
  /**
   * volatile lets double-checked lazy creation hand other threads a fully built instance.
   */
  private static volatile QuitDialogManager instance;
  private ResourceProvider resources;
  /**
   * One key listener is shared by every dialog this manager shows.
   */
  private DialogInterface.OnKeyListener keyListener = new QuitKeyListener(this);

  private QuitDialogManager(Context paramContext)
  {
    context = paramContext;
    // resources stays bound to the first context, because later getInstance calls change only the
    // static context.
    this.resources = ResourceProvider.getInstance(paramContext);
  }

  public static QuitDialogManager getInstance(Context paramContext)
  {
    sdk = PayBackListenerManager.getInstance(context);
    context = paramContext;
    // The outer check avoids locking once the instance exists. The inner check stops two threads
    // that both passed the first test from each creating one.
    if (instance == null) {
      synchronized (QuitDialogManager.class) {
        if (instance == null) {
          instance = new QuitDialogManager(paramContext);
        }
      }
    }
    return instance;
  }

  public final void showQuitDialog()
  {
    SdkLog.debugTagged("ShowDialogDao", "showDialog2Hub()");

    Dialog localDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
    // Inflates the layout by name through ResourceProvider. The numeric ids below must exist in
    // that layout, or findViewById returns null and the next call throws.
    View localView1 = this.resources.getLayoutView("operations_activity");

    ImageView localImageView1 = (ImageView)localView1.findViewById(2131034304);
    TextView localTextView = (TextView)localView1.findViewById(2131034155);
    TextView textView1 = (TextView)localView1.findViewById(2131034315);
    textView1.setText(ResourceProvider.getText("choose_pay_type"));
    localTextView.setText(ResourceProvider.getText("quit_pay"));
    Button localButton = (Button)localView1.findViewById(2131034226);
    // Fixed button text that is set directly rather than taken from ResourceProvider.
    localButton.setText("退出");
    LinearLayout localLinearLayout = (LinearLayout)localView1.findViewById(2131034314);
    TouchBackgroundHelper localTouchBackgroundHelper1 = TouchBackgroundHelper.getInstance(context);
    localTouchBackgroundHelper1.applyColorBackground(localLinearLayout, "#ffffff", "#e6e6e6");

    ImageView localImageView2 = (ImageView)localView1.findViewById(2131034316);
    localImageView2.setImageDrawable(this.resources.getDrawable("pay_more_normal", false));
    localImageView2.setVisibility(View.VISIBLE);

    TouchBackgroundHelper localTouchBackgroundHelper2 = TouchBackgroundHelper.getInstance(context);
    localTouchBackgroundHelper2.applyGreenBackground(localButton);

    TouchBackgroundHelper localTouchBackgroundHelper3 = TouchBackgroundHelper.getInstance(context);
    localTouchBackgroundHelper3.applyColorBackground(localImageView1, "#ffffff", "#e6e6e6");

    localImageView1.setImageDrawable(this.resources.getDrawable("close", false));

    localImageView1.setOnClickListener(new CloseButtonListener(this, localDialog));

    localButton.setOnClickListener(new CancelButtonListener(this, localDialog));

    localLinearLayout.setOnClickListener(new OpenPayTypeListener(this));

    Window localWindow = localDialog.getWindow();
    // -1 is MATCH_PARENT for width and height, so the content fills the window. Gravity 17 is
    // Gravity.CENTER.
    localWindow.setContentView(localView1, new LinearLayout.LayoutParams(-1, -1));
    localWindow.setGravity(17);
    localDialog.setCancelable(true);
    // An outside tap closes the dialog without dispatching the cancel result or calling
    // notifyPayBack.
    localDialog.setCanceledOnTouchOutside(true);
    localDialog.show();

    localDialog.setOnKeyListener(this.keyListener);
  }
}
