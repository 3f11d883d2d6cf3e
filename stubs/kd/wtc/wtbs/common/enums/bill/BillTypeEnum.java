// Stand-in for the suite's bill types: the trip bill's display name.
package kd.wtc.wtbs.common.enums.bill;

public enum BillTypeEnum {
    EVECTIONBILL("出差");

    private final String billName;

    BillTypeEnum(String billName) {
        this.billName = billName;
    }

    public String getBillName() {
        return billName;
    }
}
