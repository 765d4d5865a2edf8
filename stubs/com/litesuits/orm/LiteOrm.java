// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: written from this app's
// callers, over Android's SQLite. One table per class, one column per non-static, non-transient
// field of a plain type (String, numbers, boolean), made on first use; rows are read back into
// instances made with the no-arg constructor. Values always travel as SQL parameters. Each object
// saved or read back remembers its row, so update(Object) rewrites the row the object came from.
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> tablesMade = new HashSet<Class<?>>();
    private final HashMap<ObjectRef, Long> rowids = new HashMap<ObjectRef, Long>();
    private final ReferenceQueue<Object> cleared = new ReferenceQueue<Object>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** When on, each SQL statement is logged. */
    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Inserts the object as a new row and returns its rowid. */
    public synchronized long save(Object entity) {
        List<Field> fields = columns(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : fields) {
            names.append(names.length() == 0 ? "" : ",").append('"').append(f.getName()).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        String sql = "INSERT INTO " + table(entity.getClass()) + " (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement statement = compile(sql, entity, fields, null);
        try {
            long rowid = statement.executeInsert();
            remember(entity, rowid);
            return rowid;
        } finally {
            statement.close();
        }
    }

    /** Rewrites the row the object was saved to or read from; returns the rows changed (0 for an object this database never held). */
    public synchronized int update(Object entity) {
        // Finds the row by the object's identity, as remembered from save or query, so only that
        // same instance is updated; a new instance holding equal values returns 0 here, while
        // LiteOrm matches the row by the entity's primary-key field.
        Long rowid = rowids.get(new ObjectRef(entity, null));
        if (rowid == null) {
            return 0;
        }
        List<Field> fields = columns(entity.getClass());
        StringBuilder sets = new StringBuilder();
        for (Field f : fields) {
            sets.append(sets.length() == 0 ? "" : ",").append('"').append(f.getName()).append("\"=?");
        }
        String sql = "UPDATE " + table(entity.getClass()) + " SET " + sets + " WHERE rowid=?";
        SQLiteStatement statement = compile(sql, entity, fields, rowid);
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public <T> ArrayList<T> query(Class<T> entityClass) {
        return select(entityClass, null, null);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        return select(builder.getQueryClass(), builder.getWhere(), builder.getWhereArgs());
    }

    /** Deletes every row of the class's table; returns how many went. */
    public synchronized int deleteAll(Class<?> entityClass) {
        String sql = "DELETE FROM " + table(entityClass);
        log(sql);
        SQLiteStatement statement = helper.getWritableDatabase().compileStatement(sql);
        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private synchronized <T> ArrayList<T> select(Class<T> entityClass, String where, final Object[] args) {
        List<Field> fields = columns(entityClass);
        StringBuilder sql = new StringBuilder("SELECT rowid");
        for (Field f : fields) {
            sql.append(",\"").append(f.getName()).append('"');
        }
        sql.append(" FROM ").append(table(entityClass));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        log(sql.toString());
        // The factory binds the arguments with their own types (a null one as NULL).
        Cursor cursor = helper.getWritableDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; args != null && i < args.length; i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql.toString(), null, null);
        ArrayList<T> result = new ArrayList<T>();
        try {
            Constructor<T> constructor = entityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    read(cursor, i + 1, fields.get(i), entity);
                }
                remember(entity, cursor.getLong(0));
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private SQLiteStatement compile(String sql, Object entity, List<Field> fields, Long rowid) {
        log(sql);
        SQLiteStatement statement = helper.getWritableDatabase().compileStatement(sql);
        try {
            for (int i = 0; i < fields.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, fields.get(i).get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (rowid != null) {
            statement.bindLong(fields.size() + 1, rowid);
        }
        return statement;
    }

    private static void read(Cursor cursor, int column, Field f, Object entity) throws IllegalAccessException {
        Class<?> type = f.getType();
        if (cursor.isNull(column)) {
            if (!type.isPrimitive()) {
                f.set(entity, null);
            }
        } else if (type == String.class) {
            f.set(entity, cursor.getString(column));
        } else if (type == int.class || type == Integer.class) {
            f.set(entity, cursor.getInt(column));
        } else if (type == long.class || type == Long.class) {
            f.set(entity, cursor.getLong(column));
        } else if (type == short.class || type == Short.class) {
            f.set(entity, cursor.getShort(column));
        } else if (type == byte.class || type == Byte.class) {
            f.set(entity, (byte) cursor.getInt(column));
        } else if (type == boolean.class || type == Boolean.class) {
            f.set(entity, cursor.getInt(column) != 0);
        } else if (type == double.class || type == Double.class) {
            f.set(entity, cursor.getDouble(column));
        } else if (type == float.class || type == Float.class) {
            f.set(entity, cursor.getFloat(column));
        }
    }

    /** The class's stored fields, superclass fields first. */
    private static List<Field> columns(Class<?> entityClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<Field>();
            for (Field f : c.getDeclaredFields()) {
                int modifiers = f.getModifiers();
                // Fields are picked only by modifiers and plain type: annotations such as
                // LiteOrm's @Ignore, @PrimaryKey or relation mappings are not read, and fields of
                // any other type are silently left out rather than mapped.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !f.isSynthetic()
                        && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    own.add(f);
                }
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }

    /** The class's table name, quoted; the table is made the first time it is named. */
    private String table(Class<?> entityClass) {
        String name = '"' + entityClass.getName().replace('.', '_').replace('$', '_') + '"';
        // The CREATE runs once per LiteOrm instance and uses IF NOT EXISTS, so a table made
        // earlier keeps its old columns; a field added to the class later then has no column, and
        // inserts that name it fail. LiteOrm itself adds columns for new fields.
        if (tablesMade.add(entityClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            List<Field> fields = columns(entityClass);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i == 0 ? "" : ",").append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            }
            sql.append(')');
            log(sql.toString());
            helper.getWritableDatabase().execSQL(sql.toString());
        }
        return name;
    }

    private void log(String sql) {
        if (debugged) {
            Log.d(TAG, sql);
        }
    }

    private void remember(Object entity, long rowid) {
        for (Object gone; (gone = cleared.poll()) != null; ) {
            rowids.remove(gone);
        }
        rowids.put(new ObjectRef(entity, cleared), rowid);
    }

    /** A weak key that matches its object by identity, so a bean's own equals cannot mix rows up. */
    private static final class ObjectRef extends WeakReference<Object> {
        private final int hash;

        ObjectRef(Object referent, ReferenceQueue<Object> queue) {
            super(referent, queue);
            hash = System.identityHashCode(referent);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            Object referent = get();
            return other instanceof ObjectRef && referent != null && referent == ((ObjectRef) other).get();
        }
    }
}
