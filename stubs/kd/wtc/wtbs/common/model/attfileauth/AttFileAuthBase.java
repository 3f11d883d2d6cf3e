// Stand-in for the suite's base of authorized attendance-file data: a versioned object by its boid.
package kd.wtc.wtbs.common.model.attfileauth;

public class AttFileAuthBase {

    private final long boid;

    public AttFileAuthBase(long boid) {
        this.boid = boid;
    }

    public long getBoid() {
        return boid;
    }
}
