/*
 * Runs an Alipay purchase as a chain of worker threads that report back through one Handler. payV0
 * posts the product code to the order server, and a 200 reply becomes ORDER_SUCCESS, whose body
 * payV1 hands to the Alipay PayTask. The PayTask result returns as PAY_FINISH. A "9000" status
 * sends it to Verify, whose server reply yields VERIFY_SUCCESS or VERIFY_FAILED. Each end of the
 * chain calls SuccessFunction or FailedFunction on PurchaseDealer.tmpMessage with
 * PurchaseDealer.payName and then sets payName to "", so PurchaseDealer.Deal must set both first.
 */
package com.solbelor.message.dealer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.solbelor.message.dealer.utils.PayResult;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class FubaoPay
{

	/**
	 * Runs on a new thread so the blocking HTTP round trip stays off the handler's thread.
	 * resDatas must be a JSON object with a "sign" string; otherwise the parse throws, the catch
	 * logs it, and the finally block sends VERIFY_FAILED.
	 */
	void Verify(final String resDatas)
	{
		Thread verifyThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean isSuccess = false;
				String strRes = "";
				InputStreamReader isReader = null;
				BufferedReader bufReader = null;
				HttpURLConnection httpConn = null;
				boolean readerOpened = false;
				boolean bufReaderOpened = false;
				try
				{
					JSONObject newJson = new JSONObject(resDatas);
					String sign = newJson.getString("sign");
					
					// The request wraps the whole unparsed text as "msg" beside the extracted
					// signature, e.g. input {"a":1,"sign":"S"} becomes
					// {"msg":"{\"a\":1,\"sign\":\"S\"}","sign":"S"}.
					JSONObject toJson=new JSONObject();
					toJson.put("msg", resDatas);
					toJson.put("sign", sign);
					String postData = toJson.toString();
					Log.e("xxx", "postData:"+postData);
					URL url = new URL(VERIFY_URL);
					httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setRequestMethod("POST");
					httpConn.setReadTimeout(5000);
					// optional connection time out.
					httpConn.setConnectTimeout(2 * 1000);
					// must set true;
					httpConn.setDoOutput(true);

					// Closing the writer after the flush completes the request body before
					// getResponseCode waits for the reply.
					PrintWriter out = new PrintWriter(httpConn.getOutputStream());
					out.print(postData);
					out.flush();
					out.close();

					int code = httpConn.getResponseCode();
					// Any other status, such as 500, leaves isSuccess false, so no body is read
					// and the finally block reports failure.
					if (code == HttpURLConnection.HTTP_OK)
					{
						InputStream is = httpConn.getInputStream();
						strRes = ReadInStream(is);
						is.close();
						isSuccess = true;
					}
				}
				catch (Exception e)
				{
					Log.e("xxx", e.getMessage(), e);
				}
				finally
				{
					Log.e("xxx", "result " + strRes);
					// The finally block sends exactly one message per call, whether or not the
					// request threw. Success needs both a 200 reply and a body that contains the
					// text "success" anywhere in it.
					if (isSuccess && strRes.contains("success"))
					{
						Message tmpMessage = new Message();
						tmpMessage.what = VERIFY_SUCCESS;
						tmpMessage.obj = strRes;
						mFubaoHandler.sendMessage(tmpMessage);
					}
					else
					{
						Message tmpMessage = new Message();
						tmpMessage.what = VERIFY_FAILED;
						tmpMessage.obj = "Failed";
						mFubaoHandler.sendMessage(tmpMessage);
					}
					try
					{
						if (bufReaderOpened)
							bufReader.close();
						if (readerOpened)
							isReader.close();
						if (httpConn != null)
							httpConn.disconnect();
					}
					catch (IOException e)
					{
						Log.e("xxx", e.getMessage(), e);
					}
				}
			}
		});
		verifyThread.start();
	}

	/**
	 * Reads the stream to its end and joins the lines with no separator, so a body of
	 * "ok\nsuccess" returns "oksuccess". Any read error is logged and the method returns "" rather
	 * than partial text, because res is only assigned after the loop finishes.
	 */
	public static String ReadInStream(InputStream inputStream)
	{
		String res = "";
		InputStreamReader isReader = null;
		BufferedReader bufReader = null;
		try
		{
			isReader = new InputStreamReader(inputStream);
			bufReader = new BufferedReader(isReader);
			String line = bufReader.readLine();
			StringBuffer readTextBuf = new StringBuffer();
			while (line != null)
			{
				readTextBuf.append(line);
				line = bufReader.readLine();
			}
			res = readTextBuf.toString();
		}
		catch (Exception e)
		{
			Log.e("xxx", e.getMessage(), e);
		}
		finally
		{
			try
			{
				if (isReader != null)
					isReader.close();
				if (bufReader != null)
					bufReader.close();
			}
			catch (Exception e)
			{
				Log.e("xxx", e.getMessage(), e);
			}
		}

		return res;
	}
	public FubaoPay()
	{
		
	}

	/**
	 * Built by the field initializer with no Looper argument, so it binds to the Looper of the
	 * thread that constructs FubaoPay. Every handleMessage call, including the launches of payV1
	 * and Verify, starts on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mFubaoHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case ORDER_FAILED:
					Log.e("xxx", "Failed");
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					PurchaseDealer.payName = "";
					break;
				case ORDER_SUCCESS:
					Log.e("xxx", "Order Success");
					String orderInfo=(String) msg.obj ;
					Log.e("xxx", orderInfo);
					// The order server's body is passed unchanged as the Alipay order string.
					payV1(orderInfo);
					break;
				case PAY_FINISH:
					// The obj of PAY_FINISH is the Map that payV1 got from PayTask.payV2;
					// PayResult reads the result text and the status from it.
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					Log.e("xxx", resultInfo);
					// Only the exact status "9000" goes on to server verification. Any other
					// status, including null, is reported as a failure at once.
					if (TextUtils.equals(resultStatus, "9000"))
					{
						Verify(resultInfo);
					}
					else
					{
						Log.e("xxx", "PayFailed");
						PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
						PurchaseDealer.payName = "";
					}
					break;
				case VERIFY_FAILED:
					Log.e("xxx", "Failed");
					PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					PurchaseDealer.payName = "";
					break;
				case VERIFY_SUCCESS:
					PurchaseDealer.tmpMessage.SuccessFunction(PurchaseDealer.payName);
					PurchaseDealer.payName = "";
					break;
			}
		}
	};

	/**
	 * Posts {"sku": productCode} to ORDER_URL on a new thread, with a 2 s connect timeout and a 5
	 * s read timeout. A 200 reply sends ORDER_SUCCESS carrying the body; a non-200 status or any
	 * exception sends ORDER_FAILED.
	 */
	public void payV0(final String productCode)
	{
		Thread orderThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				boolean isSuccess = false;
				String strRes = "";
				InputStreamReader isReader = null;
				BufferedReader bufReader = null;
				HttpURLConnection httpConn = null;
				boolean readerOpened = false;
				boolean bufReaderOpened = false;
				try
				{
					JSONObject newJson = new JSONObject();
					newJson.put("sku", productCode);
					String postData = newJson.toString();
					
					URL url = new URL(ORDER_URL);
					httpConn = (HttpURLConnection) url.openConnection();
					httpConn.setRequestMethod("POST");
					httpConn.setReadTimeout(5000);
					// optional connection time out.
					httpConn.setConnectTimeout(2 * 1000);
					// must set true;
					httpConn.setDoOutput(true);

					PrintWriter out = new PrintWriter(httpConn.getOutputStream());
					out.print(postData);
					out.flush();
					out.close();

					int code = httpConn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK)
					{
						InputStream is = httpConn.getInputStream();
						strRes = ReadInStream(is);
						is.close();
						isSuccess = true;
					}
				}
				catch (Exception e)
				{
					Log.e("xxx", e.getMessage(), e);
				}
				finally
				{
					// As in Verify, exactly one message is sent per call, before the connection is
					// closed.
					if (isSuccess)
					{
						Message tmpMessage = new Message();
						tmpMessage.what = ORDER_SUCCESS;
						Log.e("xxx", "Success result " + strRes);
						tmpMessage.obj = strRes;
						mFubaoHandler.sendMessage(tmpMessage);
					}
					else
					{
						Message tmpMessage = new Message();
						tmpMessage.what = ORDER_FAILED;
						tmpMessage.obj = "Failed";
						mFubaoHandler.sendMessage(tmpMessage);
					}
					try
					{
						if (bufReaderOpened)
							bufReader.close();
						if (readerOpened)
							isReader.close();
						if (httpConn != null)
							httpConn.disconnect();
					}
					catch (IOException e)
					{
						Log.e("xxx", e.getMessage(), e);
					}
				}
			}
		});
		orderThread.start();
	}

	/**
	 * PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread and posts its
	 * result map back as PAY_FINISH. UnityAndroidSystem.instance must be non-null here, because it
	 * is the PayTask's host.
	 */
	void payV1(final String orderInfo)
	{
		Runnable payRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				PayTask alipay = new PayTask(UnityAndroidSystem.instance);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.e("xxx", "result=>" + result.toString());
				Message msg = new Message();
				msg.what = PAY_FINISH;
				msg.obj = result;
				mFubaoHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	public static final String PID = "";

	public static final String TARGET_ID = "";

	/** 账户ID */
	public static final String APPID = "YOUR_ALIPAY_APP_ID";

	private static final String VERIFY_URL = "http://pay.example:9070/aliverify";
	private static final String ORDER_URL = "http://pay.example:9070/alipay";
	/**
	 * The message codes are distinct, so each switch case in mFubaoHandler matches one step of the
	 * chain; QierPay reuses the same numbers for its own handler.
	 */
	static final int PAY_FINISH = 20;
	static final int ORDER_SUCCESS = 1;
	static final int ORDER_FAILED = 0;
	static final int VERIFY_SUCCESS = 11;
	static final int VERIFY_FAILED = 10;
}
