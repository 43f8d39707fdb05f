package com.beltetia.thaiexhibition.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.beltetia.thaiexhibition.model.dbFavoriteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores favourite exhibitions in one table, one row per saved item, each holding exhibition and
 * directory fields as TEXT.
 */
public class DB_Favorite extends SQLiteOpenHelper {

	SQLiteDatabase db;

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ThailandExhibition";

	private static final String TABLE_Favorite = "favorite";
	
	private static final String KEY_ID = "FavID";
	private static final String KEY_1 = "EXHIBITION_TIME_BETWEEN";
	private static final String KEY_2 = "EXHIBITION_NAME";
	private static final String KEY_3 = "EXHIBITION_TIME";
	private static final String KEY_4 = "EXHIBITION_DETAIL";
	private static final String KEY_5 = "EXHIBITION_DURATION";
	private static final String KEY_6 = "DIRECTORY_ID";
	private static final String KEY_7 = "DIRECTORY_NAME";
	private static final String KEY_8 = "DIRECTORY_PIC";
	private static final String KEY_9 = "DIRECTORY_ADDRESS";
	private static final String KEY_10 = "DIRECTORY_PHONE";
	private static final String KEY_11 = "DIRECTORY_EMAIL";
	private static final String KEY_12 = "ImagePath";
	private static final String KEY_13 = "EXHIBITION_ID";

	public DB_Favorite(Context context) {
		// Raising DATABASE_VERSION runs onUpgrade, which drops the table and every saved favourite
		// with it.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Column order here sets the cursor indexes read in getAllFavorite: FavID is 0 and KEY_1
		// to KEY_13 are 1 to 13.
		String CREATE_FavoriteS_TABLE = "CREATE TABLE " + TABLE_Favorite + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_1 + " TEXT, " 
				+ KEY_2+ " TEXT, " + KEY_3 + " TEXT, " + KEY_4+ " TEXT, " 
				+ KEY_5 + " TEXT, " + KEY_6 + " TEXT, " + KEY_7 + " TEXT, " 
				+ KEY_8 + " TEXT, " + KEY_9 + " TEXT, " + KEY_10 + " TEXT, " 
				+ KEY_11 + " TEXT, " + KEY_12 + " TEXT, " + KEY_13 + " TEXT);";
		
		db.execSQL(CREATE_FavoriteS_TABLE);

		Log.d("CREATE TABLE", "Create Table Successfully.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// A version change keeps no data; the table is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Favorite);
		// Create tables again
		onCreate(db);

	}
	
	/**
	 * Any failure is only printed, so the caller cannot tell whether the row was saved.
	 */
	public void insertFavorite(dbFavoriteModel FavoriteModel) {
		
		try {
			ContentValues Val = new ContentValues();
			Val.put(KEY_1, FavoriteModel.get1()); 
			Val.put(KEY_2, FavoriteModel.get2()); 
			Val.put(KEY_3, FavoriteModel.get3());
			Val.put(KEY_4, FavoriteModel.get4());
			Val.put(KEY_5, FavoriteModel.get5());
			Val.put(KEY_6, FavoriteModel.get6());
			Val.put(KEY_7, FavoriteModel.get7());
			Val.put(KEY_8, FavoriteModel.get8());
			Val.put(KEY_9, FavoriteModel.get9());
			Val.put(KEY_10, FavoriteModel.get10());
			Val.put(KEY_11, FavoriteModel.get11());
			Val.put(KEY_12, FavoriteModel.get12());
			Val.put(KEY_13, FavoriteModel.get13());
			
			// Opens the shared db field just for this insert and closes it again right after.
			open();
			db.insert(TABLE_Favorite, null, Val);
			close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public List<dbFavoriteModel> getAllFavorite() {

		List<dbFavoriteModel> FavoriteModelList = new ArrayList<dbFavoriteModel>();
		String selectQuery = "SELECT  * FROM " + TABLE_Favorite;

		// The query uses a local handle rather than the db field.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// moveToFirst returns false on an empty table, so the result is then an empty list, not
		// null.
		if (cursor.moveToFirst()) {
			do {
				dbFavoriteModel FavoriteModel = new dbFavoriteModel();
				// FavID is an INTEGER key, read as a string and parsed back to int.
				FavoriteModel.setID(Integer.parseInt(cursor.getString(0)));
				FavoriteModel.set1(cursor.getString(1));
				FavoriteModel.set2(cursor.getString(2));
				FavoriteModel.set3(cursor.getString(3));
				FavoriteModel.set4(cursor.getString(4));
				FavoriteModel.set5(cursor.getString(5));
				FavoriteModel.set6(cursor.getString(6));
				FavoriteModel.set7(cursor.getString(7));
				FavoriteModel.set8(cursor.getString(8));
				FavoriteModel.set9(cursor.getString(9));
				FavoriteModel.set10(cursor.getString(10));
				FavoriteModel.set11(cursor.getString(11));
				FavoriteModel.set12(cursor.getString(12));
				FavoriteModel.set13(cursor.getString(13));
				
				
				FavoriteModelList.add(FavoriteModel);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return FavoriteModelList;

	}
	
	public int count(){
	      SQLiteDatabase db = this.getWritableDatabase();
	      // count(*) always returns a single row, so the cursor can be read without checking
	      // moveToFirst.
	      String count = "SELECT count(*) FROM favorite";
	      Cursor mcursor = db.rawQuery(count, null);
	      mcursor.moveToFirst();
	      int icount = mcursor.getInt(0);
	      mcursor.close();
	      System.out.println("NUMBER IN DB: " + icount);
	      return icount;
	  }
	
	/**
	 * Returns the number of rows removed, 0 when no row has that id, and -1 on an exception.
	 */
	public long deleteFavorite(int Id) {

		long result = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			result = db.delete(TABLE_Favorite, KEY_ID + " = ?",
					new String[] { String.valueOf(Id) });
			db.close();

		} catch (Exception e) {
			result = -1;
		}

		return result;

	}
	
	public void open() throws SQLException {
		db = this.getWritableDatabase();
	}
	
	@Override
	public void close() {

		// The null check keeps close from failing when open was never called.
		if (db != null)
			db.close();
	}
}
