/*
 * SQLite helper that keeps favourited exhibition entries in one table: an autoincrement key plus
 * thirteen text columns. insertFavorite maps a dbFavoriteModel onto those columns and writes
 * through the shared db field, which open() sets and close() closes. getAllFavorite, count and
 * deleteFavorite each get their own local handle instead. The schema is version 1, and an upgrade
 * drops and recreates the table, so stored favourites do not survive a version change.
 */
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

public class DB_Favorite extends SQLiteOpenHelper {

	/**
	 * Set only by open() and used by insertFavorite and close(). Other methods declare local
	 * handles that shadow this field.
	 */
	SQLiteDatabase db;

	/**
	 * Raising this number makes the helper call onUpgrade on the next open, which deletes every
	 * saved favourite.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ThailandExhibition";

	private static final String TABLE_Favorite = "favorite";
	
	private static final String KEY_ID = "FavID";
	private static final String KEY_EXHIBITION_TIME_BETWEEN = "EXHIBITION_TIME_BETWEEN";
	private static final String KEY_EXHIBITION_NAME = "EXHIBITION_NAME";
	private static final String KEY_EXHIBITION_TIME = "EXHIBITION_TIME";
	private static final String KEY_EXHIBITION_DETAIL = "EXHIBITION_DETAIL";
	private static final String KEY_EXHIBITION_DURATION = "EXHIBITION_DURATION";
	private static final String KEY_DIRECTORY_ID = "DIRECTORY_ID";
	private static final String KEY_DIRECTORY_NAME = "DIRECTORY_NAME";
	private static final String KEY_DIRECTORY_PIC = "DIRECTORY_PIC";
	private static final String KEY_DIRECTORY_ADDRESS = "DIRECTORY_ADDRESS";
	private static final String KEY_DIRECTORY_PHONE = "DIRECTORY_PHONE";
	private static final String KEY_DIRECTORY_EMAIL = "DIRECTORY_EMAIL";
	private static final String KEY_IMAGE_PATH = "ImagePath";
	private static final String KEY_EXHIBITION_ID = "EXHIBITION_ID";

	public DB_Favorite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Column order here sets the cursor indexes read in getAllFavorite: FavID is 0 and
		// KEY_EXHIBITION_TIME_BETWEEN to KEY_EXHIBITION_ID are 1 to 13.
		String CREATE_FavoriteS_TABLE = "CREATE TABLE " + TABLE_Favorite + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_EXHIBITION_TIME_BETWEEN + " TEXT, " 
				+ KEY_EXHIBITION_NAME+ " TEXT, " + KEY_EXHIBITION_TIME + " TEXT, " + KEY_EXHIBITION_DETAIL+ " TEXT, " 
				+ KEY_EXHIBITION_DURATION + " TEXT, " + KEY_DIRECTORY_ID + " TEXT, " + KEY_DIRECTORY_NAME + " TEXT, " 
				+ KEY_DIRECTORY_PIC + " TEXT, " + KEY_DIRECTORY_ADDRESS + " TEXT, " + KEY_DIRECTORY_PHONE + " TEXT, " 
				+ KEY_DIRECTORY_EMAIL + " TEXT, " + KEY_IMAGE_PATH + " TEXT, " + KEY_EXHIBITION_ID + " TEXT);";
		
		// SQLiteOpenHelper calls onCreate only when the database file does not exist yet, on the
		// first getWritableDatabase call.
		db.execSQL(CREATE_FavoriteS_TABLE);

		Log.d("CREATE TABLE", "Create Table Successfully.");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// The table is dropped before onCreate runs because the CREATE TABLE statement has no IF
		// NOT EXISTS and would fail on the existing table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_Favorite);
		// Create tables again
		onCreate(db);

	}
	
	/**
	 * FavID is not put, so SQLite assigns the next autoincrement value. No other column is unique,
	 * so inserting the same model twice stores two rows. Exceptions are only printed, so the
	 * caller cannot tell whether the row was written.
	 */
	public void insertFavorite(dbFavoriteModel FavoriteModel) {
		
		try {
			ContentValues Val = new ContentValues();
			Val.put(KEY_EXHIBITION_TIME_BETWEEN, FavoriteModel.getExhibitionTimeBetween()); 
			Val.put(KEY_EXHIBITION_NAME, FavoriteModel.getExhibitionName()); 
			Val.put(KEY_EXHIBITION_TIME, FavoriteModel.getExhibitionTime());
			Val.put(KEY_EXHIBITION_DETAIL, FavoriteModel.getExhibitionDetail());
			Val.put(KEY_EXHIBITION_DURATION, FavoriteModel.getExhibitionDuration());
			Val.put(KEY_DIRECTORY_ID, FavoriteModel.getDirectoryId());
			Val.put(KEY_DIRECTORY_NAME, FavoriteModel.getDirectoryName());
			Val.put(KEY_DIRECTORY_PIC, FavoriteModel.getDirectoryPic());
			Val.put(KEY_DIRECTORY_ADDRESS, FavoriteModel.getDirectoryAddress());
			Val.put(KEY_DIRECTORY_PHONE, FavoriteModel.getDirectoryPhone());
			Val.put(KEY_DIRECTORY_EMAIL, FavoriteModel.getDirectoryEmail());
			Val.put(KEY_IMAGE_PATH, FavoriteModel.getImagePath());
			Val.put(KEY_EXHIBITION_ID, FavoriteModel.getExhibitionId());
			
			// The shared handle is opened just for this insert and closed right after it.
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

		// On an empty table moveToFirst returns false, and the method returns an empty list rather
		// than null.
		if (cursor.moveToFirst()) {
			do {
				dbFavoriteModel FavoriteModel = new dbFavoriteModel();
				// FavID is read as a string and parsed. It is an integer primary key, so it always
				// holds digits.
				FavoriteModel.setID(Integer.parseInt(cursor.getString(0)));
				FavoriteModel.setExhibitionTimeBetween(cursor.getString(1));
				FavoriteModel.setExhibitionName(cursor.getString(2));
				FavoriteModel.setExhibitionTime(cursor.getString(3));
				FavoriteModel.setExhibitionDetail(cursor.getString(4));
				FavoriteModel.setExhibitionDuration(cursor.getString(5));
				FavoriteModel.setDirectoryId(cursor.getString(6));
				FavoriteModel.setDirectoryName(cursor.getString(7));
				FavoriteModel.setDirectoryPic(cursor.getString(8));
				FavoriteModel.setDirectoryAddress(cursor.getString(9));
				FavoriteModel.setDirectoryPhone(cursor.getString(10));
				FavoriteModel.setDirectoryEmail(cursor.getString(11));
				FavoriteModel.setImagePath(cursor.getString(12));
				FavoriteModel.setExhibitionId(cursor.getString(13));
				
				
				FavoriteModelList.add(FavoriteModel);

			} while (cursor.moveToNext());
		}
		// Only the cursor is closed here; the local database handle stays open.
		cursor.close();

		return FavoriteModelList;

	}
	
	/**
	 * count(*) always yields exactly one row, so moveToFirst always succeeds, and an empty table
	 * gives 0.
	 */
	public int count(){
	      SQLiteDatabase db = this.getWritableDatabase();
	      String count = "SELECT count(*) FROM favorite";
	      Cursor mcursor = db.rawQuery(count, null);
	      mcursor.moveToFirst();
	      int icount = mcursor.getInt(0);
	      mcursor.close();
	      System.out.println("NUMBER IN DB: " + icount);
	      return icount;
	  }
	
	/**
	 * Returns the number of rows removed: 1 when a row with that FavID exists, 0 when none does,
	 * and -1 if an exception was thrown. For example, deleteFavorite(5) returns 1 when row 5 is
	 * present.
	 */
	public long deleteFavorite(int Id) {

		long result = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// The id is bound as text, and the column's integer affinity converts it, so "5"
			// matches the row whose FavID is 5.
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
	
	/**
	 * Closes only the handle last stored by open() and does not call super.close().
	 */
	@Override
	public void close() {

		if (db != null)
			db.close();
	}
}
