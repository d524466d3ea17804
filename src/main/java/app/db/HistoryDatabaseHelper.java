/*
 * Stores route history and a place history in a local SQLite database named history, in the tables
 * routehistory and voicehistory. Each method opens a connection through SQLiteOpenHelper, keeps it
 * in the shared database field and closes it before returning on its normal path. Reads turn each
 * row into a RouteHistoryEntry or VoiceHistoryEntry. Writes insert, delete by id or by address,
 * clear a table, or change a route's favourite flag. Raising the version passed to the constructor
 * drops both tables together with their rows.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.RouteHistoryEntry;
import app.model.VoiceHistoryEntry;

import java.util.ArrayList;

public final class HistoryDatabaseHelper extends SQLiteOpenHelper {

   /**
    * Public and reassigned by every method, so a caller holding it may find it closed after any
    * call.
    */
   public SQLiteDatabase database;

    public HistoryDatabaseHelper(Context context) {
        // Version 2: onUpgrade runs when a file with an older version is opened.
        super(context, "history", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
       String routeHistoryTable="create table routehistory(id INTEGER PRIMARY KEY AUTOINCREMENT,source_address text,destination_address text,route_alternative INTEGER,source_latlng text,destination_latlng text,isFav text)";
       // place is unique, so insert() rejects a second row with the exact same text.
       // insertVoicePlace removes case-insensitive matches first, so a repeated place is stored
       // again as a new row.
       String voiceHistoryTable="create table voicehistory(id INTEGER PRIMARY KEY AUTOINCREMENT,place text not null unique,isFav text)";
        sqLiteDatabase.execSQL(routeHistoryTable);
        sqLiteDatabase.execSQL(voiceHistoryTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Upgrading discards all stored history rather than migrating it, then rebuilds empty
        // tables.
        String dropRoutequery="Drop table if exists routehistory";
        String dropVoiceQuery="Drop table if exists voicehistory";
        sqLiteDatabase.execSQL(dropRoutequery);
        sqLiteDatabase.execSQL(dropVoiceQuery);
        onCreate(sqLiteDatabase);
    }
    public void insertVoicePlace(String place,String isFav){
        // Removing earlier matches first keeps one row per place regardless of case, and the new
        // row receives a fresh autoincrement id.
        deleteVoiceHistoryByPlace(place);
        database =this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put("place",place);
        contentValues.put("isFav",isFav);
        database.insert("voicehistory",null,contentValues);
        database.close();
    }
    /**
     * Scans every voicehistory row and compares in Java, so matching ignores case; a stored 'Park'
     * matches 'PARK'.
     */
    private void deleteVoiceHistoryByPlace(final String place){
        database=this.getReadableDatabase();
        Cursor cursor=database.query("voicehistory",null,null,null,null,null,null);
        while (cursor.moveToNext()){
            String voicePlace=cursor.getString(cursor.getColumnIndex("place")).toLowerCase();
            if(voicePlace.equalsIgnoreCase(place)){
                int id= Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                deleteVoiceHistoryById(id);
            }
        }
        cursor.close();
        database.close();
    }
    public void deleteVoiceHistoryById(int primaryId){
        database=this.getWritableDatabase();
        // The id is concatenated into the where clause; because it is an int, only digits and a
        // sign can appear there.
        database.delete("voicehistory", "id"+"="+String.valueOf(primaryId),null);
        database.close();
    }
    public ArrayList<VoiceHistoryEntry> getVoiceHistory(){
        ArrayList<VoiceHistoryEntry> voiceHistoryEntries=new ArrayList<>();
        database=getReadableDatabase();
        // An IllegalStateException from a cursor read is logged, and the rows collected before it
        // are returned.
        try {
            Cursor cursor =database.query("voicehistory",null,null,null,null,null,null);
            while (cursor.moveToNext()){
                int id= Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                String place=cursor.getString(cursor.getColumnIndex("place"));
                String isFav=cursor.getString(cursor.getColumnIndex("isFav"));
                VoiceHistoryEntry voiceHistoryEntry =new VoiceHistoryEntry();
                voiceHistoryEntry.id=id;
                voiceHistoryEntry.place=place;
                voiceHistoryEntry.isFavorite=isFav;
                voiceHistoryEntries.add(voiceHistoryEntry);
            }
            cursor.close();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        database.close();

        return voiceHistoryEntries;
    }
    /**
     * Removes all rows; AUTOINCREMENT ids keep rising afterwards and are not reused.
     */
    public void clearVoiceHistory(){
        database=this.getWritableDatabase();
        database.execSQL("delete from voicehistory;");
        database.close();
    }

    /**
     * No sort order is requested, so callers get rows in whatever order SQLite returns them.
     */
    public ArrayList<RouteHistoryEntry> getRouteHistory(){
        ArrayList<RouteHistoryEntry> routeHistoryEntries=new ArrayList<>();
        database=getReadableDatabase();
        try {
            Cursor cursor=database.query("routehistory",null,null,null,null,null,null);
            while (cursor.moveToNext()){
                // The id stays a string here, matching RouteHistoryEntry.id and the bind argument
                // used in updateRouteFavorite.
                String id =cursor.getString(cursor.getColumnIndex("id"));
                String source_address=cursor.getString(cursor.getColumnIndex("source_address"));
                String destination_address=cursor.getString(cursor.getColumnIndex("destination_address"));
                int alt=cursor.getInt(cursor.getColumnIndex("route_alternative"));
                Log.e("Alt:Value",String.valueOf(alt));
                String source_latlng=cursor.getString(cursor.getColumnIndex("source_latlng"));
                String destination_latlng=cursor.getString(cursor.getColumnIndex("destination_latlng"));
                String isFav=cursor.getString(cursor.getColumnIndex("isFav"));
                RouteHistoryEntry historyEntry =new RouteHistoryEntry();
                historyEntry.id=id;
                historyEntry.sourceAddress=source_address;
                historyEntry.destinationAddress=destination_address;
                historyEntry.routeAlternative=alt;
                historyEntry.destinationLatLng=destination_latlng;
                historyEntry.sourceLatLng=source_latlng;
                historyEntry.isFavorite=isFav;


                routeHistoryEntries.add(historyEntry);
            }
            cursor.close();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
        database.close();

        return routeHistoryEntries;
    }
    public void clearRouteHistory(){
        database=this.getWritableDatabase();
        database.execSQL("delete from routehistory;");
        database.close();
    }
    /**
     * Deletes every row whose source and destination both equal the arguments, ignoring case, so
     * one call can remove several duplicate routes.
     */
    public void deleteRouteByAddresses(final String source,final String destination){
        database=this.getReadableDatabase();
        Cursor cursor=database.query("routehistory",null,null,null,null,null,null);
        while (cursor.moveToNext()){
            String sourceAddress=cursor.getString(cursor.getColumnIndex("source_address")).toLowerCase();
            String destinationAddress=cursor.getString(cursor.getColumnIndex("destination_address")).toLowerCase();
            if(sourceAddress.equalsIgnoreCase(source) && destinationAddress.equalsIgnoreCase(destination) ){
                int id= Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                database=this.getWritableDatabase();
                database.delete("routehistory", "id"+"="+String.valueOf(id),null);
                database.close();
            }

        }
        cursor.close();
        database.close();

    }

    /**
     * Writes isFavorite only when exactly one row has the entry's id; with no matching row, the
     * update is skipped. Any exception is logged rather than thrown.
     */
    public void updateRouteFavorite(RouteHistoryEntry historyEntry){

        try {
            database =this.getWritableDatabase();
            Log.e("updateRouteHistory","updateRouteHistory :"+historyEntry.id);
            Cursor cursor=database.query("routehistory",new String[]{"isFav"},"id"+"=?",new String[]{historyEntry.id},null,null,null);
            if(cursor.getCount()==1) {
                ContentValues contentValues=new ContentValues();
                contentValues.put("isFav",historyEntry.isFavorite);
                int returns=database.update("routehistory",contentValues,"id"+"=?", new String[]{historyEntry.id});
                Log.e("num_of_row",returns+" is update in route history table");
            }
            cursor.close();
            database.close();
        }catch (Exception e){
            Log.e("Exception","Exception is :"+e.getMessage());
            e.printStackTrace();
        }
    }
}
