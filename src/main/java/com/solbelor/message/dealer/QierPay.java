/*
 * Starts a WeChat Pay purchase. payV0 posts the product code to the order server on a worker
 * thread and reports the reply to mQierHandler. On ORDER_SUCCESS the handler reads the "msg" and
 * "no" fields, keeps "no" in the static orderNum, and passes "msg" to payV1. payV1 builds a PayReq
 * and sends it through the IWXAPI created in the constructor. The failure cases call
 * FailedFunction and VERIFY_SUCCESS calls SuccessFunction on PurchaseDealer.tmpMessage with
 * PurchaseDealer.payName, and each then sets payName to "".
 */
package com.solbelor.message.dealer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class QierPay
{
    /**
     * Holds the "no" value of the latest order reply. It is reset to "" before each parse, so a
     * failed parse never leaves the previous order's number.
     */
    public static String orderNum = "";

    public Handler mQierHandler;

    private IWXAPI api;

    public QierPay()
    {
        // The same app id goes to the factory and to registerApp, and registration happens before
        // payV1 can call sendReq.
        api = WXAPIFactory.createWXAPI(UnityAndroidSystem.instance, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Created with no Looper argument, so it binds to the Looper of the thread that constructs
        // QierPay, and that thread must have one.
        mQierHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                case ORDER_FAILED:
                    Log.e("xxx", "Failed");
                    Failed();
                    break;
                case ORDER_SUCCESS:
                    // If the reply is not JSON or has no "msg", payMsg stays "" and payV1 logs a
                    // parse error without sending a request. If "msg" parses but "no" is missing,
                    // orderNum stays "" and payment still goes ahead.
                    String payMsg = "";
                    orderNum = "";
                    try
                    {
                        JSONObject order = new JSONObject((String) msg.obj);
                        payMsg = order.getString("msg");
                        orderNum = order.getString("no");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    payV1(payMsg);
                    break;
                case VERIFY_FAILED:
                    Failed();
                    break;
                case VERIFY_SUCCESS:
                    PurchaseDealer.tmpMessage.SuccessFunction(PurchaseDealer.payName);
                    PurchaseDealer.payName = "";
                    break;
                default:
                    break;
                }
            }
        };
    }

    /**
     * Shared by the ORDER_FAILED and VERIFY_FAILED cases.
     */
    void Failed()
    {
        PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
        PurchaseDealer.payName = "";
    }

    /**
     * Sends the same order request as FubaoPay.payV0, but to this class's ORDER_URL, and reports
     * to mQierHandler. It reuses FubaoPay.ReadInStream, so the body arrives with its line breaks
     * removed.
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
                    Log.e("xxx", postData);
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
                        strRes = FubaoPay.ReadInStream(is);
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
                    // Exactly one message is sent per call, whatever happened in the try block.
                    if (isSuccess)
                    {
                        Message tmpMessage = new Message();
                        tmpMessage.what = ORDER_SUCCESS;
                        Log.e("xxx", "Success result " + strRes);
                        tmpMessage.obj = strRes;
                        mQierHandler.sendMessage(tmpMessage);
                    }
                    else
                    {
                        Message tmpMessage = new Message();
                        tmpMessage.what = ORDER_FAILED;
                        tmpMessage.obj = "Failed";
                        mQierHandler.sendMessage(tmpMessage);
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
     * content must be a JSON object. Without a "retcode" key it is treated as a prepay order whose
     * seven named fields are copied into the PayReq. A missing field throws at its getString, and
     * the catch logs it, so nothing is sent.
     */
    public void payV1(String content)
    {
        try
        {
            JSONObject json = new JSONObject(content);
            // The presence of "retcode", whatever its value, marks the reply as an error.
            if (null != json && !json.has("retcode"))
            {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("pack");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                // Toast.makeText needs a Looper thread; this works because payV1 is reached from
                // the handler of mQierHandler.
                Toast.makeText(UnityAndroidSystem.instance, "正常调起支付", Toast.LENGTH_SHORT).show();
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                api.sendReq(req);
            }
            else
            {
                // If the error reply has no "retmsg", getString throws here and the catch logs it
                // instead of showing a toast.
                Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                Toast.makeText(UnityAndroidSystem.instance, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            Log.e("xxx", e.getMessage(), e);
        }
    }

    private static final String ORDER_URL = "http://pay.example:9070/wxpay";
    /**
     * The codes match those in FubaoPay, and the handler switch above tests them.
     */
    public static final int PAY_FINISH = 20;
    public static final int ORDER_SUCCESS = 1;
    public static final int ORDER_FAILED = 0;
    public static final int VERIFY_SUCCESS = 11;
    public static final int VERIFY_FAILED = 10;
}
