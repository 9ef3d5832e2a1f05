/*
 * A title bar view that inflates the "actionbar" layout from ResourceProvider into itself and
 * exposes setters for the back-area click, the bottom line's visibility and the title text. Both
 * constructors store the context, fetch the provider and call initView, so the setters can rely on
 * the child views being looked up.
 */
package com.android.qikupaysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;

public class ActionBarView extends RelativeLayout
{
    private final String TAG = "ActionBarView";
    private Context mContext;
    private ImageView back;
    private View bottomLine;
    private ResourceProvider mCustomResourceMgmt;
    private TextView title;
    private RelativeLayout topbar_back_RL;

    public ActionBarView(Context context)  {
        super(context);
        this.mContext = context;
        this.mCustomResourceMgmt = ResourceProvider.getInstance(mContext);
        initView();
    }

    public ActionBarView(Context paramContext, AttributeSet paramAttributeSet)  {
        super(paramContext, paramAttributeSet);
        this.mContext = paramContext;
        this.mCustomResourceMgmt = ResourceProvider.getInstance(mContext);
        initView();
    }

    /**
     * Looks up each child by a fixed resource id in the inflated layout; if one is missing, its
     * field stays null and the matching setter throws.
     */
    private void initView()
    {
        View localView = this.mCustomResourceMgmt.getLayout("actionbar", this);
        this.topbar_back_RL = ((RelativeLayout)localView.findViewById(2131034173));
        // The back container gets a touch background that TouchBackgroundHelper builds from white
        // and #e6e6e6.
        TouchBackgroundHelper.getInstance(this.mContext).applyColorBackground(this.topbar_back_RL, "#ffffff", "#e6e6e6");
        this.back = ((ImageView)localView.findViewById(2131034174));
        this.back.setImageDrawable(this.mCustomResourceMgmt.getDrawable("back_button", false));
        this.title = ((TextView)localView.findViewById(2131034176));
        this.bottomLine = localView.findViewById(2131034177);
    }

    /**
     * The listener is set on the container around the back icon, so the whole container responds
     * to clicks.
     */
    public void setBackBtnOnclickListener(View.OnClickListener paramOnClickListener)  {
        this.topbar_back_RL.setOnClickListener(paramOnClickListener);
    }

    public void setBottomLine(int paramInt)  {
        this.bottomLine.setVisibility(paramInt);
    }

    public void setTitleText(String paramString)  {
        this.title.setText(paramString);
    }
}
