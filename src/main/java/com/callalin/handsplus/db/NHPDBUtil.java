/*
 * Converts CharacterBasicData objects to and from rows of the character list table through the
 * static methods of NHPDBHelper, so that helper must have been constructed first. Each read runs a
 * query, copies the row's columns into a new data object and closes the cursor. Each write builds
 * ContentValues under the same column names the table was created with. Single reads match rows by
 * characterID, update and delete match by characterName, and per-world lists filter on worldName.
 */
package com.callalin.handsplus.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.callalin.handsplus.struct.CharacterBasicData;

import java.util.ArrayList;
import java.util.List;

public abstract class NHPDBUtil {
	/**
	 * Counts rows by running a query over the whole table and reading the cursor's row count; a
	 * null cursor gives 0.
	 */
	public static int getCharacterListCount() {
		int count = 0;
		Cursor cursor = NHPDBHelper.query( "ChracterListTable", null, null, null, null, null, null );
		if( cursor != null ) {
		    count = cursor.getCount();
		    cursor.close();
		}
	    
		return count;
	}
	
	/**
	 * Walks every row from the first, building one data object per row. An empty table yields an
	 * empty list rather than null. Column lookups use the cursor's own index method, so a missing
	 * column gives -1, which goes straight into the getter.
	 */
	public static List<CharacterBasicData> queryCharacterList() {
		List list = new ArrayList();
		
		Cursor cursor = NHPDBHelper.query( "ChracterListTable", null, null, null, null, null, null );
		if( cursor != null && cursor.moveToFirst() ) {
			do {
				CharacterBasicData data = new CharacterBasicData();
				data.nCharacterID = cursor.getInt( cursor.getColumnIndex( "characterID" ) );
				data.nGameWorldID = cursor.getInt( cursor.getColumnIndex( "gameWorldID" ) );
				data.sCharacterName = cursor.getString( cursor.getColumnIndex( "characterName" ) );
				data.sWorldName = cursor.getString( cursor.getColumnIndex( "worldName" ) );
				data.sJobName = cursor.getString( cursor.getColumnIndex( "jobName" ) );
				data.Job = cursor.getShort( cursor.getColumnIndex( "job" ) );
				data.SubJob = cursor.getShort( cursor.getColumnIndex( "subJob" ) );
				data.Level = cursor.getShort( cursor.getColumnIndex( "level" ) );
				data.packedCharacterLook = cursor.getBlob( cursor.getColumnIndex( "packedCharacterLook" ) );
				data.packedPetLook = cursor.getBlob( cursor.getColumnIndex( "packedPetLook" ) );
				data.nPop = cursor.getInt( cursor.getColumnIndex( "pop" ) );
				data.lMeso = cursor.getLong( cursor.getColumnIndex( "meso" ) );
				data.sGuildName = cursor.getString( cursor.getColumnIndex( "guildName" ) );
				data.avatarUrl = cursor.getString( cursor.getColumnIndex( "avatarUrl" ) );
				// Insert and update store this flag from a boolean, and reading it back gives true
				// only when the stored value reads as the integer 1.
				data.isFavorite = ( 1 == cursor.getInt( cursor.getColumnIndex( "isFavorite" ) ) );
				data.avatarBackground = cursor.getString( cursor.getColumnIndex( "avatarBackground" ) );				
				
				list.add( data );
			} while( cursor.moveToNext() );
		}
		
		if( cursor != null ) cursor.close();		
		return list;
	}

