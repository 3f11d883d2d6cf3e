// Stand-in for the suite base module's bill kinds of the unified bill query.
package kd.wtc.wtbs.common.bill;

public enum BillQueryEnum {
    TP
}
