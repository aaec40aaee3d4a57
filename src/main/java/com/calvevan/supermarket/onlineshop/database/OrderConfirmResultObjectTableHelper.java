/*
 * Stores OrderConfirmResultObject records in a SQLite table and loads them back, mapping each
 * declared field of that class to a same-named column by reflection. Table creation, the table
 * name and the column set all come from one class path: onCreate hands it to
 * SqlCreateTableBuilder, and the insert and query methods load the class to list its fields and
 * use its simple name as the table. Each public method opens the database, runs onCreate, does its
 * work inside a try that swallows exceptions, and closes through closeDB.
 */
package com.calvevan.supermarket.onlineshop.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmResultObjectTableHelper extends TableHelper {
    public OrderConfirmResultObjectTableHelper(Context context) {
        super(context);
    }

    /**
     * Changing this path changes the table name and every column read or written, and the field
     * names taken from it are applied to the objects these methods receive and return.
     */
    private final String classPath = "com.calvevan.supermarket.productdetail.dataobject.OrderConfirmResultObject";

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = SqlCreateTableBuilder(classPath);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Yields the inserted row id, -1 from insert when SQLite refuses the row, or 0 if reflection,
     * a cast or the create step throws.
     */
    public long AddOrderConfirmResultObjectSql(OrderConfirmResultObject orderConfirmResultObject) {
        long result = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Called before every insert, so if the generated create statement throws, the insert
            // is skipped and 0 is returned.
            onCreate(db);

            Class classObject = Class.forName(classPath);
            Field fieldlist[] = classObject.getDeclaredFields();
            ContentValues cv = new ContentValues();
            // each declared field maps to a column of the same name
            for (int i = 0; i < fieldlist.length; i++) {
                Field fld = fieldlist[i];

                // Fields are classified by whether their type name contains int, String, Bitmap,
                // float or boolean, checked in that order; a field of any other type is left out
                // of the row.
                if (fld.getType().getName().indexOf("int") != -1) {
                    cv.put(fld.getName(), (Integer) getFieldValueByName(fld.getName(), orderConfirmResultObject));
                } else if (fld.getType().getName().indexOf("String") != -1) {
                    cv.put(fld.getName(), (String) getFieldValueByName(fld.getName(), orderConfirmResultObject));
                } else if (fld.getType().getName().indexOf("Bitmap") != -1) {
                    cv.put(fld.getName(), bitmap2Bytes(getFieldValueByName(fld.getName(), orderConfirmResultObject)));
                } else if (fld.getType().getName().indexOf("float") != -1) {
                    cv.put(fld.getName(), (Float) getFieldValueByName(fld.getName(), orderConfirmResultObject));
                }  else if (fld.getType().getName().indexOf("boolean") != -1) {
                    // The cast unboxes the value, so it must not be null; true is written as 1 and
                    // false as 0.
                    boolean bValue =(boolean) getFieldValueByName(fld.getName(), orderConfirmResultObject);
                    if (bValue) {
                        cv.put(fld.getName(), 1);
                    } else {
                        cv.put(fld.getName(), 0);
                    }
                }
            }
            // table name is the simple class name
            String className = classObject.getName();
            // lastIndexOf finds the dot before "OrderConfirmResultObject", so adding one starts
            // the substring at its first letter and the table is named "OrderConfirmResultObject".
            className = className.substring(className.lastIndexOf(".") + 1);

            result = db.insert(className, null, cv);
        } catch (Exception e) {
            String msg = e.getMessage();
            result = 0;
        }
        finally {
            closeDB(db, null);
        }
        return result;

    }

    /**
     * Looks up by the OrderID column; with no match, the empty OrderConfirmResultObject built
     * above is returned, never null.
     */
    public OrderConfirmResultObject GetOrderConfirmResultObjectById(String OrderID){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        OrderConfirmResultObject result = new OrderConfirmResultObject();
        try {
            db = getReadableDatabase();
            onCreate(db);
            Class classObject = Class.forName(classPath);
            String className = classObject.getName();
            className = className.substring(className.lastIndexOf(".") + 1);

            Field fieldlist[] = classObject.getDeclaredFields();

            // The OrderID is bound to the placeholder rather than pasted into the SQL; ordering by
            // descending _id and reading one row picks the highest _id among rows with the same
            // OrderID.
            cursor = db.query(className, null, "OrderID = ? ", new String[]{OrderID}, null, null, "_id desc");
            if (cursor.moveToNext()) {
                for (int i = 0; i < fieldlist.length; i++) {
                    Field fld = fieldlist[i];
                    if (fld.getType().getName().indexOf("int") != -1) {
                        // Each field is read from the column named after it; a missing column
                        // makes getColumnIndex return -1, the getter throws, and the catch hands
                        // back the object filled up to that field.
                        setFieldIntegerValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
                    } else if (fld.getType().getName().indexOf("String") != -1) {
                        setFieldStringValueByName(fld.getName(), result, cursor.getString(cursor.getColumnIndex(fld.getName())));
                    } else if (fld.getType().getName().indexOf("Bitmap") != -1) {

                        byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));

                        Bitmap bitmap = Bytes2Bimap(bytes);
                        setFieldBitmapValueByName(fld.getName(), result, bitmap);
                    } else if (fld.getType().getName().indexOf("float") != -1) {
                        setFieldFloatValueByName(fld.getName(), result, cursor.getFloat(cursor.getColumnIndex(fld.getName())));
                    }   else if (fld.getType().getName().indexOf("boolean") != -1) {
                        setFieldBooleanValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
                    }
                }
            }
        }
        catch (Exception ex){
            // Returning inside catch still runs the finally block, so closeDB is reached on both
            // the success and the error path.
            return result;
        }
        finally {
            closeDB(db, cursor);
        }
        return result;
    }

    /**
     * Reads every row in ascending _id order into a new list; the catch keeps what was collected,
     * so a failure midway returns a partial list instead of throwing.
     */
    public List<OrderConfirmResultObject> GetAllOrderConfirmResultObjectList() {

        List<OrderConfirmResultObject> results = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            onCreate(db);

            Class classObject = Class.forName(classPath);

            String className = classObject.getName();
            className = className.substring(className.lastIndexOf(".") + 1);

            Field fieldlist[] = classObject.getDeclaredFields();

            cursor = db.query(className, null, null, null, null, null, "_id");
            while (cursor.moveToNext()) {
                OrderConfirmResultObject result = new OrderConfirmResultObject();
                for (int i = 0; i < fieldlist.length; i++) {
                    Field fld = fieldlist[i];
                    if (fld.getType().getName().indexOf("int") != -1) {
                        setFieldIntegerValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
                    } else if (fld.getType().getName().indexOf("String") != -1) {
                        setFieldStringValueByName(fld.getName(), result, cursor.getString(cursor.getColumnIndex(fld.getName())));
                    } else if (fld.getType().getName().indexOf("Bitmap") != -1) {
                        byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));

                        // Null or empty blobs are not decoded, and the Bitmap field keeps whatever
                        // the no-argument constructor gave it.
                        if (bytes != null && bytes.length > 0) {
                            Bitmap bitmap = Bytes2Bimap(bytes);
                            setFieldBitmapValueByName(fld.getName(), result, bitmap);
                        }
                    } else if (fld.getType().getName().indexOf("float") != -1) {
                        setFieldFloatValueByName(fld.getName(), result, cursor.getFloat(cursor.getColumnIndex(fld.getName())));
                    }  else if (fld.getType().getName().indexOf("boolean") != -1) {
                        setFieldBooleanValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
                    }
                }
                // Added only after all its fields are set, so a row whose read throws partway is
                // left out of the returned list.
                results.add(result);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
        }
        finally {
            closeDB(db, cursor);
        }

        return results;
    }
}
