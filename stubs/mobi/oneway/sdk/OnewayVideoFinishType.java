package mobi.oneway.sdk;

/**
 * Stand-in for the OneWay ad SDK's finish kinds: the viewer watched to the end, or skipped.
 */
public enum OnewayVideoFinishType {
	COMPLETED, SKIPPED
}
