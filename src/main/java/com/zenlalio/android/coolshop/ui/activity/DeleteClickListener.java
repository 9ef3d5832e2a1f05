/*
 * On a tap on a cart edit row it asks for confirmation before deleting, with CancelDeleteListener
 * on cancel and DeleteConfirmListener on confirm; the row position is fixed when the listener is
 * made.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final ShopCarEditAdapter owner;
    final int position;

    DeleteClickListener(ShopCarEditAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View paramView) {
        new AlertDialog.Builder(owner.activity).setMessage("确定要删除该项吗?")
                .setNegativeButton("取消", new CancelDeleteListener(this))
                .setPositiveButton("确定", new DeleteConfirmListener(this))
                .show();
    }
}
