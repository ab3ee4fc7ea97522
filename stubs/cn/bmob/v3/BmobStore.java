// Stand-in for the Bmob cloud behind cn.bmob.v3 (Bmob backend SDK): the tables, kept in this process.
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** Rows are field-name maps; objects going in and out are copies, so a caller's instance never aliases a row. */
final class BmobStore {
    /**
     * Every table lives only in this process's memory and starts empty on each launch, unlike the
     * Bmob cloud, whose rows persist across runs and devices.
     */
    private static final Map<String, Map<String, Map<String, Object>>> TABLES = new HashMap<>();

    private BmobStore() {
    }

    /** Users share Bmob's "_User" table; any other object's table is its class's simple name. */
    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    static synchronized Map<String, Map<String, Object>> table(String name) {
        Map<String, Map<String, Object>> rows = TABLES.get(name);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            TABLES.put(name, rows);
        }
        return rows;
    }

    /** Stores the object as a new row with a fresh objectId and createdAt, which are also set on it. */
    static synchronized Map<String, Object> insert(BmobObject object) {
        object.objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        object.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Map<String, Object> row = toRow(object);
        table(tableOf(object.getClass())).put(object.objectId, row);
        return row;
    }

    /** Writes every non-null field of the object into the row with that id; false if there is none. */
    static synchronized boolean update(BmobObject object, String objectId) {
        Map<String, Object> row = objectId == null ? null : table(tableOf(object.getClass())).get(objectId);
        if (row == null) {
            return false;
        }
        for (Map.Entry<String, Object> entry : toRow(object).entrySet()) {
            if (entry.getValue() != null && !"objectId".equals(entry.getKey()) && !"createdAt".equals(entry.getKey())) {
                row.put(entry.getKey(), entry.getValue());
            }
        }
        return true;
    }

    static synchronized boolean delete(Class<?> type, String objectId) {
        return objectId != null && table(tableOf(type)).remove(objectId) != null;
    }

    static synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> row : table(table).values()) {
            copies.add(new HashMap<>(row));
        }
        return copies;
    }

    static BmobException notFound(String objectId) {
        return new BmobException(101, "object not found for " + objectId + ".");
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Map<String, Object> toRow(Object object) {
        Map<String, Object> row = new HashMap<>();
        try {
            for (Field field : fields(object.getClass())) {
                row.put(field.getName(), field.get(object));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return row;
    }

    /** A new instance of type filled from the row (a user's password is never handed out). */
    static <T> T fromRow(Map<String, Object> row, Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : fields(type)) {
                Object value = row.get(field.getName());
                if (row.containsKey(field.getName()) && !"password".equals(field.getName())
                        && (value != null || !field.getType().isPrimitive())) {
                    field.set(object, value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class given as the type argument of generic (e.g. FindListener<FangInfo>) by the listener's class. */
    static Class<?> typeArgument(Object listener, Class<?> generic) {
        for (Class<?> c = listener.getClass(); c != null && c != generic; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == generic) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                return argument instanceof Class ? (Class<?>) argument : null;
            }
        }
        return null;
    }

    /** Callbacks reach the caller on the main thread, as the SDK delivers them. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
