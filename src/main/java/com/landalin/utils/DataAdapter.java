/*
 * Reads and writes body-measurement records in a local SQLite database: weights in the "weights"
 * table and four other measurements in tables of identical shape. Callers pick a table with an
 * integer code from Constants, which getTableName and getColumnName map to a table name and a
 * value column. Nearly every method opens the writable database, runs one insert, update, delete
 * or query, copies the cursor rows into Weight, Waist, Hips, Bust or Neck objects or into plain
 * arrays, and closes again, so callers need not open or close around them. getAllRecords,
 * getAll(int) and getValues(int, int) return with the database still open. Each open() replaces
 * the shared database field.
 */
package com.landalin.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.landalin.data.Bust;
import com.landalin.data.Hips;
import com.landalin.data.Neck;
import com.landalin.data.OldWeight;
import com.landalin.data.Waist;
import com.landalin.data.Weight;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one MySQLiteHelper. The database field is only valid between an open() and the matching
 * close(), and every method sets it itself before use.
 */
public class DataAdapter {

    /**
     * Set by open() on each call. It is not reset to null by close(), so after close() it still
     * refers to a closed handle.
     */
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;

    /**
     * Sort-order codes for the list and array readers. Only DESC is ever tested, so ASEC and any
     * other value give ascending date order.
     */
    public final static int ASEC = 1;
    public final static int DESC = 2;

    /**
     * Column positions in a measurement row. They agree with the indexes the cursor reads below
     * use: _id at 0, date at 2 and value at 3.
     */
    public final static int ColID = 0;
    public final static int ColVALUE = 3;
    public final static int ColDATE = 2;

    /**
     * Maps a measurement code to the column that holds its number: "weight" for Constants.WEIGHT
     * and "value" for the four other codes. Any unknown code gives an empty string. It is static
     * and touches no database, so it is usable without an adapter instance.
     */
    public static String getColumnName(int what) {
        String colName = "";
        switch (what) {
            case Constants.WEIGHT:
                colName = "weight";
                break;
            case Constants.WAIST:
                colName = "value";
                break;
            case Constants.HIPS:
                colName = "value";
                break;
            case Constants.BUST:
                colName = "value";
                break;
            case Constants.NECK:
                colName = "value";
                break;
            default:
                break;
        }
        return colName;
    }


    /**
     * Reports whether the table for the code holds at least one row, not whether the table exists.
     * An empty table gives false, and a missing table makes rawQuery throw. The database is opened
     * and closed around the single query.
     */
    public boolean isCreated(int what) {
        String tableName = getTableName(what);
        open();
        Cursor rs = database.rawQuery("SELECT * FROM " + tableName + ";", null);
        boolean created;
        // Both branches close the cursor before the database. The only difference between them is
        // the returned flag.
        if(rs.getCount()==0) {
            rs.close();
            close();
            created = false;
        } else {
            rs.close();
            close();
            created = true;
        }
        return created;
    }

    /**
     * Same row-count test as isCreated(int), but it takes a table name directly. The name is
     * pasted into the SQL text unchanged.
     */
    public boolean isCreated(String table) {
        open();
        Cursor rs = database.rawQuery("SELECT * FROM " + table + ";", null);
        boolean created;
        if(rs.getCount()==0) {
            rs.close();
            close();
            created = false;
        } else {
            rs.close();
            close();
            created = true;
        }
        return created;
    }

