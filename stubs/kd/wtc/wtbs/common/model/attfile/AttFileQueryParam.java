// Stand-in for the suite's attendance file query parameters (read by AttFileQueryServiceImpl).
package kd.wtc.wtbs.common.model.attfile;

import java.util.Set;

public class AttFileQueryParam {

    private Set<String> usableStatus;

    private Set<Long> setBoIds;

    private Boolean beCurrent;

    /**
     * @param checkAuth whether the current user's data permission applies; the stand-in store holds
     *                  no permissions, so it has no effect here
     */
    public AttFileQueryParam(boolean checkAuth) {
    }

    public Set<String> getUsableStatus() {
        return usableStatus;
    }

    public void setUsableStatus(Set<String> usableStatus) {
        this.usableStatus = usableStatus;
    }

    public Set<Long> getSetBoIds() {
        return setBoIds;
    }

    public void setSetBoIds(Set<Long> setBoIds) {
        this.setBoIds = setBoIds;
    }

    public Boolean getBeCurrent() {
        return beCurrent;
    }

    public void setBeCurrent(Boolean beCurrent) {
        this.beCurrent = beCurrent;
    }
}
