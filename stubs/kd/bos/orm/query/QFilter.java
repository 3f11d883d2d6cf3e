// Stand-in for the host platform's ORM filter, matched against rows by the in-memory store.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        if (filter != null) {
            ands.add(filter);
        }
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /**
     * True when one value under the property (any entry row) meets the condition, and every
     * and-ed filter matches too.
     */
    public boolean test(DynamicObject row) {
        boolean hit = row.collect(property).stream().anyMatch(this::meets);
        return hit && ands.stream().allMatch(filter -> filter.test(row));
    }

    private boolean meets(Object actual) {
        if ("in".equals(cp)) {
            Collection<?> options = value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
            return options.stream().anyMatch(option -> compare(actual, option) == 0);
        }
        Integer result = compare(actual, value);
        switch (cp) {
            case "=":
                return result != null && result == 0;
            case "!=":
            case "<>":
                return result == null || result != 0;
            case "<":
                return result != null && result < 0;
            case ">":
                return result != null && result > 0;
            case "<=":
                return result != null && result <= 0;
            case ">=":
                return result != null && result >= 0;
            // This stub evaluates only "in" and the six comparison operators, and throws for any
            // other operator, such as "like" or "not in". The platform's QFilter accepts those
            // operators.
            default:
                throw new UnsupportedOperationException("QFilter operator " + cp);
        }
    }

    /**
     * A reference compares by its id, numbers by value, dates by time; an empty text equals null.
     * Null when the two can't be compared.
     */
    private static Integer compare(Object actual, Object expected) {
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).getPkValue();
        }
        if (expected instanceof DynamicObject) {
            expected = ((DynamicObject) expected).getPkValue();
        }
        if (actual == null || expected == null) {
            boolean bothEmpty = (actual == null || "".equals(actual)) && (expected == null || "".equals(expected));
            return bothEmpty ? Integer.valueOf(0) : null;
        }
        if (actual instanceof Number && expected instanceof Number) {
            return new BigDecimal(actual.toString()).compareTo(new BigDecimal(expected.toString()));
        }
        if (actual instanceof Date && expected instanceof Date) {
            return ((Date) actual).compareTo((Date) expected);
        }
        return actual.toString().compareTo(expected.toString());
    }
}
