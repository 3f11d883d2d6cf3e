package kd.wtc.wtam.common.constants.busitripbill;

/**
 * 移动端出差单常量
 */
public interface BusiTripMConstants {
}
