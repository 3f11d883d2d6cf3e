// Stand-in for the suite's tuples.
package kd.wtc.wtbs.common.util;

public class Tuples {

    public static class Tuple2<A, B> {

        public final A item1;

        public final B item2;

        public Tuple2(A item1, B item2) {
            this.item1 = item1;
            this.item2 = item2;
        }
    }
}
