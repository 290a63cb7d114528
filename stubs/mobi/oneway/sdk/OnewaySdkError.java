package mobi.oneway.sdk;

/**
 * Stand-in for the OneWay ad SDK's error (ad services are not rebuilt here); the stand-in SDK
 * never fails, so none is made.
 */
public class OnewaySdkError {
}
