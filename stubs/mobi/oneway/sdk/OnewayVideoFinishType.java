package mobi.oneway.sdk;

/**
 * Stand-in for the OneWay ad SDK's finish kinds; the stand-in's ads always play to the end.
 */
public enum OnewayVideoFinishType {
	COMPLETED
}
