/*
 * Gives read-only access to a prebuilt SQLite database bundled in the app's assets. copyDatabase
 * copies the asset into the app's databases directory when the file there cannot be opened.
 * openDatabase then opens that copy into the db field, which close releases together with the
 * helper's own connection, so copyDatabase must run first.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    /**
     * Static, so the path set by the latest constructor call is the one every method uses.
     */
    private static String DB_PATH = "/data/data/com.mobile.number.locator.gps.phone.tracking/databases/";
    private static String DB_NAME = "mobileNumberfinderdatabase.sql";
    private SQLiteDatabase db;

    public AssetDatabaseHelper(Context context) {
        super(context,DB_NAME,null,1);
        this.context=context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DB_PATH = context.getDataDir() + context.getPackageName() + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }
    /**
     * Any SQLiteException on a read-only open, such as a missing file, counts as absent; a handle
     * that does open is closed at once.
     */
    private static boolean databaseExists(){
        SQLiteDatabase temp = null;
        try{
            temp=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null, SQLiteDatabase.OPEN_READONLY);

        }catch (SQLiteException ignored){

        }
        if(temp != null){
            temp.close();
        }
        return temp != null;
    }
    // Copies the bundled database from the assets when it cannot be opened yet.
    public  void copyDatabase(){
        if(!databaseExists()){
            // Opening through the helper creates the databases directory and a database file, so
            // the output stream below can be opened; close frees that handle before the file is
            // overwritten.
            this.getReadableDatabase();
            this.close();
            try{
                InputStream mInput = context.getAssets().open(DB_NAME);
                String outFileName=DB_PATH+DB_NAME;
                FileOutputStream mOutput=new FileOutputStream(outFileName);
                File f = new File(DB_PATH);
                if (f.exists()) {

                    Log.e("TAG", "copyDataBase: " + "EXISTS");
                } else {

                    Log.e("TAG", "copyDataBase: " + "!!!!!!EXISTS");
                }
                // The loop stops when read returns no bytes, so a 2500-byte asset is written as
                // chunks of 1024, 1024 and 452 bytes.
                byte[] mBuffer=new byte[1024];
                int mLength;
                while((mLength=mInput.read(mBuffer))>0){
                    mOutput.write(mBuffer,0,mLength);
                }
                mOutput.flush();
                mOutput.close();
                mInput.close();
            }catch(IOException mIOException){
                throw new Error("Error copying database");
            }
        }
    }
    public void openDatabase(){
        // NO_LOCALIZED_COLLATORS lets a file without the locale metadata table open.
        this.db= SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.OPEN_READONLY|SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }
    @Override
    public synchronized void close(){
        if(db!=null){
            db.close();
        }
        super.close();
    }


    /**
     * Empty because the schema arrives with the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }
}
