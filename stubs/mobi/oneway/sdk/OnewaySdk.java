package mobi.oneway.sdk;

import android.app.Activity;

/**
 * Stand-in for the OneWay rewarded-video SDK (ad services are not rebuilt here): after init its
 * one placement is ready, and showAdVideo plays at once and ends as the viewer ends it.
 */
public class OnewaySdk {
	static final String PLACEMENT = "rewarded";
	static OnewaySdkListener listener;
	/** How the viewer ends each ad: watched through, unless a test plays a viewer who skips. */
	public static OnewayVideoFinishType ending = OnewayVideoFinishType.COMPLETED;

	public static void init(Activity activity, String appId, OnewaySdkListener sdkListener) {
		listener = sdkListener;
		listener.onAdReady(PLACEMENT);
	}

	public static boolean isPlacementAdPlayable() {
		return listener != null;
	}

	public static void showAdVideo(Activity activity) {
		listener.onAdStart(PLACEMENT);
		listener.onAdFinish(PLACEMENT, ending);
	}
}
