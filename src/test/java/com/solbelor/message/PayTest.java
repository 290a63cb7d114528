/*
 * Payment tests against the PayServer stub on localhost. buy sends a PURCHASE, clicks Alipay or
 * WeChat, then sleeps and runs the main looper until an answer or a WeChat order number appears.
 * The PayTask stub decides whether Alipay reports the order paid, and Game.wechatReplies plays
 * WeChat's reply. Without a running server, both ways fail.
 */
package com.solbelor.message;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.solbelor.message.dealer.QierPay;
import com.solbelor.zf4.R;
import com.solbelor.zf4.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	PayServer server;

	@Before
	public void start() throws Exception {
		Game.start();
		// PayTask's paid flag is static, so each test starts unpaid.
		PayTask.setPaid(false);
	}

	@After
	public void stop() {
		// Only tests that started the server stop it, which frees the fixed port for the next
		// test.
		if (server != null)
			server.stop();
	}

	void serverUp() throws Exception {
		server = new PayServer();
		server.start();
	}

	/**
	 * PURCHASE from the game, then the payment dialog's button for Alipay (Button1) or WeChat;
	 * waits for the game's answer, or (answered false) for the WeChat order's number.
	 */
	static List<String> buy(String product, int button, boolean answered) throws Exception {
		Game.send("PURCHASE," + product);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		// At most 200 rounds of 50 ms, about ten seconds. The loop ends as soon as the awaited
		// value appears, and the caller's assertions fail if it never does.
		for (int i = 0; i < 200 && (answered ? Game.answers.isEmpty() : QierPay.orderNum.isEmpty()); i++) {
			Thread.sleep(50);
			Game.idle();
		}
		return Game.answers;
	}

	@Test
	public void alipayAnswersSuccessOnlyWhenPaidAndVerified() throws Exception {
		serverUp();
		// Unpaid, Alipay fails even with the server up. Once paid, the sign the server issued
		// verifies and the game gets success.
		assertEquals(Arrays.asList("FailedFunction(gold_100)"), buy("gold_100", R.id.Button1, true));
		PayTask.setPaid(true);
		assertEquals(Arrays.asList("SuccessFunction(gold_600)"), buy("gold_600", R.id.Button1, true));
		assertTrue(Game.log("xxx").contains("result success"));
	}

	@Test
	public void wechatPayAnswersAsWeChatReplies() throws Exception {
		serverUp();
		assertEquals(Arrays.asList("SuccessFunction(gold_100)"), wechatBuy("gold_100", BaseResp.ErrCode.ERR_OK));
		assertEquals(Arrays.asList("FailedFunction(gold_600)"), wechatBuy("gold_600", BaseResp.ErrCode.ERR_USER_CANCEL));
	}

	/** The order reaches the server and WeChat is asked to pay; then WeChat replies with errCode. */
	static List<String> wechatBuy(String product, int errCode) throws Exception {
		// orderNum is static; clearing it first makes buy wait for this order's number instead of
		// returning on the previous one.
		QierPay.orderNum = "";
		assertEquals(Collections.emptyList(), buy(product, R.id.Button2, false));
		assertFalse(QierPay.orderNum.isEmpty());
		assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		Game.wechatReplies(resp, WXPayEntryActivity.class);
		return Game.answers;
	}

	@Test
	public void payServerDownFailsBothWays() throws Exception {
		// No server is started here, so getting an order fails for Alipay and WeChat alike.
		assertEquals(Arrays.asList("FailedFunction(gold_100)"), buy("gold_100", R.id.Button1, true));
		assertEquals(Arrays.asList("FailedFunction(gold_600)"), buy("gold_600", R.id.Button2, true));
	}
}
