// Small replacement of LitePal for this app (LitePal is not served here): a model extends this class
// and is kept in SQLite, one table per class named after it, created on first use from the class's
// non-static, non-transient fields of simple types (a List<String> is kept as a JSON array), plus an
// "id" key. Conditions are a where clause with "?" followed by its values.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.litepal.LitePalApplication;
import org.litepal.crud.async.AsyncExecutor;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    /**
     * A Date field, which LitePal stores, is not among these types, so it is neither saved nor
     * loaded here.
     */
    private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(int.class, Integer.class,
            long.class, Long.class, short.class, Short.class, boolean.class, Boolean.class,
            float.class, Float.class, double.class, Double.class, String.class, List.class);
    private static SQLiteDatabase sDb;
    private static Context sDbContext;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the row, or updates it when this object was saved or loaded before. */
    public synchronized boolean save() {
        try {
            Class<?> c = getClass();
            ContentValues values = new ContentValues();
            for (Field f : columns(c)) {
                put(values, f.getName(), f.get(this));
            }
            if (baseObjId > 0 && db(c).update(c.getSimpleName(), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            baseObjId = db(c).insertOrThrow(c.getSimpleName(), null, values);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public AsyncExecutor saveAsync() {
        return new AsyncExecutor(() -> save());
    }

    public synchronized int delete() {
        int rows = baseObjId > 0 ? delete(getClass(), baseObjId) : 0;
        baseObjId = 0;
        return rows;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, "id", null);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, "id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(db(modelClass), modelClass.getSimpleName());
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(modelClass.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static AsyncExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new AsyncExecutor(() -> deleteAll(modelClass, conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return db(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(c);
        Cursor cursor = db(c).query(c.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T model = newInstance(c);
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field f : fields) {
                    int i = cursor.getColumnIndexOrThrow(f.getName());
                    if (!cursor.isNull(i)) {
                        f.set(model, read(cursor, i, f.getType()));
                    }
                }
                list.add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static synchronized SQLiteDatabase db(Class<?> c) {
        Context context = LitePalApplication.getContext();
        if (sDb == null || !sDb.isOpen() || sDbContext != context) {
            if (sDb != null && sDb.isOpen()) {
                sDb.close();
            }
            sDb = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            sDbContext = context;
            sTables.clear();
        }
        // Tables are only created with CREATE TABLE IF NOT EXISTS, so a field added after its
        // table exists gets no column, and query then throws at getColumnIndexOrThrow. LitePal
        // instead takes its models and schema version from litepal.xml and alters tables when that
        // version rises.
        if (sTables.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(c.getSimpleName())
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(c)) {
                Class<?> t = f.getType();
                sql.append(", ").append(f.getName()).append(t == String.class || t == List.class ? " TEXT"
                        : t == float.class || t == Float.class || t == double.class || t == Double.class
                        ? " REAL" : " INTEGER");
            }
            sDb.execSQL(sql.append(")").toString());
        }
        return sDb;
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && TYPES.contains(f.getType())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** Models may lack a no-argument constructor: the one with fewest parameters gets default values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> c) throws Exception {
        Constructor<?> best = null;
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) {
                best = k;
            }
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = Array.get(Array.newInstance(types[i], 1), 0);
        }
        best.setAccessible(true);
        return (T) best.newInstance(values);
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v);
        } else if (v instanceof List) {
            // A List is kept here as a JSON array in one TEXT column; LitePal keeps a generic
            // collection in a table of its own.
            values.put(key, new JSONArray((List<?>) v).toString());
        } else {
            values.put(key, (String) v);
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) throws Exception {
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        if (t == short.class || t == Short.class) return cursor.getShort(i);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        if (t == double.class || t == Double.class) return cursor.getDouble(i);
        if (t == List.class) {
            JSONArray array = new JSONArray(cursor.getString(i));
            List<String> list = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                list.add(array.getString(j));
            }
            return list;
        }
        return cursor.getString(i);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