    /**
     * Only builds the helper. No database is opened until the first method call invokes open().
     */
    public DataAdapter(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    /**
     * Fetches the writable database from the helper and stores it in the shared field. Any
     * exception from the helper, such as SQLException, passes straight to the caller.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Creates the four non-weight tables with the same columns: _id, pid, date and value. "if not
     * exists" makes repeat calls harmless. The weights table is not created here.
     */
    public void createTables() {
        open();
        database.execSQL("create table if not exists tbl_waist( _id integer primary key autoincrement, pid integer, date integer, value integer );");
        database.execSQL("create table if not exists hips( _id integer primary key autoincrement, pid integer, date integer, value integer );");
        database.execSQL("create table if not exists bust( _id integer primary key autoincrement, pid integer, date integer, value integer );");
        database.execSQL("create table if not exists neck( _id integer primary key autoincrement, pid integer, date integer, value integer );");
        close();
    }

    /**
     * Closes the helper and then the stored database. After this call, any cursor still reading
     * from that database can no longer fetch rows.
     */
    public void close() {
        dbHelper.close();
        database.close();
    }

    /**
     * Maps a measurement code to its table: WEIGHT to "weights", WAIST to "tbl_waist", and HIPS,
     * BUST and NECK to tables of the same names. Any other code gives an empty string, which
     * callers then paste into SQL.
     */
    public String getTableName(int what) {
        String tableName = "";
        switch (what) {
            case Constants.WEIGHT:
                tableName = "weights";
                break;
            case Constants.WAIST:
                tableName = "tbl_waist";
                break;
            case Constants.HIPS:
                tableName = "hips";
                break;
            case Constants.BUST:
                tableName = "bust";
                break;
            case Constants.NECK:
                tableName = "neck";
                break;
            default:
                break;
        }
        return tableName;
    }


    /**
     * Inserts one row with only date and value set, so pid stays null. For example,
     * addData(Constants.WEIGHT, d, 70.5f) writes 70.5 into "weights".weight. For Constants.NECK it
     * writes into "neck".value instead.
     */
    public void addData(int what, long date, float value) {
        open();
        String col_date = "date";
        String col_value = "value";
        // Only the weights table names its value column "weight". The other four tables use
        // "value", the same split as in getColumnName.
        if(what == Constants.WEIGHT) col_value = "weight";
        ContentValues values = new ContentValues();
        values.put(col_date, date);
        values.put(col_value, value);
        database.insert(getTableName(what), null, values);
        close();

    }

    /**
     * Inserts w.date and w.value into the weights table. The id field of w is not used, so the
     * database assigns the new _id.
     */
    public void addWeight(Weight w) {
        open();
        ContentValues values = new ContentValues();
        values.put("date", w.date);
        values.put("weight", w.value);
        database.insert("weights", null, values);
        close();
    }

    /**
     * Same insert as addWeight(Weight), but it takes the date and value directly instead of
     * through an object.
     */
    public void addWeight(long date, float w) {
        open();
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("weight", w);
        database.insert("weights", null, values);
        close();
    }

    /**
     * Always writes to a column called "value". This matches the four measurement tables built by
     * createTables.
     */
    public void add(int what, long date, float v) {
        open();
        String table = getTableName(what);
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("value", v);
        database.insert(table, null, values);
        close();
    }

    /**
     * Changes only the value column of the row whose _id matches the passed object's id. The date
     * stays unchanged. The Object is cast according to the code, so passing, say, a Hips object
     * with Constants.WAIST throws ClassCastException. It returns the count reported by update, and
     * stays 0 for an unknown code.
     */
    public int updateData(int what, Object o, float value) {
        open();
        int ok = 0;
        String tableName = getTableName(what);
        String colName = getColumnName(what);
        ContentValues values = new ContentValues();
        switch (what) {
            case Constants.WEIGHT:
                Weight w = (Weight) o;
                values.put(colName, value);
                ok = database.update(tableName, values, "_id = ?", new String[]{String.valueOf(w.id)});
                break;
            case Constants.WAIST:
                Waist wt = (Waist) o;
                values.put(colName, value);
                ok = database.update(tableName, values, "_id = ?", new String[]{String.valueOf(wt.id)});
                break;
            case Constants.HIPS:
                Hips h = (Hips) o;
                values.put(colName, value);
                ok = database.update(tableName, values, "_id = ?", new String[]{String.valueOf(h.id)});
                break;
            case Constants.BUST:
                Bust b = (Bust) o;
                values.put(colName, value);
                ok = database.update(tableName, values, "_id = ?", new String[]{String.valueOf(b.id)});
                break;
            case Constants.NECK:
                Neck n = (Neck) o;
                values.put(colName, value);
                ok = database.update(tableName, values, "_id = ?", new String[]{String.valueOf(n.id)});
                break;
            default:
                break;
        }

        close();
        return ok;
    }

    /**
     * Unlike updateData, this writes both weight and date for the row with w.id. It returns the
     * number of rows changed, 0 when no row has that id.
     */
    public int updateWeight(Weight w) {
        open();
        ContentValues values = new ContentValues();
        values.put("weight", w.value);
        values.put("date", w.date);
        int ok = database.update("weights", values, "_id = ?", new String[]{String.valueOf(w.id)});
        close();
        return ok;
    }

    /**
     * Deletes by primary key in the table for the code. It returns the number of rows removed, 0
     * or 1 because _id is unique.
     */
    public int delete(int from, int id) {
        open();
        String tableName = getTableName(from);
        int ok = database.delete(tableName, "_id = ?", new String[] { String.valueOf(id) });
        close();
        return ok;
    }

    /**
     * Only rows of tbl_waist are touched: those whose value matches the bound string produced by
     * String.valueOf(0.0). No other table is changed.
     */
    public void deleteAllData() {
        open();
        database.delete("tbl_waist", "value = ?",
                new String[]{String.valueOf(0.0)});
        close();
    }

    /**
     * Looks up one weights row by _id and returns null when there is none. Each column is read as
     * a string and parsed, so a null column makes the parse throw.
     */
    public Weight getWeight(int id) {
        open();
        String[] allColumns = {"_id", "date", "weight"};
        Cursor cursor = database.query("weights", allColumns, "_id=?", new String[]{String.valueOf(id)}, null, null, null, null);
        Weight weight = null;
        if (cursor.moveToFirst()) {
            weight = new Weight();
            weight.id = Integer.parseInt(cursor.getString(0));
            weight.date = Long.parseLong(cursor.getString(1));
            weight.value = Float.parseFloat(cursor.getString(2));
        }
        cursor.close();
        close();
        return weight;
    }

    /**
     * For a non-weight code, it looks up the id in that measurement table and returns the matching
     * typed object. When that table has no such id, the cursor is closed and the same id is then
     * looked up in weights, so a miss can return a Weight or null. Constants.WEIGHT goes straight
     * to the weights lookup.
     */
    public Object getData(int from, int id) {
        open();
        Cursor cursor;
        Object data = null;
        if(from != Constants.WEIGHT) {
            String tableName = getTableName(from);
            cursor = database.query(tableName, new String[] {"_id", "pid", "date", "value"},
                    "_id=?", new String[]{String.valueOf(id)}, null, null, null, null);
            // On a hit the database is closed before the switch returns the object. The four known
            // codes all leave the method here.
            if (cursor.moveToFirst()) {
                int _id = Integer.parseInt(cursor.getString(0));
                long date = Long.parseLong(cursor.getString(2));
                float value = Float.parseFloat(cursor.getString(3));
                cursor.close();
                close();
                switch (from) {
                    case Constants.WAIST:
                        return new Waist(_id, date, value);
                    case Constants.HIPS:
                        return new Hips(_id, date, value);
                    case Constants.BUST:
                        return new Bust(_id, date, value);
                    case Constants.NECK:
                        return new Neck(_id, date, value);
                    default:
                        break;
                }
            }
            cursor.close();
        }
        // Reached for Constants.WEIGHT, and for the other codes when their own lookup found
        // nothing.
        cursor = database.query("weights", new String[] {"_id", "date", "weight"},
                "_id=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            data = new Weight();
            ((Weight)data).id = Integer.parseInt(cursor.getString(0));
            ((Weight)data).date = Long.parseLong(cursor.getString(1));
            ((Weight)data).value = Float.parseFloat(cursor.getString(2));
        }
        cursor.close();
        close();
        return data;
    }

    /**
     * Same flow as getData(int, int), but it matches on an exact date instead of _id. Only the
     * first matching row is used. A non-weight miss also falls back to searching weights by that
     * date.
     */
    public Object getData(int from, long date) {
        open();
        Cursor cursor;
        Object data = null;
        if(from != Constants.WEIGHT) {
            String tableName = getTableName(from);
            cursor = database.query(tableName, new String[] {"_id", "pid", "date", "value"},
                    "date=?", new String[]{String.valueOf(date)}, null, null, null, null);
            if (cursor.moveToFirst()) {
                int _id = Integer.parseInt(cursor.getString(0));
                long d = Long.parseLong(cursor.getString(2));
                float value = Float.parseFloat(cursor.getString(3));
                cursor.close();
                close();
                switch (from) {
                    case Constants.WAIST:
                        return new Waist(_id, d, value);
                    case Constants.HIPS:
                        return new Hips(_id, d, value);
                    case Constants.BUST:
                        return new Bust(_id, d, value);
                    case Constants.NECK:
                        return new Neck(_id, d, value);
                    default:
                        break;
                }
            }
            cursor.close();
        }
        cursor = database.query("weights", new String[] {"_id", "date", "weight"},
                "date=?", new String[]{String.valueOf(date)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            data = new Weight();
            ((Weight)data).id = Integer.parseInt(cursor.getString(0));
            ((Weight)data).date = Long.parseLong(cursor.getString(1));
            ((Weight)data).value = Float.parseFloat(cursor.getString(2));
        }
        cursor.close();
        close();
        return data;
    }

    /**
     * Returns the first weights row whose date equals the argument exactly, or null when there is
     * none.
     */
    public Weight getWeight(long date) {
        open();
        Cursor cursor = database.query("weights", new String[] {"_id", "date", "weight"},
                "date=?", new String[]{String.valueOf(date)}, null, null, null, null);
        Weight data = null;
        if (cursor.moveToFirst()) {
            data = new Weight();
            data.id = Integer.parseInt(cursor.getString(0));
            data.date = Long.parseLong(cursor.getString(1));
            data.value = Float.parseFloat(cursor.getString(2));
        }
        cursor.close();
        close();
        return data;
    }

    /**
     * Reads the newest weights row by position, columns 0 to 9, into an OldWeight. It returns null
     * when the table is empty or when column 1 (pid) of that row is null. Positions 4 to 7 are
     * parsed as integers and 8 and 9 are read as strings.
     */
    public OldWeight getOldWeight() {
        String selectQuery = "SELECT  * FROM weights ORDER BY date desc";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        OldWeight weight = null;
        if (cursor.moveToFirst()) {
            weight = new OldWeight();
            // A null pid ends the call early. The cursor and database are closed first, because
            // this return skips the closing steps at the end.
            if(cursor.getString(1) == null) {
                cursor.close();
                close();
                return null;
            }
            weight.setId(Integer.parseInt(cursor.getString(0)));
            weight.setPid(Integer.parseInt(cursor.getString(1)));
            weight.setDate(Long.parseLong(cursor.getString(2)));
            weight.setWeight(Float.parseFloat(cursor.getString(3)));
            weight.setWaist(Integer.parseInt(cursor.getString(4)));
            weight.setHips(Integer.parseInt(cursor.getString(5)));
            weight.setBust(Integer.parseInt(cursor.getString(6)));
            weight.setNeck(Integer.parseInt(cursor.getString(7)));
            weight.setComment(cursor.getString(8));
            weight.setPhoto(cursor.getString(9));
        }
        cursor.close();
        close();
        return weight;
    }

    /**
     * The descending date order makes the first row the newest. Date and value are read from
     * positions 2 and 3. The method returns null when weights is empty.
     */
    public Weight getLastWeight() {
        String selectQuery = "SELECT  * FROM weights ORDER BY date desc";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Weight weight = null;
        if (cursor.moveToFirst()) {
            weight = new Weight();
            weight.id = Integer.parseInt(cursor.getString(0));
            weight.date = Long.parseLong(cursor.getString(2));
            weight.value = Float.parseFloat(cursor.getString(3));
        }
        cursor.close();
        close();
        return weight;
    }

    /**
     * The ascending order makes the first row the oldest weight. It is read the same way as in
     * getLastWeight.
     */
    public Weight getFirstWeight() {
        String selectQuery = "SELECT  * FROM weights ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Weight weight = null;

        if (cursor.moveToFirst()) {
            weight = new Weight();
            weight.id = Integer.parseInt(cursor.getString(0));
            weight.date = Long.parseLong(cursor.getString(2));
            weight.value = Float.parseFloat(cursor.getString(3));
        }
        cursor.close();
        close();
        return weight;
    }

    /**
     * Pure factory with no database access. It builds the typed record for the code from id, date
     * and value, and returns null for an unknown code.
     */
    public Object getObject(int what, int id, long date, float value) {
        Object o = null;
        switch (what) {
            case Constants.WEIGHT:
                o = new Weight(id, date, value);
                break;
            case Constants.WAIST:
                o = new Waist(id, date, value);
                break;
            case Constants.HIPS:
                o = new Hips(id, date, value);
                break;
            case Constants.BUST:
                o = new Bust(id, date, value);
                break;
            case Constants.NECK:
                o = new Neck(id, date, value);
                break;
            default:
                break;
        }
        return o;
    }

    /**
     * Returns the newest row of the code's table as a typed object. An empty table does not give
     * null for a known code: it gives an object with id 0, date 0 and value 0, because the
     * defaults below pass straight to getObject.
     */
    public Object getLastData (int from) {
        String tableName = getTableName(from);
        String selectQuery = "SELECT * FROM " + tableName + " ORDER BY date desc";
        int id = 0;
        long date = 0;
        float value = 0;
        open();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            id = Integer.parseInt(cursor.getString(0));
            date = Long.parseLong(cursor.getString(2));
            value = Float.parseFloat(cursor.getString(3));
        }
        cursor.close();
        close();
        return getObject(from, id, date, value);
    }

    /**
     * Picks the earliest row strictly inside (startDate, endDate). Both ends are excluded. For
     * example, with rows dated 100, 150 and 180 and bounds 100 and 200, the 100 row is skipped and
     * the 150 row is returned. With no row in range, it gives a zeroed object, as getLastData
     * does.
     */
    public Object getOneDayObject(int col, long startDate, long endDate) {
        int id = 0;
        long date = 0;
        float value = 0;
        String tableName = getTableName(col);
        String selectQuery = "SELECT  * FROM " + tableName + " WHERE date > " + String.valueOf(startDate) +
                " AND date < " +String.valueOf(endDate) + " ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            id = Integer.parseInt(cursor.getString(0));
            date = Long.parseLong(cursor.getString(2));
            value = Float.parseFloat(cursor.getString(3));
        }
        cursor.close();
        close();
        return getObject(col, id, date, value);
    }

