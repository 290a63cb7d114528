package mobi.oneway.sdk;

/**
 * Stand-in for the OneWay ad SDK's error kinds; the stand-in SDK never fails.
 */
public enum OnewaySdkError {
	INTERNAL_ERROR
}
