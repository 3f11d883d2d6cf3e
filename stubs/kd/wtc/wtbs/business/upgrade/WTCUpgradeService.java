// Stand-in for the suite's base of upgrade services: the host's upgrade runner calls upgradeAction once per upgrade.
package kd.wtc.wtbs.business.upgrade;

public abstract class WTCUpgradeService {

    /**
     * Runs the upgrade for a version and iteration on the database dbKey, after the SQL file sqlFileName.
     */
    public abstract void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName);
}
