// Stand-in for the suite's authorized attendance-file info: the file (its boid) and its organization.
package kd.wtc.wtbs.common.model.attfileauth;

public class AttFileInfo {

    private final AttFile attFile;

    public AttFileInfo(AttFile attFile) {
        this.attFile = attFile;
    }

    public AttFile getAttFile() {
        return attFile;
    }

    /**
     * The attendance file, with the organization that manages it.
     */
    public static class AttFile extends AttFileAuthBase {

        private final AttFileAuthBase org;

        public AttFile(long boid, AttFileAuthBase org) {
            super(boid);
            this.org = org;
        }

        public AttFileAuthBase getOrg() {
            return org;
        }
    }
}
