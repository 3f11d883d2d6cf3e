// Stand-in for the time-plan module's operation result: the rule's name and the counts of an operation.
package kd.wtc.wtp.common.model.attconfirm;

public class AttConfirmRecordOpResult {

    private final String name;

    private final int totalCount;

    private final int successCount;

    private final int failCount;

    public AttConfirmRecordOpResult(String name, int totalCount, int successCount, int failCount) {
        this.name = name;
        this.totalCount = totalCount;
        this.successCount = successCount;
        this.failCount = failCount;
    }

    public String getName() {
        return name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getFailCount() {
        return failCount;
    }
}
