/*
 * Receives YSDK callbacks for login, wakeup, friend relations, crash reporting and payment, and
 * turns each result code into actions on the UnityAndroidSystem activity held in a static field.
 * Login and wakeup results drive the activity's login or logout state and its dialog. Relation
 * results are flattened into text passed to sendResult. Payment results are reported through
 * sendResult and then to the success or failure callback held by PurchaseDealer. The constructor
 * must run before any callback arrives, because every handler reaches the activity through that
 * field.
 */
package com.solbelor.ysdk;

import static com.solbelor.unityandroidsystem.UnityAndroidSystem.LOG_TAG;

import android.app.Activity;
import android.util.Log;

import com.solbelor.message.dealer.PurchaseDealer;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YSDKCallBack implements UserListener, BuglyListener, PayListener
{

	/**
	 * Static and shared by all instances, so constructing a second callback object replaces the
	 * activity that every handler uses.
	 */
	public static UnityAndroidSystem mainActivity;

	public YSDKCallBack(Activity act)
	{
		// The cast throws ClassCastException if the activity passed in is not a
		// UnityAndroidSystem.
		mainActivity = (UnityAndroidSystem) act;
	}

	// 登录回调
	@Override
	public void OnLoginNotify(UserLoginRet ret)
	{
		//刷新游戏状态
		Log.d(LOG_TAG, "called");

		Log.d(LOG_TAG, "ret.flag" + ret.flag);
		Log.d(LOG_TAG, ret.toString());

		//异步登录停止等待loading
		mainActivity.stopWaiting();
		// Only flag 0 logs the user in and dismisses the dialog. Every other flag logs out and
		// shows the dialog again. The listed codes also show a toast, while the default case shows
		// none.
		switch (ret.flag)
		{
			case 0: //登录成功
				mainActivity.letUserLogin();
				mainActivity.DismissDialog();
				break;
			case 1001: //用户取消授权，请重试
				mainActivity.showToastTips("用户取消授权，请重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 1002: //QQ登录失败，请重试
				mainActivity.showToastTips("QQ登录失败，请重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 1003: //QQ登录异常，请重试
				mainActivity.showToastTips("QQ登录异常，请重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 1004: //手机未安装手Q，请安装后重试
				mainActivity.showToastTips("手机未安装手Q，请安装后重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 1005: //手机手Q版本太低，请升级后重试
				mainActivity.showToastTips("手机手Q版本太低，请升级后重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 2000: //手机未安装微信，请安装后重试
				mainActivity.showToastTips("手机未安装微信，请安装后重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 2001: //手机微信版本太低，请升级后重试
				mainActivity.showToastTips("手机微信版本太低，请升级后重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 2002: //用户取消授权，请重试
				mainActivity.showToastTips("用户取消授权，请重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 2003: //用户拒绝了授权，请重试
				mainActivity.showToastTips("用户拒绝了授权，请重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 2004: //微信登录失败，请重试
				mainActivity.showToastTips("微信登录失败，请重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 3100: //您尚未登录或者之前的登录已过期，请重试
				mainActivity.showToastTips("您尚未登录或者之前的登录已过期，请重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			case 3101: //您的账号没有进行实名认证，请实名认证后重试
				mainActivity.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
			default: //登录失败
				mainActivity.letUserLogout();
				mainActivity.ShowDialog();
				break;
		}

	}

	// 唤醒回调, 游戏被外部拉起
	public void OnWakeupNotify(WakeupRet ret)
	{
		Log.d(LOG_TAG, "called");
		Log.d(LOG_TAG, "flag:" + ret.flag);
		Log.d(LOG_TAG, "msg:" + ret.msg);
		Log.d(LOG_TAG, "platform:" + ret.platform);
		// The platform is stored before the flag is checked, so it is recorded for every wakeup
		// result.
		UnityAndroidSystem.platform = ret.platform;

		// Flag 3302 triggers nothing beyond the logging and platform update above. Flag 3303 shows
		// the different-account prompt, and every other flag logs the user out.
		if (3302 != ret.flag)
		{
			if (ret.flag == 3303)
			{
				Log.d(LOG_TAG, "diff account");
				mainActivity.showDiffLogin();
			}
			else if (ret.flag == 3301)
			{
				Log.d(LOG_TAG, "need login");
				mainActivity.letUserLogout();
			}
			else
			{
				Log.d(LOG_TAG, "logout");
				mainActivity.letUserLogout();
			}
		}
	}

	// 获取好友列表
	public void OnRelationNotify(UserRelationRet relationRet)
	{
		String result = "";
		result += "flag:" + relationRet.flag + "\n";
		result += "msg:" + relationRet.msg + "\n";
		result += "platform:" + relationRet.platform + "\n";

		// Only the first person is reported. A null or empty list adds a fixed fallback line
		// instead, so sendResult still receives the flag, msg and platform lines.
		if ((relationRet.persons != null) && (relationRet.persons.size() > 0))
		{
			PersonInfo info = (PersonInfo) relationRet.persons.firstElement();
			String strNickName = "nick_name: " + info.nickName + "\n";
			String strOpenId = "open_id: " + info.openId + "\n";
			String strUserId = "userId: " + info.userId + "\n";
			String strGender = "gender: " + info.gender + "\n";
			String strPictureSmall = "picture_small: " + info.pictureSmall + "\n";
			String strPictureMiddle = "picture_middle: " + info.pictureMiddle + "\n";
			String strPictureLarge = "picture_large: " + info.pictureLarge + "\n";
			String strProvice = "provice: " + info.province + "\n";
			String strCity = "city: " + info.city + "\n";
			String strCountry = "country: " + info.country + "\n";

			String output = strNickName + strOpenId + strUserId + strGender + strPictureSmall + strPictureMiddle + strPictureLarge + strProvice + strCity + strCountry;
			result += "UserInfoResponse json: \n" + output;
		}
		else
		{
			result += "relationRet.persons is bad";
		}

		Log.d(LOG_TAG, "OnRelationNotify" + result);
		mainActivity.sendResult(result);
	}

	/**
	 * 异常上报附加。在SDK主动上报的异常中，加入一些游戏自定义的简要信息。
	 */
	@Override
	public String OnCrashExtMessageNotify()
	{
		Log.d(LOG_TAG, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
		Date nowTime = new Date();
		// A new formatter is built on each call, so no formatter instance is shared between crash
		// callbacks.
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return "new Upload extra crashing message for bugly on " + time.format(nowTime);
	}

	/**
	 * 异常上报附加数据，此处不附加。
	 */
	@Override
	public byte[] OnCrashExtDataNotify()
	{
		// Returning null means no extra binary data is attached to crash reports.
		return null;
	}

	/**
	 * Callers must set PurchaseDealer.tmpMessage and payName before a payment starts, since every
	 * handled branch below dereferences them.
	 */
	@Override
	public void OnPayNotify(PayRet ret)
	{
		Log.d("xxx", ret.toString());

		// When ret.ret is 0, payState decides the outcome. Otherwise flag decides it.
		if (ret.ret == 0)
		{
			// Only payState 0 reaches SuccessFunction. A payState other than 0, 2, 1 or -1 matches
			// no case, so neither sendResult nor any PurchaseDealer callback runs.
			switch (ret.payState)
			{
				case 0: {
					// 用户支付成功
					mainActivity.sendResult("用户支付成功，支付金额" + ret.realSaveNum + ";使用渠道：" + ret.payChannel + ";发货状态：" + ret.provideState + ";业务类型：" + ret.extendInfo + ";建议查询余额：" + ret.toString());
					PurchaseDealer.tmpMessage.SuccessFunction(PurchaseDealer.payName);
					break;
				}
				case 2: {
					// 支付异常
					mainActivity.sendResult("支付异常" + ret.toString());
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					break;
				}
				case 1: {
					// 用户支付取消
					mainActivity.sendResult("用户取消支付：" + ret.toString());
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					break;
				}
				case -1: {
					// 支付结果未知
					mainActivity.sendResult("用户支付结果未知，建议查询余额：" + ret.toString());
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					break;
				}
			}
		}
		else
		{
			switch (ret.flag)
			{
				case 3100: {
					// YSDK账号票据不存在，请重新拉起登陆流程
					mainActivity.sendResult("登录态过期，请重新登录：" + ret.toString());
					// Flag 3100 is the only payment result that also logs the user out, so that
					// login is restarted before FailedFunction is reported.
					mainActivity.letUserLogout();
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					break;
				}
				case 4001: {
					// 用户支付取消
					mainActivity.sendResult("用户取消支付：" + ret.toString());
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					break;
				}
				case 4002: {
					// 支付失败，参数错误
					mainActivity.sendResult("支付失败，参数错误" + ret.toString());
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					break;
				}
				// Any unlisted flag is reported as a payment exception and still counts as a
				// failure.
				default: {
					mainActivity.sendResult("支付异常" + ret.toString());
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					break;
				}
			}
		}
	}
}
