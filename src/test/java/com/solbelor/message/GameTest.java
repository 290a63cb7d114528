/*
 * Robolectric tests that drive the game activity from the game's side. Each test starts
 * UnityAndroidSystem through Game.start, sends comma-separated messages with Game.send, and checks
 * three things: the answers Game collects, the lines the Umeng and UnityPlayer stubs log, and the
 * dialogs and notifications shown. Game.answers is static and each send clears it, so an assertion
 * on it sees only the latest message's answers. Tests that change static state, such as
 * ActivityMessage._INSTANCE or OnewaySdk.ending, restore it in a finally block so later tests
 * start from the defaults.
 */
package com.solbelor.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.solbelor.zf3d.Widget.GoogleSignInBox;
import com.solbelor.zf3d.Widget.LanguageSelectBox;
import com.solbelor.zf3d.Widget.RatingUtil;
import com.solbelor.zf3d.notification.AlarmNotification;
import com.solbelor.zf3d.util.LanguageUtil;
import com.solbelor.zf4.R;
import com.solbelor.zf4.resource.TestMain;
import com.solbelor.zf4.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewayVideoFinishType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Rebuilt before every test by start, through Game.start, which first clears
	 * UnityAndroidSystem.instance so no activity from an earlier test is reused.
	 */
	ActivityController<UnityAndroidSystem> controller;
	UnityAndroidSystem act;

	@Before
	public void start() {
		controller = Game.start();
		act = controller.get();
	}

	@Test
	public void launcherStartsTheGameActivity() {
		// Game.start launches through the package's launch intent, so this category shows that the
		// launcher entry resolves to UnityAndroidSystem.
		assertTrue(act.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER));
		assertSame(act, UnityPlayer.currentActivity);
		assertSame(act, UnityAndroidSystem.instance);
		assertNotNull(act.dialog);
		assertTrue(act.isAdReady);
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Only checks that opening the options menu does not throw; nothing is asserted after it.
		act.openOptionsMenu();
	}

	@Test
	public void recreatedActivityTakesOverTheGame() {
		// recreate destroys and rebuilds the activity. The new one must take over the static
		// instance, and a PURCHASE must then show the new activity's dialog, not the destroyed
		// one's.
		controller.recreate();
		assertSame(controller.get(), UnityAndroidSystem.instance);
		Game.send("PURCHASE,gold_100");
		assertSame(controller.get().dialog, ShadowDialog.getLatestDialog());
		assertTrue(controller.get().dialog.isShowing());
	}

	@Test
	public void listenersReceiveResultsIntentsAndConfigurationUntilTurnedOff() {
		// Each listener appends what it received, so the list's order and length show that each
		// callback ran exactly once.
		final List<Object> got = new ArrayList<Object>();
		act.setActivityResultListener(new UnityAndroidSystem.IOnActivityResultListener() {
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				got.add(requestCode);
			}
		});
		act.setNewIntentListener(new UnityAndroidSystem.IOnNewIntentListener() {
			public void onNewIntent(Intent intent) {
				got.add(intent.getAction());
			}
		});
		act.setConfigurationChangedListener(new UnityAndroidSystem.IOnConfigurationChangedListener() {
			public void onConfigurationChanged(Configuration newConfig) {
				got.add(newConfig.orientation);
			}
		});
		// Request code 7 with a null data intent, so the result listener must accept a null
		// Intent.
		shadowOf(act).callOnActivityResult(7, 0, null);
		controller.newIntent(new Intent("again"));
		Configuration landscape = new Configuration(act.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals(Arrays.<Object>asList(7, "again", Configuration.ORIENTATION_LANDSCAPE), got);
		// assertSame shows the configuration change reached the running activity instead of
		// recreating it.
		assertSame(act, controller.get());

		// Passing null turns each listener off, so the later result and intent must not reach got,
		// and its size stays 3.
		act.setActivityResultListener(null);
		act.setNewIntentListener(null);
		act.setConfigurationChangedListener(null);
		shadowOf(act).callOnActivityResult(8, 0, null);
		controller.newIntent(new Intent("later"));
		assertEquals(3, got.size());
	}

	@Test
	public void messagesWithoutCommaOrOfUnknownTypeAreOnlyLogged() {
		// A message with no comma has no argument part. It is logged as an index error and gets no
		// answer.
		assertEquals(Collections.emptyList(), Game.send("PURCHASE"));
		assertTrue(Game.log("xxx").contains("index error PURCHASE"));
		// An unknown message type such as DANCE is dropped too: no answer and no dialog.
		assertEquals(Collections.emptyList(), Game.send("DANCE,now"));
		assertFalse(act.dialog.isShowing());
	}

	@Test
	public void processorThatFailsToLoadDropsMessages() {
		// Clearing the cached singleton makes INSTANCE build a new one from a processor class that
		// cannot be loaded. The finally block clears it again, so later tests build theirs with
		// MyProcessor.
		ActivityMessage._INSTANCE = null;
		try {
			ActivityMessage.INSTANCE("com.solbelor.message.NoSuchProcessor").RecieveCode(new Game("CLICK,EXIT"));
			assertNull(ActivityMessage._INSTANCE.processor);
			assertEquals(Collections.emptyList(), Game.answers);
		} finally {
			ActivityMessage._INSTANCE = null;
		}
	}

	@Test
	public void purchaseShowsPaymentDialogAndCloseOrBackFails() {
		// Button1 is Alipay and Button2 is WeChat. Both the close button and the back key count as
		// a refused purchase, answered FailedFunction with the product name.
		Game.send("PURCHASE,gold_100");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertSame(act.dialog, dialog);
		assertTrue(dialog.isShowing());
		assertEquals("支付宝支付", ((Button) dialog.findViewById(R.id.Button1)).getText().toString());
		assertEquals("微信支付", ((Button) dialog.findViewById(R.id.Button2)).getText().toString());
		dialog.findViewById(R.id.close).performClick();
		assertEquals(Arrays.asList("FailedFunction(gold_100)"), Game.answers);
		assertFalse(dialog.isShowing());

		// The test keeps using dialog, which relies on the activity showing the same dialog object
		// again for the next PURCHASE.
		Game.send("PURCHASE,gold_600");
		// Both down and up are sent because a dialog acts on the back key when it is released
		// after a tracked press.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("FailedFunction(gold_600)"), Game.answers);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void recordsReachAnalytics() {
		// A RECORD message carries the event name, then its values joined by semicolons. From the
		// expected log: 12 becomes level=12, 3;bomb becomes level=3 and item=bomb, and gems;6 logs
		// the event plus a pay of 6.0 with coin 0.0 and source 1.
		Game.send("RECORD,MISSION_COMPLETE,12");
		Game.send("RECORD,USE_ITEM,3;bomb");
		Game.send("RECORD,DOLLAR_BUY,gems;6");
		Game.send("RECORD,START_MISSION,4");
		Game.send("RECORD,FINISH_MISSION,4");
		Game.send("RECORD,FAIL_MISSION,5");
		// The values come out in name order because the MobclickAgent stub copies them into a
		// TreeMap before logging.
		assertEquals(Arrays.asList("onEvent MISSION_COMPLETE {level=12}", "onEvent USE_ITEM {item=bomb, level=3}",
				"onEvent DOLLAR_BUY {item=gems, price=6}", "pay 6.0 0.0 1", "startLevel 4", "finishLevel 4",
				"failLevel 5"), Game.log("Umeng"));
		assertEquals(Collections.emptyList(), Game.answers);
	}

	@Test
	public void twoValueRecordWithOneValueSendsNothing() {
		// MISSION_BOSS_COMPLETE with a single value logs nothing. DOLLAR_BUY with a price that is
		// not a number still logs its event but no pay line.
		Game.send("RECORD,MISSION_BOSS_COMPLETE,3");
		Game.send("RECORD,DOLLAR_BUY,gems;lots");
		assertEquals(Arrays.asList("onEvent DOLLAR_BUY {item=gems, price=lots}"), Game.log("Umeng"));
	}

	@Test
	public void lifecycleReachesAnalyticsAndUnknownCommandFails() {
		// START logs init, updateOnlineConfig and then onResume, giving three lines. A third part
		// after RESUME is ignored. Only STOP, which is not handled, gets an answer: FailedFunction
		// with the command name.
		Game.send("ACTIVITY,START");
		Game.send("ACTIVITY,PAUSE");
		Game.send("ACTIVITY,RESUME,x");
		assertEquals(Arrays.asList("init", "updateOnlineConfig", "onResume", "onPause", "onResume"), Game.log("Umeng"));
		assertEquals(Collections.emptyList(), Game.answers);
		assertEquals(Arrays.asList("FailedFunction(STOP)"), Game.send("ACTIVITY,STOP"));
	}

	@Test
	public void exitActsAndUnknownClicksFail() {
		// EXIT answers Action with an empty parameter. An unknown click fails with its own name,
		// and extra parts after it do not change that.
		assertEquals(Arrays.asList("Action()"), Game.send("CLICK,EXIT"));
		assertEquals(Arrays.asList("FailedFunction(DANCE)"), Game.send("CLICK,DANCE"));
		assertEquals(Arrays.asList("FailedFunction(DANCE)"), Game.send("CLICK,DANCE,now"));
	}

	@Test
	public void sharedPictureAnswersWhenWeChatRepliesSuccess() throws Exception {
		// Writes a real 300x200 PNG so the share has an image file to load.
		File picture = File.createTempFile("share", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A share is not answered when it is sent; the answer waits for WeChat's reply.
		assertEquals(Collections.emptyList(), Game.send("CLICK,SHARE," + picture.getPath()));
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		// A cancelled share gives no answer. Only ERR_OK makes WXEntryActivity report success, and
		// that answer carries the picture's path.
		resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		Game.wechatReplies(resp, WXEntryActivity.class);
		assertEquals(Collections.emptyList(), Game.answers);
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		Game.wechatReplies(resp, WXEntryActivity.class);
		assertEquals(Arrays.asList("SuccessFunction(" + picture.getPath() + ")"), Game.answers);
	}

	@Test
	public void rewardedVideoPaysTheRewardOnlyWhenWatchedToTheEnd() {
		// The stub plays each video at once and ends it as ending says, so a skipped ad pays
		// nothing. ending is static, so the finally block restores COMPLETED for the other tests.
		OnewaySdk.ending = OnewayVideoFinishType.SKIPPED;
		try {
			assertEquals(Collections.emptyList(), Game.send("WATCHVIDEO,gems_60"));
		} finally {
			OnewaySdk.ending = OnewayVideoFinishType.COMPLETED;
		}
		// Watched to the end, the answer echoes the reward name that was sent.
		assertEquals(Arrays.asList("SuccessFunction(gems_50)"), Game.send("WATCHVIDEO,gems_50"));
	}

	@Test
	public void logOnlyMessagesAnswerNothing() {
		// None of these gets an answer or writes to the Umeng log. The message is passed as the
		// assertion's label so a failure names it.
		for (String message : new String[] { "GET,MUSIC", "CLICK,MOREGAME", "CLICK,PAUSE_IN_GAME", "CLICK,MOREGAME,x",
				"ACTIVITY,ACTIVITYRESULT", "ACTIVITY,CONFIGURATIONCHANGED", "ACTIVITY,NEWINTENT" })
			assertEquals(message, Collections.emptyList(), Game.send(message));
		assertTrue(Game.log("xxx").contains("Get MUSIC"));
		assertEquals(Collections.emptyList(), Game.log("Umeng"));
	}

	@Test
	public void billingDataReadsTheConfigAndDefaultsUnknownNames() {
		// Names found in the config map to codes, a code maps back to its name, and the price and
		// detail are read the same way. A name not in the config gets empty codes, a price of
		// 10000 and itself as its detail.
		assertEquals("1001", BillingData.GetCode("gold_100"));
		assertEquals("2003", BillingData.GetCode1("vip_month"));
		assertEquals("gold_600", BillingData.GetName("1002"));
		assertEquals(98f, BillingData.GetPrice("vip_month"), 0f);
		assertEquals("VIP for a month", BillingData.GetDetail("vip_month"));
		assertEquals("", BillingData.GetCode("ruby"));
		assertEquals("", BillingData.GetCode1("ruby"));
		assertEquals("", BillingData.GetName("9999"));
		assertEquals(10000f, BillingData.GetPrice("ruby"), 0f);
		assertEquals("ruby", BillingData.GetDetail("ruby"));
	}

	@Test
	@Config(qualifiers = "fr-rCA")
	public void languageIsTheActivitysLocale() {
		assertEquals("fr;CA", LanguageUtil.GetLanguage());
	}

	@Test
	public void boxesSendTheirUnityMessages() {
		// For LanguageSelectBox and RatingUtil, the last argument names the Unity object that
		// receives the message, Menu or Rating.
		GoogleSignInBox.Show(act);
		AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(box.isShowing());
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LanguageSelectBox.Show(act, "Language", "Choose", "中文", "Menu");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LanguageSelectBox.Show(act, "Language", "Choose", "中文", "Menu");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		RatingUtil.Show(act, "Like it?", "Rating");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		RatingUtil.Show(act, "Like it?", "Rating");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs whatever the boxes posted to the main looper before the UnityPlayer stub's log is
		// read. Six clicks give four messages, so two clicks send nothing.
		Game.idle();
		assertEquals(Arrays.asList("GameSplash.GoogleSignIn()", "Menu.InputBoxCancel()", "Menu.InputBoxSubmit()",
				"Rating.RatingSubmit(5.0)"), Game.log("UnityPlayer"));
	}

	@Test
	public void remindersArePostedOpenTheGameAndAreRemoved() {
		// The shadow manager keeps posted notifications by id, so each reminder can be read back
		// and counted.
		ShadowNotificationManager manager = shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE));
		AlarmNotification.addDailyRewardNoti(act, "Reward", "Come back");
		AlarmNotification.addEnergyRecoverNoti(act, "Energy", "Full");
		assertEquals("Come back", shadowOf(manager.getNotification(AlarmNotification.DAILY_BONUS_NOTI_ID)).getContentText());
		assertEquals("Energy", shadowOf(manager.getNotification(AlarmNotification.ENERGY_RECOVER_NOTI_ID)).getContentTitle());
		// Tapping the daily reminder must open the game activity.
		Intent opens = shadowOf(manager.getNotification(AlarmNotification.DAILY_BONUS_NOTI_ID).contentIntent).getSavedIntent();
		assertEquals(UnityAndroidSystem.class.getName(), opens.getComponent().getClassName());
		AlarmNotification.cancelDailyRewardNoti(act);
		AlarmNotification.cancelEnergyRecoverNoti(act);
		// Cancelling both reminders must leave no notification posted.
		assertEquals(0, manager.size());
	}

	@Test
	public void tickerMessageIsOneLineWithBoldName() {
		// The newline in the name becomes a space, then ": " and the message follow, then a space
		// and the empty third part. The bold span ends at 7, covering "Te am: ". With a null name
		// and message only ": body" is left.
		CharSequence ticker = AlarmNotification.buildTickerMessage("Te\nam", "Hi", "");
		assertEquals("Te am: Hi ", ticker.toString());
		StyleSpan bold = ((Spanned) ticker).getSpans(0, ticker.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals(7, ((Spanned) ticker).getSpanEnd(bold));
		assertEquals(": body", AlarmNotification.buildTickerMessage(null, null, "body").toString());
	}

	@Test
	public void sampleActivityShowsTheDialogAndEachButtonHidesIt() {
		// TestMain is a sample activity that shows the payment dialog layout with fixed title and
		// text. Each button, including close, hides the dialog and logs its name.
		Robolectric.buildActivity(TestMain.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("标题", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("这是一首简单得到小情歌", ((TextView) dialog.findViewById(R.id.info)).getText().toString());
		// Index 0 of the compound drawables is the left one, so each pay button shows an icon
		// before its text.
		assertNotNull(((Button) dialog.findViewById(R.id.Button1)).getCompoundDrawables()[0]);
		assertNotNull(((Button) dialog.findViewById(R.id.Button2)).getCompoundDrawables()[0]);
		for (int id : new int[] { R.id.Button1, R.id.Button2, R.id.close }) {
			// Shown again before each click because every click hides it.
			dialog.show();
			dialog.findViewById(id).performClick();
			assertFalse(dialog.isShowing());
		}
		assertTrue(Game.log("xxx").containsAll(Arrays.asList("Ali", "weixin", "Close")));
	}
}
