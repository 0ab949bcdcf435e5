/*
 * Keeps student results in one local SQLite table, with seat number used as the lookup key.
 * saveResult deletes any rows for a seat before inserting the new one, deleteResult removes rows
 * by seat, and getAllResults reads every row back into ResultDetails objects.
 */
package com.syrelio.results.salik.tajsoft.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrelio.results.salik.tajsoft.models.ResultDetails;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper{

    public DatabaseHelper(Context context) {
        // Raising the version number above 1 triggers onUpgrade, which drops the table and every
        // stored result with it.
        super(context, "sscr.db", null, 1);
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // The inserts never set id, so SQLite assigns it. The schema does not make student_seat
        // unique; only the delete-then-insert order in saveResult keeps one row per seat.
        db.execSQL("create table results " +
                "(id integer primary key, student_seat integer,student_name text ,student_result text,student_degree text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS results");
        onCreate(db);
    }

    public boolean saveResult  (int seat_number,String  student_name,String  student_result,String  student_degree){
        // Rows for the same seat are removed first, so saving seat 12 twice leaves a single row
        // holding the latest values.
        deleteResult(seat_number);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("student_name",student_name);
        contentValues.put("student_seat",seat_number);
        contentValues.put("student_result",student_result);
        contentValues.put("student_degree",student_degree);

        // The row id that insert returns is not checked, and the method returns true after this
        // call.
        db.insert("results",null,contentValues);
        return true;
    }

    public Integer deleteResult(Integer seat_number){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were removed, or 0 when no row has that seat.
        return db.delete("results","student_seat = ? ",new String[] {Integer.toString(seat_number)});

    }

    public ArrayList<ResultDetails> getAllResults(){
        ArrayList<ResultDetails> arrayList= new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from results",null);
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        res.moveToFirst();

        while (res.isAfterLast()== false){
            String  student_name = res.getString(res.getColumnIndex("student_name"));
            String  student_result = res.getString(res.getColumnIndex("student_result"));
            String  student_degree = res.getString(res.getColumnIndex("student_degree"));
            int  student_seat = res.getInt(res.getColumnIndex("student_seat"));
            // The literal 1 is passed as it stands for every row.
            arrayList.add(new ResultDetails(student_name,student_result,student_degree , 1, student_seat));
            res.moveToNext();

        }
        res.close();
        return arrayList;

    }

}
