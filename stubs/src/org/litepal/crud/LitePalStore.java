/*
 * Part of the LitePal stand-in (org.litepal; not served by Maven Central): the SQLite work behind
 * LitePal and LitePalSupport. Tables and columns come from the entity classes by reflection and
 * are made on first use; every value goes into the SQL as a bound parameter.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Opens one SQLite database on first use and keeps it in a static field; save, updateAll,
 * findFirst and deleteAll each build a Table description by reflection and run CREATE TABLE IF NOT
 * EXISTS once per class for each opened database. Unlike LitePal, which reads its mapped classes
 * and a schema version from assets/litepal.xml and alters tables when that version rises, this
 * store never changes a table that already exists, so a field added to an entity later gets no
 * column and writing it fails.
 */
public final class LitePalStore {

    /** Used in place of the name that assets/litepal.xml would give. */
    public static final String DB_NAME = "litepal.db";

    private static final String TAG = "LitePal";
    private static Context appContext;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> checkedTables = new HashSet<>();

    private LitePalStore() {
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext) {
            if (db != null && db.isOpen()) {
                db.close();
            }
            db = null;
            checkedTables.clear();
            appContext = app;
        }
    }

    static boolean save(LitePalSupport entity) {
        try {
            Table table = table(entity.getClass());
            ContentValues values = table.values(entity, false);
            if (entity.baseObjId > 0 && database().update(table.name, values, "id = ?",
                    new String[]{String.valueOf(entity.baseObjId)}) > 0) {
                return true;
            }
            long id = database().insertOrThrow(table.name, null, values);
            entity.baseObjId = id;
            table.setId(entity, id);
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    static int updateAll(LitePalSupport entity, String[] conditions) {
        Table table = table(entity.getClass());
        ContentValues values = table.values(entity, true);
        if (values.size() == 0) {
            return 0;
        }
        return database().update(table.name, values, where(conditions), args(conditions));
    }

    public static <T> T findFirst(Class<T> modelClass, String[] conditions) {
        Table table = table(modelClass);
        try (Cursor cursor = database().query(table.name, null, where(conditions), args(conditions),
                null, null, "id ASC", "1")) {
            return cursor.moveToFirst() ? table.read(modelClass, cursor) : null;
        }
    }

    public static int deleteAll(Class<?> modelClass, String[] conditions) {
        Table table = table(modelClass);
        return database().delete(table.name, where(conditions), args(conditions));
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static synchronized SQLiteDatabase database() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        if (db == null || !db.isOpen()) {
            db = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            checkedTables.clear();
        }
        return db;
    }

    private static synchronized Table table(Class<?> clazz) {
        Table table = new Table(clazz);
        SQLiteDatabase database = database();
        if (checkedTables.add(clazz)) {
            database.execSQL(table.createSql());
        }
        return table;
    }

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field idField;

        Table(Class<?> clazz) {
            name = clazz.getSimpleName().toLowerCase(Locale.ROOT);
            for (Class<?> c = clazz; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if ("id".equalsIgnoreCase(field.getName())) {
                        idField = field;
                    } else {
                        columns.add(field);
                    }
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                    .append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns) {
                sql.append(", \"").append(column(field)).append("\" ").append(sqlType(field.getType()));
            }
            return sql.append(')').toString();
        }

        /** With skipDefaults, fields holding null, 0 or false are left out. */
        ContentValues values(Object entity, boolean skipDefaults) {
            ContentValues values = new ContentValues();
            try {
                for (Field field : columns) {
                    Object value = field.get(entity);
                    if (skipDefaults && (value == null || Boolean.FALSE.equals(value)
                            || (value instanceof Number && ((Number) value).doubleValue() == 0))) {
                        continue;
                    }
                    String key = column(field);
                    if (value == null) {
                        values.putNull(key);
                    } else if (value instanceof String) {
                        values.put(key, (String) value);
                    } else if (value instanceof Boolean) {
                        values.put(key, (Boolean) value ? 1 : 0);
                    } else if (value instanceof Date) {
                        values.put(key, ((Date) value).getTime());
                    } else if (value instanceof Float || value instanceof Double) {
                        values.put(key, ((Number) value).doubleValue());
                    } else {
                        values.put(key, ((Number) value).longValue());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        void setId(Object entity, long id) {
            if (idField == null) {
                return;
            }
            try {
                Class<?> type = idField.getType();
                if (type == int.class || type == Integer.class) {
                    idField.set(entity, (int) id);
                } else if (type == long.class || type == Long.class) {
                    idField.set(entity, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                if (entity instanceof LitePalSupport) {
                    ((LitePalSupport) entity).baseObjId = id;
                }
                setId(entity, id);
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(entity, cursor.getShort(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    } else if (type == Date.class) {
                        field.set(entity, new Date(cursor.getLong(index)));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + clazz.getName(), e);
            }
        }

        private static String column(Field field) {
            return field.getName().toLowerCase(Locale.ROOT);
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == boolean.class
                    || type == Boolean.class || type == Date.class) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            return null;
        }
    }
}
