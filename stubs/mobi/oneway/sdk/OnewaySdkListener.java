package mobi.oneway.sdk;

/**
 * Stand-in for the OneWay ad SDK's listener (ad services are not rebuilt here).
 */
public interface OnewaySdkListener {
	void onAdReady(String placementID);

	void onAdStart(String placementID);

	void onAdFinish(String placementID, OnewayVideoFinishType finishType);

	void onSdkError(OnewaySdkError error, String placementID);
}
