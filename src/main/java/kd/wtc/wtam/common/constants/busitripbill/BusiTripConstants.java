package kd.wtc.wtam.common.constants.busitripbill;

/**
 * 出差单常量
 */
public interface BusiTripConstants {
}
