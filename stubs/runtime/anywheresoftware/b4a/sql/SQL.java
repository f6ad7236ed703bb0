// Stand-in for the B4A SQL library (SQL, CursorWrapper, ResultSetWrapper) over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    /** Opens dir/fileName; with create the file is made when missing. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS;
        if (createIfNecessary) flags |= SQLiteDatabase.CREATE_IF_NECESSARY;
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    private SQLiteDatabase db() {
        if (db == null) throw new IllegalStateException("SQL object was not initialized");
        return db;
    }

    public void ExecNonQuery(String statement) {
        db().execSQL(statement);
    }

    /** Runs the statement with the list's values bound to its ? marks (null, numbers, text, byte[]). */
    public void ExecNonQuery2(String statement, List args) {
        Object[] a = args == null || !args.IsInitialized() ? new Object[0] : args.getObject().toArray();
        db().execSQL(statement, a);
    }

    public Cursor ExecQuery(String query) {
        return db().rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return db().rawQuery(query, args);
    }

    /** The first column of the first row as text, or null when there is no row (or the value is NULL). */
    public String ExecQuerySingleResult(String query) {
        return ExecQuerySingleResult2(query, null);
    }

    public String ExecQuerySingleResult2(String query, String[] args) {
        try (Cursor c = db().rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void BeginTransaction() {
        db().beginTransaction();
    }

    public void TransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void EndTransaction() {
        db().endTransaction();
    }

    public void Close() {
        if (db != null) db.close();
        db = null;
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public int getRowCount() {
            return getObject().getCount();
        }

        public int getColumnCount() {
            return getObject().getColumnCount();
        }

        public String GetColumnName(int index) {
            return getObject().getColumnName(index);
        }

        /** The column's index; names compare case-insensitively as in SQLite. */
        protected int index(String column) {
            Cursor c = getObject();
            int i = c.getColumnIndex(column);
            if (i >= 0) return i;
            String[] names = c.getColumnNames();
            for (int k = 0; k < names.length; k++)
                if (names[k].equalsIgnoreCase(column)) return k;
            throw new IllegalArgumentException("column '" + column + "' does not exist");
        }

        /** The value as text; null for a NULL value. */
        public String GetString(String column) {
            return getObject().getString(index(column));
        }

        public String GetString2(int index) {
            return getObject().getString(index);
        }

        public int GetInt(String column) {
            return getObject().getInt(index(column));
        }

        public long GetLong(String column) {
            return getObject().getLong(index(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(index(column));
        }

        public byte[] GetBlob(String column) {
            return getObject().getBlob(index(column));
        }

        public void Close() {
            getObject().close();
        }
    }

    /** A cursor read forward with NextRow (it starts before the first row). */
    public static class ResultSetWrapper extends CursorWrapper {
        public boolean NextRow() {
            return getObject().moveToNext();
        }
    }
}
