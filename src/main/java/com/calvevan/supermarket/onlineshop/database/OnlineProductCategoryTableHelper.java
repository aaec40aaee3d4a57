/*
 * Persists CategoryObject instances in a SQLite table and reads them back, using reflection over
 * the class's declared fields instead of a hand-written schema. The class path string drives
 * everything: onCreate builds the create statement from it, and each insert or query loads the
 * class, takes the table name from its simple name, and copies values field by field between the
 * object and ContentValues or a Cursor. Every public method calls onCreate on the open database
 * first and closes it through closeDB in a finally block.
 */
package com.calvevan.supermarket.onlineshop.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.calvevan.supermarket.global.database.TableHelper;
import com.calvevan.supermarket.onlineshop.DataObject.CategoryObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OnlineProductCategoryTableHelper extends TableHelper {

    public OnlineProductCategoryTableHelper(Context context) {
        super(context);
    }

    /**
     * Loaded with Class.forName in every method; if it names no loadable class, or its fields lack
     * matching columns, the lookups throw and each method falls back to its default result.
     */
    private final String classPath = "com.calvevan.supermarket.onlineshop.DataObject.CategoryObject";

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = SqlCreateTableBuilder(classPath);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when SQLite rejects the row, or 0
     * when any exception is thrown along the way, such as a failed reflection lookup or a bad
     * cast.
     */
    public long AddOnlineProductCategorySql(CategoryObject categoryObject) {
        long result = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Runs the generated create statement on every insert, not only when the helper first
            // creates the database; if that statement throws, the catch returns 0 and nothing is
            // inserted.
            onCreate(db);

            Class classObject = Class.forName(classPath);
            Field fieldlist[] = classObject.getDeclaredFields();
            ContentValues cv = new ContentValues();
            // each declared field maps to a column of the same name
            for (int i = 0; i < fieldlist.length; i++) {
                Field fld = fieldlist[i];
                // The type is chosen by substring of the field's type name, and the first match
                // wins: a primitive int field has type name "int" and lands here, while fields of
                // other types such as long or double get no column value.
                if (fld.getType().getName().indexOf("int") != -1) {
                    cv.put(fld.getName(), (Integer) getFieldValueByName(fld.getName(), categoryObject));
                } else if (fld.getType().getName().indexOf("String") != -1) {
                    cv.put(fld.getName(), (String) getFieldValueByName(fld.getName(), categoryObject));
                } else if (fld.getType().getName().indexOf("Bitmap") != -1) {
                    cv.put(fld.getName(), bitmap2Bytes(getFieldValueByName(fld.getName(), categoryObject)));
                } else if (fld.getType().getName().indexOf("float") != -1) {
                    cv.put(fld.getName(), (Float) getFieldValueByName(fld.getName(), categoryObject));
                }  else if (fld.getType().getName().indexOf("boolean") != -1) {
                    // Booleans are stored as 1 or 0, and the readers turn that integer back
                    // through setFieldBooleanValueByName.
                    boolean bValue =(boolean) getFieldValueByName(fld.getName(), categoryObject);
                    if (bValue) {
                        cv.put(fld.getName(), 1);
                    } else {
                        cv.put(fld.getName(), 0);
                    }
                }
            }

            // table name is the simple class name
            String className = classObject.getName();
            // Worked example: in "com.calvevan.supermarket.onlineshop.DataObject.CategoryObject"
            // the last dot precedes "CategoryObject", so the substring from that index plus one
            // gives the table name "CategoryObject".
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
     * Never returns null: with no matching row, or after an exception, the caller gets the fresh
     * object with whatever fields were set before the failure.
     */
    public CategoryObject GetCategoryObjectById(String Id){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        CategoryObject result = new CategoryObject();
        try {
            db = getReadableDatabase();
            onCreate(db);
            Class classObject = Class.forName(classPath);
            String className = classObject.getName();
            className = className.substring(className.lastIndexOf(".") + 1);

            Field fieldlist[] = classObject.getDeclaredFields();

            // Sorting by _id descending and reading only the first row means that among rows
            // sharing an Id, the one with the highest _id is returned.
            cursor = db.query(className, null, "Id = ? ", new String[]{Id}, null, null, "_id desc");
            if (cursor.moveToNext()) {
                for (int i = 0; i < fieldlist.length; i++) {
                    Field fld = fieldlist[i];
                    if (fld.getType().getName().indexOf("int") != -1) {
                        // When no column has the field's name, getColumnIndex returns -1 and the
                        // getter throws, so the partly filled object is returned.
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
            // The finally block still runs before this return, so the database and cursor are
            // closed on the error path too.
            return result;
        }
        finally {
            closeDB(db, cursor);
        }
        return result;
    }

    /**
     * Builds one CategoryObject per row in ascending _id order; an exception stops the loop and
     * the rows gathered so far are returned, so an empty list can mean no rows or an early
     * failure.
     */
    public List<CategoryObject> GetAllOnlineProductCategoryList() {

        List<CategoryObject> results = new ArrayList<CategoryObject>();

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
                CategoryObject result = new CategoryObject();
                for (int i = 0; i < fieldlist.length; i++) {
                    Field fld = fieldlist[i];
                    if (fld.getType().getName().indexOf("int") != -1) {
                        setFieldIntegerValueByName(fld.getName(), result, cursor.getInt(cursor.getColumnIndex(fld.getName())));
                    } else if (fld.getType().getName().indexOf("String") != -1) {
                        setFieldStringValueByName(fld.getName(), result, cursor.getString(cursor.getColumnIndex(fld.getName())));
                    } else if (fld.getType().getName().indexOf("Bitmap") != -1) {
                        byte[] bytes = cursor.getBlob(cursor.getColumnIndex(fld.getName()));

                        // A null or zero-length blob is not decoded, so the Bitmap field keeps its
                        // constructor default.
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
