// Stand-in for the suite's bundled pair.
package kd.wtc.wtbs.common.util.third.tuple;

public class Pair<L, R> {

    private final L left;

    private final R right;

    public Pair(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Pair<L, R> of(L left, R right) {
        return new Pair<>(left, right);
    }

    public R getRight() {
        return right;
    }
}
