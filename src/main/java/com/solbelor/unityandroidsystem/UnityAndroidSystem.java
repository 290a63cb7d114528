/*
 * Unity host activity that, in onCreate, publishes itself as the static instance, registers the
 * WeChat API, starts the Oneway ad SDK, and builds the two payment helpers and the payment-method
 * dialog. The ad listener keeps isAdReady current and, on a fully watched video, calls
 * WatchVideoDealer.SuccessWatch, which closes the loop that WatchVideoDealer.Deal opens through
 * instance. The dialog's buttons either pay for PurchaseDealer.payName through fubaoPay or qierPay
 * or report its failure. sharePic posts an image file to the WeChat timeline, and activity
 * results, new intents and configuration changes are forwarded to single optional listeners.
 */
package com.solbelor.unityandroidsystem;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import com.solbelor.message.dealer.FubaoPay;
import com.solbelor.message.dealer.PurchaseDealer;
import com.solbelor.message.dealer.QierPay;
import com.solbelor.message.dealer.WatchVideoDealer;
import com.solbelor.zf4.R;
import com.solbelor.zf4.resource.ChooseWayDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;

import mobi.oneway.sdk.OnewaySdk;
import mobi.oneway.sdk.OnewaySdkError;
import mobi.oneway.sdk.OnewaySdkListener;
import mobi.oneway.sdk.OnewayVideoFinishType;

public class UnityAndroidSystem extends UnityPlayerActivity {

	/**
	 * Receives every activity result before the Unity player's own handling runs.
	 */
	public interface IOnActivityResultListener{
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static UnityAndroidSystem instance = null;
	
	private IOnActivityResultListener _onActivityResultListener;
	private IOnNewIntentListener _onNewIntentListener;
	private IOnConfigurationChangedListener _onConfigurationChangedListener;
    
    public FubaoPay fubaoPay;
    public QierPay qierPay;
	public static String onewayAppId = "YOUR_ONEWAY_APP_ID";

    public static String appID = "YOUR_APP_ID";
    public static String publicKey = "YOUR_PUBLIC_KEY";
  
    public static String privateKey = "YOUR_PRIVATE_KEY";
    
    public ChooseWayDialog dialog;
    public IWXAPI api;

    /**
     * Set true by onAdReady and false by onSdkError and onAdFinish.
     */
    public boolean isAdReady = false;
    public boolean haveVideoAd = true;

    public void sharePic(String name)
    {
        Bitmap bmp = BitmapFactory.decodeFile(name);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = new WXImageObject(bmp);

        // The thumbnail is forced to 150 by 150 pixels whatever the image's aspect ratio, then
        // JPEG-encoded and recycled by bmpToByteArray.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneTimeline posts to the user's timeline rather than to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = "picture";
        api.sendReq(req);

    }
    /**
     * Encodes at JPEG quality 100; recycling happens only after compress has read the pixels, and
     * a caller passing false keeps the bitmap usable.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
    	ByteArrayOutputStream output = new ByteArrayOutputStream();
    	bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
    	if (needRecycle) {
    		bmp.recycle();
    	}
    	
    	return output.toByteArray();
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The latest activity created becomes instance. The dialog and ad callbacks below act
        // on instance, not on this.
        instance = this;
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        // The same app id is used to create and register the API that sharePic sends through.
        api.registerApp(WX_APP_ID);
        initOneWay();
        fubaoPay = new FubaoPay();
        qierPay = new QierPay();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		dialog = new ChooseWayDialog(this);
		// Arguments are a title, a message, two option groups of type, label and click listener,
		// and a final listener that only logs and reports failure.
		dialog.Set("支付", "请选择支付方式", ChooseWayDialog.ALI, "支付宝支付", 
				new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Log.e("xxx", "Fubao");
						dialog.dismiss();
						// PurchaseDealer.payName is read at click time, so the product paid for is
						// whichever one was set last.
						instance.fubaoPay.payV0(PurchaseDealer.payName);
					}
			
		}
		, ChooseWayDialog.WEIXIN, "微信支付", 
				new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Log.e("xxx", "WX");
						instance.qierPay.payV0(PurchaseDealer.payName);
					}
		
		},  new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Log.e("xxx", "Close");
						// Closing without choosing counts as a failed purchase of the pending
						// product.
						PurchaseDealer.tmpMessage.FailedFunction(PurchaseDealer.payName);
					}
		
		});

    }
	
	@Override
	protected void onStart() {
		super.onStart();
		
		
	}
	
		private void initOneWay(){
			OnewaySdk.init(this, onewayAppId, new OnewaySdkListener() {

				@Override
				public void onSdkError(OnewaySdkError onewaySdkError, String placementID) {
					Log.e("xxx","onSdkError placementID = " + placementID);
					Log.e("xxx", "onSdkError onewaySdkError = " + onewaySdkError);
					// An SDK error for any placement marks the ad as not ready.
					instance.isAdReady = false;
				}

				@Override
				public void onAdStart(String placementID) {
                    Log.e("xxx","onAdStart placementID = " + placementID);
				}

				@Override
				public void onAdReady(String placementID) {
                    Log.e("xxx", "onAdReady placementID = " + placementID);
                    instance.isAdReady = true;
                }

				@Override
				public void onAdFinish(String placementID,
													  OnewayVideoFinishType onewayVideoFinishType) {
                        Log.e("xxx", "onAdFinish placementID = " + placementID);
	                // The reward is granted only when the video was watched to the end.
	                if (onewayVideoFinishType == OnewayVideoFinishType.COMPLETED)
	                    WatchVideoDealer.SuccessWatch();
	                // Cleared after every finish, completed or skipped, so showing again relies on
	                // a fresh onAdReady.
	                instance.isAdReady = false;
                }
			});
		}

	@Override
	protected void onDestroy() {
		// Closing the dialog only hides it, so its window goes with the activity.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(_onActivityResultListener != null){
			_onActivityResultListener.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onNewIntent (Intent intent) {
		// Unlike onActivityResult, here the Unity player handles the intent first and the listener
		// sees it afterwards.
		super.onNewIntent(intent);

		if( _onNewIntentListener != null ){
			_onNewIntentListener.onNewIntent(intent);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);

		if(_onConfigurationChangedListener != null){
			_onConfigurationChangedListener.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * Each setter replaces the single listener; passing null stops forwarding, since each callback
	 * checks for null.
	 */
	public void setActivityResultListener(IOnActivityResultListener listener){
			_onActivityResultListener = listener;
	}

	public void setNewIntentListener(IOnNewIntentListener listener){
		_onNewIntentListener = listener;
	}

	public void setConfigurationChangedListener(IOnConfigurationChangedListener listener){
		_onConfigurationChangedListener = listener;
	}

	public interface IOnNewIntentListener{
		public void onNewIntent(Intent intent);
	}

	public interface IOnConfigurationChangedListener{
		public void onConfigurationChanged(Configuration newConfig);
	}
}
