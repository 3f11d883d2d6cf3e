// Stand-in for the suite's base of task upgrades: a scheduled job (job and schedule id) whose run is process().
package kd.wtc.wtbs.business.task.upgrade;

import kd.bos.exception.KDException;

public abstract class AbstractWtcTaskUpgrade {

    protected abstract String getJobId();

    /**
     * The schedule that runs this upgrade once an upgrade service has enabled it.
     */
    protected abstract String getScheduleId();

    /**
     * The upgrade itself; false when it failed.
     */
    protected abstract boolean process();

    /**
     * Called by the scheduler when the schedule fires: runs process, a false result fails the job.
     */
    public void execute() {
        if (!process()) {
            throw new KDException("task upgrade " + getJobId() + " failed");
        }
    }
}
