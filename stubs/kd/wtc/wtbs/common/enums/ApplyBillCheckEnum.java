// Stand-in for the suite's apply-bill checks: what is checked on a bill entry row, by the row's type field.
package kd.wtc.wtbs.common.enums;

public enum ApplyBillCheckEnum {
    /**
     * The trip type of a trip bill entry row.
     */
    BUSTRIP("busitriptype");

    private final String typeField;

    ApplyBillCheckEnum(String typeField) {
        this.typeField = typeField;
    }

    /**
     * The entry row field holding the type checked.
     */
    public String getTypeField() {
        return typeField;
    }
}
