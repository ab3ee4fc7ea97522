// Stand-in for cn.bmob.v3.BmobQuery (Bmob backend SDK): filters, orders and pages the rows of the in-process BmobStore.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BmobQuery<T> {
    private final Map<String, Collection<?>> where = new LinkedHashMap<>();
    private String order;
    private int limit = 10;
    private int skip;

    public BmobQuery<T> addWhereEqualTo(String key, Object value) {
        where.put(key, Collections.singletonList(value));
        return this;
    }

    public BmobQuery<T> addWhereContainedIn(String key, Collection<?> values) {
        where.put(key, values);
        return this;
    }

    /** Keys separated by commas, each ascending, or descending with a leading '-'. */
    public BmobQuery<T> order(String order) {
        this.order = order;
        return this;
    }

    public BmobQuery<T> setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public BmobQuery<T> setSkip(int skip) {
        this.skip = skip;
        return this;
    }

    /** Queries the table named by the listener's type argument (FindListener<FangInfo> reads "FangInfo"). */
    public void findObjects(final FindListener<T> listener) {
        final Class<?> type = BmobStore.typeArgument(listener, FindListener.class);
        if (type == null) {
            BmobStore.post(() -> listener.done((Object) null, new BmobException(9015, "query class unknown")));
            return;
        }
        // Unlike the SDK, which sends the query to the Bmob cloud, this stub takes copies of the
        // rows from the in-process store, so removing rows that fail a condition leaves the table
        // unchanged.
        List<Map<String, Object>> rows = BmobStore.rows(BmobStore.tableOf(type));
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            Map<String, Object> row = it.next();
            for (Map.Entry<String, Collection<?>> condition : where.entrySet()) {
                if (!contains(condition.getValue(), row.get(condition.getKey()))) {
                    it.remove();
                    break;
                }
            }
        }
        if (order != null) {
            // stable sorts from the last key to the first, so the first key ranks highest
            String[] keys = order.split(",");
            for (int k = keys.length - 1; k >= 0; k--) {
                String key = keys[k].trim();
                if (!key.isEmpty()) {
                    Comparator<Map<String, Object>> byKey = comparator(key.replaceFirst("^-", ""));
                    rows.sort(key.startsWith("-") ? byKey.reversed() : byKey);
                }
            }
        }
        final List<Object> result = new ArrayList<>();
        for (int i = skip; i < rows.size() && result.size() < limit; i++) {
            result.add(BmobStore.fromRow(rows.get(i), type));
        }
        BmobStore.post(() -> listener.done((Object) result, null));
    }

    private static boolean contains(Collection<?> values, Object value) {
        for (Object candidate : values) {
            if (candidate instanceof Number && value instanceof Number
                    ? ((Number) candidate).doubleValue() == ((Number) value).doubleValue()
                    : Objects.equals(candidate, value)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Comparator<Map<String, Object>> comparator(final String key) {
        return (a, b) -> {
            Object x = a.get(key);
            Object y = b.get(key);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            if (x instanceof Number && y instanceof Number) {
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            }
            return x instanceof Comparable && x.getClass() == y.getClass()
                    ? ((Comparable) x).compareTo(y) : x.toString().compareTo(y.toString());
        };
    }
}
