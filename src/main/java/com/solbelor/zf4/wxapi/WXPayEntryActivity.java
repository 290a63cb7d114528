package com.solbelor.zf4.wxapi;

import android.util.Log;

import com.solbelor.message.dealer.QierPay;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat answers a payment through this activity; the result goes to QierPay's handler.
 */
public class WXPayEntryActivity extends WXEntryActivity {
	@Override
	public void onResp(BaseResp resp) {
		Log.e("xxx", "pay errCode " + resp.errCode);
		UnityAndroidSystem.instance.qierPay.mQierHandler.sendEmptyMessage(
				resp.errCode == BaseResp.ErrCode.ERR_OK ? QierPay.VERIFY_SUCCESS : QierPay.VERIFY_FAILED);
	}
}
