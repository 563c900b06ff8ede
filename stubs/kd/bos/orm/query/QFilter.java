/*
 * Stand-in for the host platform's query filter: "=", "!=" and "in" on a property path, joined by
 * and / or from left to right. A reference compares by its id.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<Object[]> joined = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        joined.add(new Object[]{"and", filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        joined.add(new Object[]{"or", filter});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Whether the object passes this filter; stand-in only. */
    public boolean test(DynamicObject object) {
        boolean result = compare(object.get(property));
        for (Object[] join : joined) {
            boolean next = ((QFilter) join[1]).test(object);
            result = "and".equals(join[0]) ? result && next : result || next;
        }
        return result;
    }

    private boolean compare(Object actual) {
        switch (cp) {
            case QCP.equals:
                return same(actual, value);
            case QCP.not_equals:
                return !same(actual, value);
            case QCP.in:
                Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
                return values.stream().anyMatch(candidate -> same(actual, candidate));
            default:
                throw new IllegalArgumentException("unsupported compare: " + cp);
        }
    }

    private static boolean same(Object left, Object right) {
        left = left instanceof DynamicObject ? ((DynamicObject) left).get("id") : left;
        right = right instanceof DynamicObject ? ((DynamicObject) right).get("id") : right;
        if (left instanceof Number && right instanceof Number) {
            return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString())) == 0;
        }
        if (left == null || right == null) {
            return left == right;
        }
        return left.toString().equals(right.toString());
    }
}
