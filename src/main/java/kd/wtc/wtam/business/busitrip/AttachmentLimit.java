/*
 * Serializable holder for the two attachment limits taken from the bill system parameters, a
 * maximum capacity and a maximum upload count; BillSystemParamService.attachmentLimit builds it,
 * and nothing here checks either Integer for null.
 */
package kd.wtc.wtam.business.busitrip;

import java.io.Serializable;

public class AttachmentLimit implements Serializable {

    private static final long serialVersionUID = 6970734748222910352L;

    private Integer maxCapacity;

    private Integer maxUploadNums;

    public AttachmentLimit(Integer maxCapacity, Integer maxUploadNums) {
        this.maxCapacity = maxCapacity;
        this.maxUploadNums = maxUploadNums;
    }

    public Integer getMaxCapacity() {
        return maxCapacity;
    }

    public void setMaxCapacity(Integer maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public Integer getMaxUploadNums() {
        return maxUploadNums;
    }

    public void setMaxUploadNums(Integer maxUploadNums) {
        this.maxUploadNums = maxUploadNums;
    }
}
