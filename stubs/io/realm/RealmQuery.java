// Stand-in for Realm's API, written for this project: in-memory, only the members the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * A query over the stored objects of one class. Conditions are joined with AND; or() starts a new
 * alternative, so AND binds tighter than OR (a.or().b.c means a OR (b AND c)). not() negates the
 * next condition only. Field values are read by reflection from the declared field of that name.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    // OR of groups, each group an AND of conditions.
    private final List<List<Predicate<Object>>> groups = new ArrayList<>();
    private boolean negateNext;
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        Field field = stringField(fieldName);
        return add(o -> Objects.equals(Realm.read(field, o), value));
    }

    public RealmQuery<E> like(String fieldName, String pattern) {
        return like(fieldName, pattern, Case.SENSITIVE);
    }

    /** '*' matches any run of characters (also none), '?' exactly one; the whole value must match. */
    public RealmQuery<E> like(String fieldName, String pattern, Case casing) {
        Field field = stringField(fieldName);
        if (pattern == null) {
            throw new IllegalArgumentException("Pattern must not be null.");
        }
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*' || c == '?') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? ".*" : ".");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        int flags = Pattern.DOTALL;
        if (casing == Case.INSENSITIVE) {
            flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }
        Pattern compiled = Pattern.compile(regex.toString(), flags);
        return add(o -> {
            Object value = Realm.read(field, o);
            return value != null && compiled.matcher((String) value).matches();
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        Field field = stringField(fieldName);
        if (value == null) {
            throw new IllegalArgumentException("Value must not be null.");
        }
        return add(o -> {
            Object stored = Realm.read(field, o);
            return stored != null && ((String) stored).contains(value);
        });
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> or() {
        if (groups.get(groups.size() - 1).isEmpty() || negateNext) {
            throw new IllegalStateException("or() needs a condition before it.");
        }
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortField = Realm.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * The largest value of a numeric field among the matching objects: a Long for integer fields,
     * a Double otherwise, null when nothing matches.
     */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Class<?> type = field.getType();
        boolean integral = type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class;
        boolean decimal = type == float.class || type == double.class || type == Float.class || type == Double.class;
        if (!integral && !decimal) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number field.");
        }
        Number max = null;
        for (E object : matching()) {
            Number value = (Number) Realm.read(field, object);
            if (value != null && (max == null || compare(value, max) > 0)) {
                max = value;
            }
        }
        if (max == null) {
            return null;
        }
        // A float field gives a Double here, while Realm returns a Float for a float field and a
        // Double only for a double field.
        return integral ? (Number) max.longValue() : (Number) max.doubleValue();
    }

    public RealmResults<E> findAll() {
        List<E> found = matching();
        if (sortField != null) {
            Comparator<E> order = (a, b) -> compare(Realm.read(sortField, a), Realm.read(sortField, b));
            found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        // Unlike Realm, whose query results update live as the stored objects change, this list is
        // fixed when findAll runs and only changes if deleteAllFromRealm clears it.
        return new RealmResults<>(realm, found);
    }

    private List<E> matching() {
        if (negateNext || (groups.size() > 1 && groups.get(groups.size() - 1).isEmpty())) {
            throw new IllegalStateException("not() or or() must be followed by a condition.");
        }
        List<E> found = new ArrayList<>();
        for (Object object : Realm.stored(clazz)) {
            for (List<Predicate<Object>> group : groups) {
                if (group.stream().allMatch(c -> c.test(object))) {
                    found.add(clazz.cast(object));
                    break;
                }
            }
        }
        return found;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        groups.get(groups.size() - 1).add(negateNext ? condition.negate() : condition);
        negateNext = false;
        return this;
    }

    private Field stringField(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field.");
        }
        return field;
    }

    /** Nulls first; numbers by value, other values by their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean decimal = a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double;
            return decimal ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue())
                    : Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
