// Stand-in for the suite's bill system parameters.
package kd.wtc.wtbs.common.model.bill;

public class BillSystemParam {

    private String systemdes;

    private Integer maxcapacity;

    private Integer maxuploadnums;

    private String attachmentFormat;

    public String getSystemdes() {
        return systemdes;
    }

    public void setSystemdes(String systemdes) {
        this.systemdes = systemdes;
    }

    public Integer getMaxcapacity() {
        return maxcapacity;
    }

    public void setMaxcapacity(Integer maxcapacity) {
        this.maxcapacity = maxcapacity;
    }

    public Integer getMaxuploadnums() {
        return maxuploadnums;
    }

    public void setMaxuploadnums(Integer maxuploadnums) {
        this.maxuploadnums = maxuploadnums;
    }

    public String getAttachmentFormat() {
        return attachmentFormat;
    }

    public void setAttachmentFormat(String attachmentFormat) {
        this.attachmentFormat = attachmentFormat;
    }
}
