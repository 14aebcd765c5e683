/*
 * Keeps one SQLite database holding the character list table and exposes insert, update, delete
 * and query as static methods. Every static method goes through the helper stored by the
 * constructor, so an instance must be built before any of them is called, and each new instance
 * replaces the shared helper.
 */
package com.callalin.handsplus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NHPDBHelper {
	private static DatabaseHelper mDbHelper;
	
	public NHPDBHelper( Context context ) {
		mDbHelper = new DatabaseHelper( context );
	}
	
	/**
	 * The database file is at schema version 2; a version change in either direction drops the
	 * table and creates it empty again, discarding every stored row.
	 */
	class DatabaseHelper extends SQLiteOpenHelper {
		private DatabaseHelper( Context context ) {
			super( context, "MAPLEHANDS.db", null, 2 );
		}

		@Override
		public void onCreate( SQLiteDatabase db ) {			
			db.execSQL( "CREATE TABLE ChracterListTable (_id INTEGER PRIMARY KEY,characterID INTEGER,gameWorldID INTEGER,characterName TEXT,worldName TEXT,jobName TEXT,job INTEGER,subJob INTEGER,level INTEGER,packedCharacterLook BLOB,packedPetLook BLOB,pop INTEGER,meso INTEGER,guildName TEXT,avatarUrl TEXT,isFavorite TEXT,avatarBackground TEXT)" );
		}

		@Override
		public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
			db.execSQL( "DROP TABLE IF EXISTS ChracterListTable" );
			onCreate( db );
		}
		
		@Override
		public void onDowngrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
			onUpgrade( db, oldVersion, newVersion );
		}
	}

	/**
	 * Runs all inserts in one transaction. If anything throws, the transaction ends without being
	 * marked successful, every row is rolled back and 0 is returned. Otherwise the result is the
	 * array length, whatever each insert call returned.
	 */
	public static int bulkInsert( String tableName, ContentValues[] arrayValues ) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for( ContentValues values : arrayValues ) {
				db.insert( tableName, null, values );
			}
			db.setTransactionSuccessful();
		} catch( Exception e ) {
			e.printStackTrace();
			return 0;
		} finally {
			db.endTransaction();
		}
		
		return arrayValues.length;
	}
	
	public static int update( String table, ContentValues values, String whereClause, String[] whereArgs ) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();		
		return db.update( table, values, whereClause, whereArgs );
	}
	
	public static int delete( String table, String whereClause, String[] whereArgs ) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();		
		return db.delete( table, whereClause, whereArgs );
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public static Cursor query( String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy ) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		return db.query( table, columns, selection, selectionArgs, groupBy, having, orderBy );		
	}
}
