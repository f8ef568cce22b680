package bd.net.sysnet.mybkash247;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The services that the last login received, for the dashboard and the report.
 */
class DbHelper extends SQLiteOpenHelper
{
    DbHelper(Context context)
    {
        super(context, "services.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE services (id INTEGER, name TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // There is only version 1.
    }

    void saveServices(JSONArray services) throws JSONException
    {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("services", null, null);
        for (int i = 0; i < services.length(); i++)
        {
            JSONObject service = services.getJSONObject(i);
            ContentValues values = new ContentValues();
            values.put("id", service.getInt("id"));
            values.put("name", service.getString("name"));
            values.put("status", service.getInt("status"));
            db.insert("services", null, values);
        }
    }

    /** Columns id, name and status, in the order the server sent them. */
    Cursor getServices()
    {
        return getReadableDatabase().query("services", new String[] {"id", "name", "status"},
                null, null, null, null, "rowid");
    }

    /** Column 0 is the name of the service with that id. */
    Cursor getServiceById(String id)
    {
        return getReadableDatabase().query("services", new String[] {"name"}, "id = ?",
                new String[] {id}, null, null, null);
    }
}
