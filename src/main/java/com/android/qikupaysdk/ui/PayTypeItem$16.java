package com.android.qikupaysdk.ui;

import android.app.Dialog;
import android.view.View;

import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import java.io.IOException;

class PayTypeItem$16 implements View.OnClickListener
{
	final PayTypeItem payTypeItem;
	private final Dialog dialog;

	PayTypeItem$16(PayTypeItem item, Dialog dialog)
	{
		this.payTypeItem = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		String apkPath = payTypeItem.getDownloadExternalStrorageDir(payTypeItem.act);
		if (ToolUtils.copyAssets(payTypeItem.act, "apk/QiKuPay_APK.apk", apkPath))
		{
			String path = apkPath.toString();
			SdkLog.info("ToolUtils", "chmod");
			try
			{
				String command = "chmod 644 " + path;
				Runtime.getRuntime().exec(command).waitFor();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			payTypeItem.install(apkPath.toString());
			this.dialog.dismiss();
		}
	}
}
