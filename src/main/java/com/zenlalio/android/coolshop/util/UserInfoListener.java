/*
 * Receives the basic profile that UserInfoTask requests and copies nickname, head image and gender
 * into static ShopApplication fields. It then posts a PersonalEventWrapper on EventBus. When the
 * task's saveLogin is true it is a type 0 event with the name, uid and ticket; otherwise it is a
 * bare type 6 event, the same type LoginResponseHandler posts after a successful login. An error
 * is only logged, so the fields stay unchanged and nothing is posted.
 */
package com.zenlalio.android.coolshop.util;

import android.os.Bundle;
import android.util.Log;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.support.UserInfo;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zenlalio.android.coolshop.mbo.PersonalEventData;
import com.zenlalio.android.coolshop.ui.ShopApplication;

final class UserInfoListener implements UserInfo.OnUserInfoListener {
    final UserInfoTask task;

    UserInfoListener(UserInfoTask task) {
        this.task = task;
    }

    @Override
    public final void onResult(Bundle resBundle) {
        String name = KVUtils.get(resBundle, "nickname");
        ShopApplication.headImage = KVUtils.get(resBundle, "headimage");
        ShopApplication.nickName = name;
        ShopApplication.gender = KVUtils.get(resBundle, "gender");
        if (this.task.saveLogin) {
            PersonalEventData event = new PersonalEventData();
            event.setType(0);
            event.setName(name);
            event.setUid(this.task.uid);
            event.setTkt(this.task.tkt);
            de.greenrobot.event.EventBus.getDefault().post(new EventHolders.PersonalEventWrapper(event));
        } else {
            PersonalEventData event = new PersonalEventData();
            event.setType(6);
            de.greenrobot.event.EventBus.getDefault().post(new EventHolders.PersonalEventWrapper(event));
        }
    }

    @Override
    public final void onError(ErrInfo err) {
        Log.e("ShopLog", "onError");
    }
}
