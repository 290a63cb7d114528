/*
 * Receives WeChat's reply intent and hands it to the WeChat API object held by
 * UnityAndroidSystem.instance, which must already be set, so the reply comes back to onResp here.
 * The activity then finishes at once, having no screen of its own. WXPayEntryActivity reuses this
 * start but overrides onResp.
 */
package com.solbelor.zf4.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.solbelor.message.dealer.ClickDealer;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat answers a share through this activity; a successful share is reported to the game.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityAndroidSystem.instance.api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("xxx", "share errCode " + resp.errCode);
		// Only ERR_OK reports a share as done; a cancelled or failed share is just logged.
		if (resp.errCode == BaseResp.ErrCode.ERR_OK)
			ClickDealer.ShareSuccess();
	}
}