	/**
	 * Same row mapping as the full list, limited to rows whose worldName equals the argument; no
	 * match gives an empty list.
	 */
	public static List<CharacterBasicData> queryWorldCharacterList( String worldName ) {
		List list = new ArrayList();
		
		Cursor cursor = NHPDBHelper.query( "ChracterListTable", null, "worldName=?", new String[]{ worldName }, null, null, null );
		if( cursor != null && cursor.moveToFirst() ) {
			do {
				CharacterBasicData data = new CharacterBasicData();
				data.nCharacterID = cursor.getInt( cursor.getColumnIndex( "characterID" ) );
				data.nGameWorldID = cursor.getInt( cursor.getColumnIndex( "gameWorldID" ) );
				data.sCharacterName = cursor.getString( cursor.getColumnIndex( "characterName" ) );
				data.sWorldName = cursor.getString( cursor.getColumnIndex( "worldName" ) );
				data.sJobName = cursor.getString( cursor.getColumnIndex( "jobName" ) );
				data.Job = cursor.getShort( cursor.getColumnIndex( "job" ) );
				data.SubJob = cursor.getShort( cursor.getColumnIndex( "subJob" ) );
				data.Level = cursor.getShort( cursor.getColumnIndex( "level" ) );
				data.packedCharacterLook = cursor.getBlob( cursor.getColumnIndex( "packedCharacterLook" ) );
				data.packedPetLook = cursor.getBlob( cursor.getColumnIndex( "packedPetLook" ) );
				data.nPop = cursor.getInt( cursor.getColumnIndex( "pop" ) );
				data.lMeso = cursor.getLong( cursor.getColumnIndex( "meso" ) );
				data.sGuildName = cursor.getString( cursor.getColumnIndex( "guildName" ) );
				data.avatarUrl = cursor.getString( cursor.getColumnIndex( "avatarUrl" ) );
				data.isFavorite = ( 1 == cursor.getInt( cursor.getColumnIndex( "isFavorite" ) ) );				
				data.avatarBackground = cursor.getString( cursor.getColumnIndex( "avatarBackground" ) );				
				
				list.add( data );
			} while( cursor.moveToNext() );
		}
		
		if( cursor != null ) cursor.close();		
		return list;
	}
	
	/**
	 * Reads only the first matching row, so with duplicate characterIDs the others are ignored.
	 * The result is null both when no row matches and when any step throws, including a missing
	 * column reported by the local index check.
	 */
	public static CharacterBasicData queryWorldCharacterInfo( int characterId )
	{
		try {
			CharacterBasicData data = null;
			Cursor cursor = NHPDBHelper.query( "ChracterListTable", null, "characterID=?", new String[]{ String.valueOf( characterId ) }, null, null, null );
			if( cursor != null && cursor.moveToFirst() ) {
				data = new CharacterBasicData();
				data.nCharacterID = cursor.getInt( getColumnIndex( cursor, "characterID" ) );
				data.nGameWorldID = cursor.getInt( getColumnIndex( cursor, "gameWorldID" ) );
				data.sCharacterName = cursor.getString( getColumnIndex( cursor, "characterName" ) );
				data.sWorldName = cursor.getString( getColumnIndex( cursor, "worldName" ) );
				data.sJobName = cursor.getString( getColumnIndex( cursor, "jobName" ) );
				data.Job = cursor.getShort( getColumnIndex( cursor, "job" ) );
				data.SubJob = cursor.getShort( getColumnIndex( cursor, "subJob" ) );
				data.Level = cursor.getShort( getColumnIndex( cursor, "level" ) );
				data.packedCharacterLook = cursor.getBlob( getColumnIndex( cursor, "packedCharacterLook" ) );
				data.packedPetLook = cursor.getBlob( getColumnIndex( cursor, "packedPetLook" ) );
				data.nPop = cursor.getInt( getColumnIndex( cursor, "pop" ) );
				data.lMeso = cursor.getLong( getColumnIndex( cursor, "meso" ) );
				data.sGuildName = cursor.getString( getColumnIndex( cursor, "guildName" ) );
				data.avatarUrl = cursor.getString( getColumnIndex( cursor, "avatarUrl" ) );
				data.isFavorite = ( 1 == cursor.getInt( getColumnIndex( cursor, "isFavorite" ) ) );				
				data.avatarBackground = cursor.getString( getColumnIndex( cursor, "avatarBackground" ) );
			}
			
			if( cursor != null ) {
				cursor.close();
			}
			
			return data;	
		} catch( Exception e ) {
			return null;
		}
	}
	
	/**
	 * Returns an empty string when no row matches or the query throws. If the row exists but the
	 * column holds null, the result is null.
	 */
	public static String queryWorldCharacterAvatarBackground( int characterId )
	{
		String background = "";
		try {
			Cursor cursor = NHPDBHelper.query( "ChracterListTable", new String[]{ "avatarBackground" }, "characterID=?", new String[]{ String.valueOf( characterId ) }, null, null, null );
			if( cursor != null && cursor.moveToFirst() ) {
				background = cursor.getString( getColumnIndex( cursor, "avatarBackground" ) );
			}
			
			if( cursor != null ) {
				cursor.close();
			}
		} catch( Exception e ) {
		}
		
		return background;
	}
	
