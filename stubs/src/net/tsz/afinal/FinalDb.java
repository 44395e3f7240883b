/*
 * Stand-in for the afinal library's FinalDb (net.tsz.afinal; not served by Maven Central).
 * A small SQLite object store on android.database.sqlite. Each entity class gets a table named
 * after the class (dots made underscores), made on first use, with one column per field of a
 * plain type (String, numbers, boolean, Date). A numeric field named "id" (or "_id") is the
 * auto-increment key and is filled in by save. Values always travel as bound parameters; the
 * where text that callers pass to findAllByWhere is used as given.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final Map<String, FinalDb> OPEN = new HashMap<>();

    private final Context appContext;
    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private FinalDb(Context appContext, SQLiteDatabase db) {
        this.appContext = appContext;
        this.db = db;
    }

    /**
     * One open database per name and application; the file is made under the app's database
     * folder when missing.
     */
    public static synchronized FinalDb create(Context context, String dbName) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        FinalDb finalDb = OPEN.get(dbName);
        if (finalDb == null || finalDb.appContext != appContext || !finalDb.db.isOpen()) {
            finalDb = new FinalDb(appContext, appContext.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            OPEN.put(dbName, finalDb);
        }
        return finalDb;
    }

    /** Inserts the entity as a new row; a numeric id field gets the new row's id. */
    public void save(Object entity) {
        Table table = table(entity.getClass());
        ContentValues values = table.values(entity, !table.autoId);
        long rowId = db.insertOrThrow(table.name, null, values);
        // Writing the new row id back into the entity happens here on plain save; afinal's save
        // leaves the id field unchanged, and only its saveBindId fills it in.
        if (table.autoId) {
            table.setId(entity, rowId);
        }
    }

    /** Writes every field of the entity into the row with its id. */
    public void update(Object entity) {
        Table table = table(entity.getClass());
        db.update(table.name, table.values(entity, false), table.idWhere(), table.idArgs(entity));
    }

    /** Deletes the row with the entity's id. */
    public void delete(Object entity) {
        Table table = table(entity.getClass());
        db.delete(table.name, table.idWhere(), table.idArgs(entity));
    }

    /** Rows whose condition holds, e.g. " uid='5' ORDER BY pdate DESC"; empty means all rows. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        Table table = table(clazz);
        String sql = "SELECT * FROM " + quote(table.name);
        if (strWhere != null && strWhere.trim().length() > 0) {
            sql += " WHERE " + strWhere;
        }
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                list.add(table.read(clazz, cursor));
            }
        }
        return list;
    }

    private synchronized Table table(Class<?> clazz) {
        Table table = new Table(clazz);
        if (checkedTables.add(clazz)) {
            db.execSQL(table.createSql());
        }
        return table;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field idField;
        boolean autoId;

        Table(Class<?> clazz) {
            name = clazz.getName().replace('.', '_');
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (idField == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        idField = field;
                        autoId = "INTEGER".equals(sqlType(field.getType()));
                    } else {
                        columns.add(field);
                    }
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            if (idField != null) {
                sql.append(quote(idField.getName())).append(autoId
                        ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(idField.getType()) + " PRIMARY KEY");
            } else {
                // A class without an id or _id field still gets a table here, keyed by an extra
                // _rowid column, and update and delete on it then throw from idWhere; afinal
                // instead rejects such a class with an exception when it builds the table info.
                sql.append("\"_rowid\" INTEGER PRIMARY KEY AUTOINCREMENT");
            }
            for (Field field : columns) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            return sql.append(')').toString();
        }

        ContentValues values(Object entity, boolean withId) {
            ContentValues values = new ContentValues();
            if (withId && idField != null) {
                put(values, idField, entity);
            }
            for (Field field : columns) {
                put(values, field, entity);
            }
            return values;
        }

        String idWhere() {
            if (idField == null) {
                throw new IllegalStateException(name + " has no id field");
            }
            return quote(idField.getName()) + " = ?";
        }

        String[] idArgs(Object entity) {
            try {
                return new String[]{String.valueOf(idField.get(entity))};
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setId(Object entity, long rowId) {
            try {
                Class<?> type = idField.getType();
                if (type == int.class || type == Integer.class) {
                    idField.set(entity, (int) rowId);
                } else if (type == long.class || type == Long.class) {
                    idField.set(entity, rowId);
                } else if (type == short.class || type == Short.class) {
                    idField.set(entity, (short) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                if (idField != null) {
                    get(cursor, idField, entity);
                }
                for (Field field : columns) {
                    get(cursor, field, entity);
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot build " + clazz.getName(), e);
            }
        }
    }

    static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == java.util.Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, Field field, Object entity) {
        try {
            Object value = field.get(entity);
            String key = field.getName();
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof String) {
                values.put(key, (String) value);
            } else if (value instanceof Boolean) {
                values.put(key, (Boolean) value ? 1 : 0);
            } else if (value instanceof java.util.Date) {
                values.put(key, ((java.util.Date) value).getTime());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(key, ((Number) value).doubleValue());
            } else {
                values.put(key, ((Number) value).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void get(Cursor cursor, Field field, Object entity) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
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
        } else if (type == byte.class || type == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else if (type == java.util.Date.class) {
            field.set(entity, new java.util.Date(cursor.getLong(index)));
        }
    }
}
