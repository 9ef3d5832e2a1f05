/*
 * Robolectric tests of PersonalDataActivity against a ShopServer on port 80 and a PassportServer
 * on port 8091, with the user first signed in on a main screen through
 * PersonalCenterFragmentTest.login. One test changes the gender through a dialog and the nickname
 * through UserNickNameActivity. It then logs out and in again, so the shown values have to come
 * back from the server. The other test plays the camera and crop results by hand and checks that
 * the passport account's head image path changed. Both servers are started for each test and
 * stopped after it.
 */
package com.zenlalio.android.coolshop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelor.stub.PassportServer;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.fragment.PersonalCenterFragmentTest;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The user's data: gender through the dialog, nickname through UserNickNameActivity, back from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {
	private ShopServer shop;
	private PassportServer passport;

	@Before
	public void up() throws Exception {
		// Called before the servers start, as OtherVersionScreensTest does.
		PersonalCenterFragmentTest.freshProcess();
		shop = new ShopServer(80);
		shop.start();
		passport = new PassportServer(8091, Paths.get("stubs/server/passport-accounts.json")).start();
	}

	@After
	public void down() {
		shop.stop();
		passport.stop();
	}

	private TabMainActivity loggedIn() throws Exception {
		TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		// 2000 ms so the main screen's startup is done before the sign-in.
		Start.settle(2000);
		PersonalCenterFragmentTest.login(tab, "demo", "demo123");
		return tab;
	}

	@Test
	public void changedNicknameAndGenderComeBack() throws Exception {
		TabMainActivity tab = loggedIn();
		// Built after the login so it opens with the signed-in user's data.
		PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		assertEquals("男", ((TextView) data.findViewById(R.id.sex)).getText().toString());

		data.findViewById(R.id.sex_layout).performClick();
		// The gender dialog is the newest dialog; its women button is tapped and the change gets
		// 2000 ms to complete.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_women).performClick();
		Start.settle(2000);
		assertEquals("女", ((TextView) data.findViewById(R.id.sex)).getText().toString());

		data.findViewById(R.id.name_layout).performClick();
		// name_layout starts UserNickNameActivity with a plain start, so its intent is taken from
		// the shadow and used to build that activity.
		Intent started = shadowOf(data).getNextStartedActivity();
		assertNotNull(started);
		UserNickNameActivity nick = Robolectric.buildActivity(UserNickNameActivity.class, started).setup().get();
		((EditText) nick.findViewById(R.id.edt_input)).setText("Neo");
		nick.findViewById(R.id.btn_save).performClick();
		Start.settle(2000);
		// A finished nickname screen shows the save went through.
		assertTrue(nick.isFinishing());

		// log out and in again: what shows now comes from the server
		tab.findViewById(R.id.btnLogout).performClick();
		// The logout asks for confirmation; dialog_sure confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		Start.settle(1000);
		PersonalCenterFragmentTest.login(tab, "demo", "demo123");
		// The name on the main screen comes from the fresh login.
		assertEquals("Neo", ((TextView) tab.findViewById(R.id.tvLogin)).getText().toString());
		data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		assertEquals("Neo", ((TextView) data.findViewById(R.id.nickname)).getText().toString());
		assertEquals("女", ((TextView) data.findViewById(R.id.sex)).getText().toString());
	}

	@Test
	public void avatarFromCameraIsUploaded() throws Exception {
		loggedIn();
		PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		data.findViewById(R.id.avatar).performClick();
		// dialog_take starts the camera for a result; the test plays the camera's part.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_take).performClick();
		Intent camera = shadowOf(data).getNextStartedActivityForResult().intent;
		// the camera leaves its photo where it was asked to, then the crop screen its crop
		data.headPhotoFile.getParentFile().mkdirs();
		// Four bytes stand for the photo, since only the upload is checked.
		Files.write(data.headPhotoFile.toPath(), new byte[] { 1, 2, 3, 4 });
		shadowOf(data).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// After the camera result the screen starts a crop request.
		Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent());
		Start.settle(3000);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		synchronized (passport) {
			// The first account's headimage must now hold an upload path for uid 10001.
			String head = passport.data().getJSONArray("accounts").getJSONObject(0).getString("headimage");
			assertTrue(head, head.contains("/headimg/10001-"));
		}
	}
}
