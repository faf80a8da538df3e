/*
 * Creates and hands out the one SQLite database the library uses, voice2text.db at schema version
 * 1. getInstance builds a single SQLiteOpenHelper on first use from the application context. getDb
 * returns its writable database, which the DB*Utils classes use for every read and write. onCreate
 * lays down six tables whose column names must match the strings those utilities use. onUpgrade is
 * empty, so raising DB_VERSION changes no existing schema.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.AppContext;

/**
 * The app's local database: audio files, folders, marks, real-time transcripts, the upload
 * queue and saved transcriptions. The DB*Utils classes reach it through {@link #getDb()}.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "voice2text.db";
    public static final int DB_VERSION = 1;

    public static final String T_AUDIO_FILE = "audio_file";
    public static final String T_FOLDER = "folder";
    public static final String T_MARK = "mark";
    public static final String T_REAL_TIME_TRANS = "real_time_trans";
    public static final String T_UPLOAD_QUENE = "upload_quene";
    public static final String T_ASR_TRANS = "asr_trans";

    /**
     * Shared helper, null until the first getInstance call and then kept for the life of the
     * process.
     */
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * synchronized so that two threads making the first call at the same time cannot build two
     * helpers over one file.
     */
    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper(AppContext.getContext().getApplicationContext());
        }
        return instance;
    }

    /**
     * SQLiteOpenHelper opens the file on the first call, running onCreate if the file does not
     * exist yet, and returns the same open database afterwards.
     */
    public static SQLiteDatabase getDb() {
        return getInstance().getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // recordId is the id that AudioFileBean.audioId carries. If a column here is renamed,
        // getColumnIndexOrThrow in DBAudioFileUtils.fromCursor throws.
        db.execSQL("CREATE TABLE " + T_AUDIO_FILE + " ("
                + "recordId INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, folderId INTEGER, folderName TEXT, "
                + "title TEXT, fileName TEXT, fileLocalPath TEXT, fileSize INTEGER, duration INTEGER, "
                + "createTime INTEGER, modifiedTime INTEGER, uploadCloudStatus INTEGER, updataStatus INTEGER, "
                + "fileType INTEGER, fileSource INTEGER, contentText TEXT, fileCloudUrl TEXT, serverFileId TEXT, "
                + "showStatus INTEGER, switchTextStatus INTEGER, switchTextOrderId TEXT, switchPart INTEGER, "
                + "asrMakeTime TEXT, translateMsg TEXT, translateLang TEXT)");
        db.execSQL("CREATE TABLE " + T_FOLDER + " ("
                + "folderId INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, folderName TEXT, "
                + "isDefault INTEGER, createTime INTEGER)");
        // markId has no AUTOINCREMENT. An id given on insert is stored as is, and a missing one is
        // assigned by SQLite from the row id.
        db.execSQL("CREATE TABLE " + T_MARK + " ("
                + "markId INTEGER PRIMARY KEY, recordId INTEGER, userId TEXT, createTime INTEGER, "
                + "timeNodes INTEGER, markName TEXT)");
        db.execSQL("CREATE TABLE " + T_REAL_TIME_TRANS + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, createTime INTEGER, textResult TEXT, fileLocalPath TEXT)");
        db.execSQL("CREATE TABLE " + T_UPLOAD_QUENE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, recordId INTEGER, createTime INTEGER, title TEXT, "
                + "fileSize INTEGER, curProgress INTEGER, totalProgress INTEGER, status INTEGER, userId TEXT)");
        db.execSQL("CREATE TABLE " + T_ASR_TRANS + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, audioFileJson TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