    /**
     * Returns every weights value, newest first for DESC and oldest first otherwise. The array
     * length comes from getCount, so each row fills exactly one slot. An empty table gives a
     * zero-length array.
     */
    public float[] getWeights(int sort) {
        open();
        String selectQuery;
        // Only DESC selects descending order; ASEC and any other number fall to ascending.
        if(sort == DESC)
            selectQuery = "SELECT  * FROM weights ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM weights ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        float weightArray[] = new float[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                // Position 3 is read as the weight here, the same position as in getLastWeight.
                weightArray[i] = Float.parseFloat(cursor.getString(3));
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return weightArray;
    }

    /**
     * Like getWeights but for any code's table, reading position 3 as the value. The database is
     * opened and not closed again.
     */
    public float[] getValues(int col, int sort) {
        open();
        String tableName = getTableName(col);
        String selectQuery;
        if(sort == DESC)
            selectQuery = "SELECT  * FROM " + tableName + " ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM " + tableName + " ORDER BY date";
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        float weightArray[] = new float[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                weightArray[i] = Float.parseFloat(cursor.getString(3));
                i++;
            } while (cursor.moveToNext());
        }
        // The database stays open: a cursor from getAll on this adapter may still be reading it.
        cursor.close();
        return weightArray;
    }

    /**
     * Returns the date column of every row in the code's table, in the requested order. The rows
     * are read by the same full-table query as getValues(int, int), so both arrays have the same
     * length.
     */
    public long[] getDates(int col, int sort) {
        open();
        String tableName = getTableName(col);
        String selectQuery;
        if(sort == DESC)
            selectQuery = "SELECT  * FROM " + tableName + " ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM " + tableName + " ORDER BY date";
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        long datesArray[] = new long[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                // Position 2 holds the date in both weights and the measurement tables, as the
                // other readers here also assume.
                datesArray[i] = Long.parseLong(cursor.getString(2));
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return datesArray;
    }

    /**
     * Values whose date lies in [startDate, endDate]. Both ends are included here, unlike
     * getOneDayObject. For example, bounds 100 and 200 take rows dated 100, 150 and 200.
     */
    public float[] getValues(int col, long startDate, long endDate, int sort) {
        open();
        String tableName = getTableName(col);
        String selectQuery;
        if(sort == DESC)
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate)+ " ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate) + " ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        float weightArray[] = new float[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                weightArray[i] = Float.parseFloat(cursor.getString(3));
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return weightArray;
    }

    /**
     * Same rows and order as getValues(int, int), but it returns a growable List. It also prints
     * each row's _id to standard output while reading.
     */
    public List<Float> getValuesL(int col, int sort) {
        open();
        String tableName = getTableName(col);
        String selectQuery;
        if(sort == DESC)
            selectQuery = "SELECT  * FROM " + tableName + " ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM " + tableName + " ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Float> weightList = new ArrayList<Float>();
        if (cursor.moveToFirst()) {
            do {
                System.out.println("_id " + cursor.getString(0));
                weightList.add(Float.parseFloat(cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return weightList;
    }

    /**
     * Builds typed objects for each row with a date in [startDate, endDate], sorted by date. The
     * object type follows the code, so every element of one list has the same class. For an
     * unknown code the loop adds nothing.
     */
    public List<Object> getObjectList(int col, long startDate, long endDate, int sort) {
        open();
        String tableName = getTableName(col);
        String selectQuery;
        if(sort == DESC)
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate)+ " ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate) + " ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Object> objList = new ArrayList<Object>();
        if (cursor.moveToFirst()) {
            do {
                int id = Integer.parseInt(cursor.getString(0));
                long date = Long.parseLong(cursor.getString(2));
                float value = Float.parseFloat(cursor.getString(3));
                // The code is tested for every row even though it never changes during the loop.
                // Each branch only picks the constructor.
                if(col == Constants.WEIGHT) {
                    Weight w = new Weight(id, date, value);
                    objList.add(w);
                } else if(col == Constants.WAIST) {
                    Waist wt = new Waist(id, date, value);
                    objList.add(wt);
                } else if(col == Constants.HIPS) {
                    Hips h = new Hips(id, date, value);
                    objList.add(h);
                } else if(col == Constants.BUST) {
                    Bust b = new Bust(id, date, value);
                    objList.add(b);
                } else if(col == Constants.NECK) {
                    Neck n = new Neck(id, date, value);
                    objList.add(n);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return objList;
    }

    /**
     * Same inclusive date range and order as getObjectList, but it keeps only the value at
     * position 3 as a Float.
     */
    public List<Float> getValuesList(int col, long startDate, long endDate, int sort) {
        open();
        String tableName = getTableName(col);
        String selectQuery;
        if(sort == DESC)
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate)+ " ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate) + " ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Float> weightList = new ArrayList<Float>();
        if (cursor.moveToFirst()) {
            do {
              weightList.add(Float.parseFloat(cursor.getString(3)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return weightList;
    }

    /**
     * Same inclusive range and order as getValuesList, but it collects the date at position 2 as a
     * Long.
     */
    public List<Long> getDatesList(int col, long startDate, long endDate, int sort) {
        open();
        String tableName = getTableName(col);
        String selectQuery;
        if(sort == DESC)
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate)+ " ORDER BY date desc";
        else
            selectQuery = "SELECT  * FROM " + tableName + " WHERE date >= " + String.valueOf(startDate)
                    + " AND date <= " +String.valueOf(endDate) + " ORDER BY date";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<Long> dateList = new ArrayList<Long>();
        if (cursor.moveToFirst()) {
            do {
                dateList.add(Long.parseLong(cursor.getString(2)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return dateList;
    }

    /**
     * Returns a live cursor over all weights rows, newest first, and leaves the database open so
     * the cursor can still read. The caller must close the cursor and then call close().
     */
    public Cursor getAllRecords() {
        String selectQuery = "SELECT  * FROM weights ORDER BY date desc";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }

    /**
     * Like getAllRecords but for the code's table. The returned cursor is the one the note in
     * getValues(int, int) refers to, which is why that method leaves the database open.
     */
    public Cursor getAll(int col) {
        String tableName = getTableName(col);
        String selectQuery = "SELECT  * FROM " + tableName + " ORDER BY date desc";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        return cursor;
    }

    /**
     * Copies all weights rows, newest first, into Weight objects taken from positions 0, 2 and 3.
     * An empty table gives an empty array, not null.
     */
    public Weight[] getAll() {
        String selectQuery = "SELECT  * FROM weights ORDER BY date desc";
        open();
        SQLiteDatabase db = database;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Weight weightArray[] = new Weight[cursor.getCount()];
        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                Weight weight = new Weight();
                weight.id = Integer.parseInt(cursor.getString(0));
                weight.date = Long.parseLong(cursor.getString(2));
                weight.value = Float.parseFloat(cursor.getString(3));
                weightArray[i] = weight;
                i++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        close();
        return weightArray;
    }
}