	/**
	 * Turns the -1 that a cursor reports for an unknown column into an exception, so callers
	 * inside a try block fall into their catch path.
	 */
	private static int getColumnIndex( Cursor cursor, String columnName ) throws Exception {
		int index = cursor.getColumnIndex( columnName );
		if( index < 0 )
			throw new Exception( "wrong column index" );
		
		return index;
	}
	
	/**
	 * An empty list returns 0 without opening the database. Each element must be a
	 * CharacterBasicData, or the cast throws before any row is written. The rows are then added
	 * together through bulkInsert, which returns either the list size or 0.
	 */
	public static int insertCharcterList( List list ) {
		int result = 0;
		int count = list.size();
		if( count > 0 ) {
			ContentValues[] valuesArray = new ContentValues[count];
			for( int i = 0; i < count; i++ ) {
				CharacterBasicData data = (CharacterBasicData)( list.get( i ) );
				ContentValues values = new ContentValues();
				values.put( "characterID", data.nCharacterID );
				values.put( "gameWorldID", data.nGameWorldID );
				values.put( "characterName", data.sCharacterName );
				values.put( "worldName", data.sWorldName );
				values.put( "jobName", data.sJobName );
				values.put( "job", data.Job );
				values.put( "subJob", data.SubJob );
				values.put( "level", data.Level );
				values.put( "packedCharacterLook", data.packedCharacterLook );
				values.put( "packedPetLook", data.packedPetLook );
				values.put( "pop", data.nPop );
				values.put( "meso", data.lMeso );
				values.put( "guildName", data.sGuildName );
				values.put( "avatarUrl", data.avatarUrl );
				values.put( "isFavorite", data.isFavorite );
				values.put( "avatarBackground", data.avatarBackground );
				
				valuesArray[i] = values;
			}
					
			result = NHPDBHelper.bulkInsert( "ChracterListTable", valuesArray );
		}
		
		return result;
	}
	
	/**
	 * Rewrites every column, characterID included, of the rows whose characterName matches the
	 * data's own name, and returns how many rows changed. With two rows sharing a name, both are
	 * overwritten; an unmatched name returns 0 and adds nothing.
	 */
	public static int updateCharacterInfo( CharacterBasicData data ) {
		ContentValues values = new ContentValues();
		values.put( "characterID", data.nCharacterID );
		values.put( "gameWorldID", data.nGameWorldID );
		values.put( "characterName", data.sCharacterName );
		values.put( "worldName", data.sWorldName );
		values.put( "jobName", data.sJobName );
		values.put( "job", data.Job );
		values.put( "subJob", data.SubJob );
		values.put( "level", data.Level );
		values.put( "packedCharacterLook", data.packedCharacterLook );
		values.put( "packedPetLook", data.packedPetLook );
		values.put( "pop", data.nPop );
		values.put( "meso", data.lMeso );
		values.put( "guildName", data.sGuildName );
		values.put( "avatarUrl", data.avatarUrl );
		values.put( "isFavorite", data.isFavorite );
		values.put( "avatarBackground", data.avatarBackground );
		
		int result = NHPDBHelper.update( "ChracterListTable", values, "characterName=?", new String[]{ data.sCharacterName } );
		
		return result;
	}
	
	/**
	 * A null where clause deletes every row; the return value is the number of rows removed.
	 */
	public static int deleteCharacterList() {
		return NHPDBHelper.delete( "ChracterListTable", null, null );
	}
	
	/**
	 * Removes every row with this exact characterName and returns how many were deleted.
	 */
	public static int deleteCharacterInfo( String characterName ) {
		return NHPDBHelper.delete( "ChracterListTable", "characterName=?", new String[]{ characterName } );
	}
	
	/**
	 * Grouping by worldName gives one row per distinct world name. The groups are ordered by the
	 * gameWorldID taken from one row in each group, so with worlds A (ID 3) and B (ID 1) the list
	 * is B, A.
	 */
	public static List getWorldList() {
		List list = new ArrayList();
		
		Cursor cursor = NHPDBHelper.query( "ChracterListTable", null, null, null, "worldName", null, "gameWorldID ASC" );
		if( cursor != null && cursor.moveToFirst() ) {
			do {
				String worldName = cursor.getString( cursor.getColumnIndex( "worldName" ) );
				list.add( worldName );
			} while( cursor.moveToNext() );
		}
		
		if( cursor != null ) cursor.close();		
		return list;		
	}
}
