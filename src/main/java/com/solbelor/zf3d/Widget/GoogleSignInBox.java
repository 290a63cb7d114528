/*
 * Shows a non-cancelable Google Play Games sign-in prompt and reports the player's choice to the
 * Unity object GameSplash by calling its GoogleSignIn or GoogleCancel method with an empty
 * message.
 */
package com.solbelor.zf3d.Widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.solbelor.zf4.R;
import com.unity3d.player.UnityPlayer;

public class GoogleSignInBox {
	public static void Show(Activity act){
		TextView info=new TextView(act);
		info.setText(" Do you want to sign in Google Play Games?");
		info.setGravity(Gravity.CENTER);
		// setCancelable(false) stops back presses and outside taps from closing the dialog, so it
		// closes through a button that sends a message to Unity.
		new AlertDialog.Builder(act)
		.setTitle("Google Play Games").setView(info)
		.setPositiveButton("Sign In",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UnityPlayer.UnitySendMessage("GameSplash", "GoogleSignIn", "");
				
			}
		})
		.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){
				UnityPlayer.UnitySendMessage("GameSplash", "GoogleCancel", "");
			}
		})
		.setIcon(R.drawable.app_notificatoin)
		.setCancelable(false)
		.show();
	}
}
