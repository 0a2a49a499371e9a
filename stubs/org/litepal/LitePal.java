// Stand-in for the LitePal ORM (LitePal is served by no registry), written from the app's calls:
// a small ORM on android.database.sqlite with one database in the app's database directory.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entry point of the ORM. A model's table is named after its class's simple name in lower case and
 * is made on first use from the model's non-static fields (String as text, int as integer) plus
 * "id integer primary key autoincrement". Every value goes in as a bound parameter. Opening the
 * database and making tables are synchronized, as the app calls in from the main thread and its
 * worker threads at once.
 */
public class LitePal {

    /** File name of the database in the app's database directory. */
    private static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase database;
    /** Column fields by lower-case column name, per model class whose table exists. */
    private static final Map<Class<?>, Map<String, Field>> tables = new HashMap<>();
    /** LitePalSupport's private id, which rows read and saves write. */
    private static final Field idField;

    static {
        try {
            idField = LitePalSupport.class.getDeclaredField("id");
            idField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private LitePal() {
    }

    /** Called by LitePalApplication; a new application starts over with its own database. */
    static synchronized void initialize(Context appContext) {
        if (database != null) {
            database.close();
            database = null;
        }
        tables.clear();
        context = appContext;
    }

    /** Opens (creating it if needed) and returns the database. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new IllegalStateException("LitePalApplication has not started");
            }
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    public static Query where(String... conditionsAndArgs) {
        return new Query().where(conditionsAndArgs);
    }

    public static Query select(String... columns) {
        return new Query().select(columns);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null, null);
    }

    /** The row with the highest id, or null when the table is empty. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, null, null, "id desc", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Deletes the rows that match the conditions (the first string, with ? marks for the rest), or
     * every row when none are given.
     *
     * @return the number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String table = tableName(modelClass);
        prepare(modelClass);
        return getDatabase().delete(table, selection(conditions), selectionArgs(conditions));
    }

    /** Does the work of LitePalSupport.save(), so that this class alone handles tables. */
    public static boolean store(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        String table = tableName(modelClass);
        Map<String, Field> columns = prepare(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns.values()) {
                put(values, field.getName(), field.get(model));
            }
            long id = idField.getLong(model);
            SQLiteDatabase db = getDatabase();
            if (id > 0) {
                if (db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                    return true;
                }
                // The row was deleted since: it is written again under the same id.
                values.put("id", id);
            }
            long newId = db.insert(table, null, values);
            if (newId == -1) {
                return false;
            }
            idField.setLong(model, newId);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a query and builds a model object from each row; used by Query.find. */
    static <T> List<T> query(Class<T> modelClass, String[] columns, String[] conditionsAndArgs,
                             String orderBy, String limit) {
        String table = tableName(modelClass);
        Map<String, Field> fields = prepare(modelClass);
        String[] selected = null;
        if (columns != null) {
            selected = Arrays.copyOf(columns, columns.length + 1);
            selected[columns.length] = "id";
        }
        List<T> rows = new ArrayList<>();
        Cursor cursor = getDatabase().query(table, selected, selection(conditionsAndArgs),
                selectionArgs(conditionsAndArgs), null, null, orderBy, limit);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            String[] names = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                for (int i = 0; i < names.length; i++) {
                    String name = names[i].toLowerCase(Locale.ROOT);
                    if (name.equals("id")) {
                        if (row instanceof LitePalSupport) {
                            idField.setLong(row, cursor.getLong(i));
                        }
                    } else if (fields.containsKey(name)) {
                        read(cursor, i, fields.get(name), row);
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Makes the model's table on its first use and returns its column fields. */
    private static synchronized Map<String, Field> prepare(Class<?> modelClass) {
        Map<String, Field> columns = tables.get(modelClass);
        if (columns != null) {
            return columns;
        }
        columns = new LinkedHashMap<>();
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(tableName(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String type = columnType(field.getType());
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || type == null) {
                    continue;
                }
                field.setAccessible(true);
                columns.put(field.getName().toLowerCase(Locale.ROOT), field);
                sql.append(", \"").append(field.getName()).append("\" ").append(type);
            }
        }
        sql.append(")");
        getDatabase().execSQL(sql.toString());
        tables.put(modelClass, columns);
        return columns;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        } else if (type == int.class) {
            return "integer";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null || value instanceof String) {
            values.put(column, (String) value);
        } else {
            values.put(column, (Integer) value);
        }
    }

    private static void read(Cursor cursor, int index, Field field, Object row) throws IllegalAccessException {
        if (field.getType() == String.class) {
            field.set(row, cursor.isNull(index) ? null : cursor.getString(index));
        } else if (!cursor.isNull(index)) {
            field.setInt(row, cursor.getInt(index));
        }
    }

    private static String selection(String[] conditionsAndArgs) {
        return conditionsAndArgs == null || conditionsAndArgs.length == 0 ? null : conditionsAndArgs[0];
    }

    private static String[] selectionArgs(String[] conditionsAndArgs) {
        return conditionsAndArgs == null || conditionsAndArgs.length < 2 ? null
                : Arrays.copyOfRange(conditionsAndArgs, 1, conditionsAndArgs.length);
    }
}
