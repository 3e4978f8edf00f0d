/*
 * Stores notifications in a SQLite database that has two tables with identical columns, and
 * callers pick the table by passing one of the table constants to insert, query or delete. get
 * returns one shared helper for the application context. The SQLiteOpenHelper base opens the
 * database lazily on the first readable or writable access and calls onCreate only when the
 * database file does not exist yet.
 */
package core.clean.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvibex.shunjian.model.NotificationUIModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own database of taken notifications: table "notification" (notification clean) and
 * table "red_envelope" (red-envelope helper), both with the columns pkg, title, text, time.
 */
public class NotificationDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_NOTIFICATION = "notification";
    public static final String TABLE_RED_ENVELOPE = "red_envelope";

    private static final String DB_NAME = "notification_clean.db";
    /**
     * At version 1, onCreate builds the schema the first time the database is opened.
     */
    private static final int DB_VERSION = 1;

    private static NotificationDbHelper instance;

    private final Context appContext;

    /** One helper per application (the listener and the screens share one connection). */
    public static synchronized NotificationDbHelper get(Context context) {
        Context app = context.getApplicationContext();
        // A new helper replaces the old one only when the application context differs; otherwise
        // every caller shares the same instance.
        if (instance == null || instance.appContext != app) {
            instance = new NotificationDbHelper(app);
        }
        return instance;
    }

    private NotificationDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{TABLE_NOTIFICATION, TABLE_RED_ENVELOPE}) {
            // The autoincrement _id increases with each insert; query uses it to order rows that
            // have the same time.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " pkg TEXT NOT NULL, title TEXT, text TEXT, time INTEGER NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the new row id, or -1 when the insert fails; for example, a null pkg breaks the NOT
     * NULL constraint.
     */
    public long insert(String table, NotificationUIModel model) {
        ContentValues values = new ContentValues();
        values.put("pkg", model.getPkg());
        values.put("title", model.getTitle());
        values.put("text", model.getText());
        values.put("time", model.getTime());
        return getWritableDatabase().insert(table, null, values);
    }

    /** All rows of the table, newest first. */
    public List<NotificationUIModel> query(String table) {
        List<NotificationUIModel> list = new ArrayList<>();
        // Newest time first; rows with equal times come latest-inserted first, so _id 5 comes
        // before _id 3 when both have time 1000.
        Cursor cursor = getReadableDatabase().query(table,
                new String[]{"pkg", "title", "text", "time"}, null, null, null, null, "time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                // The indexes 0 to 3 follow the order of the column array above.
                list.add(new NotificationUIModel(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getLong(3)));
            }
        } finally {
            // The cursor is closed even if a read throws.
            cursor.close();
        }
        return list;
    }

    public int delete(String table, String pkg) {
        // pkg is bound to the placeholder, not spliced into the SQL; returns the number of rows
        // removed, 0 when that app has none.
        return getWritableDatabase().delete(table, "pkg = ?", new String[]{pkg});
    }
}
