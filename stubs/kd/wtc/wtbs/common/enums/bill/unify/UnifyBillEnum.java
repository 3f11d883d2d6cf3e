// Stand-in for the suite's unified bill kinds.
package kd.wtc.wtbs.common.enums.bill.unify;

public enum UnifyBillEnum {
    TP
}
