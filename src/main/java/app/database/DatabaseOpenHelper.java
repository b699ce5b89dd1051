/*
 * Base SQLiteOpenHelper that passes the framework's create and upgrade callbacks on to two
 * per-instance registries. Every DatabaseListener in listeners runs first, then every entry of
 * components, each list in insertion order. The constructor registers a DrawInfoMigration
 * component, so it takes part in every create and upgrade. Each writable open also turns on SQLite
 * foreign-key enforcement and logs whether it took effect. SQLiteOpenHelper fires onCreate or
 * onUpgrade only when the database is first opened, so subclasses must register their entries
 * before that.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.base.TagLogger;
import app.draw.db.DrawInfoMigration;
import app.util2.db.DatabaseHelperBase;

import java.util.LinkedList;
import java.util.List;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
    // ===========================================================
    // Constants
    // ===========================================================
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    // ===========================================================
    // Fields
    // ===========================================================
    public final List<DatabaseComponent> components = new LinkedList<>();
    /**
     * Hooks registered from outside this class; in both create and upgrade they run before any
     * component.
     */
    public final List<DatabaseListener> listeners = new LinkedList<>();

    // ===========================================================
    // Constructors
    // ===========================================================

    public DatabaseOpenHelper(final Context context, final String name, final int version) {
        super(context, name, null, version);
        // fails for any subclass other than DatabaseHelperBase
        ((DatabaseHelperBase) this).components.add(new DrawInfoMigration());
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    /*
     * (non-Javadoc)
     *
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        LOG.info("DataHelper.OpenHelper onCreate database");
        for (final DatabaseListener listener : listeners) {
            listener.create(db);
        }
        // The raw-type double cast lets the DatabaseComponent list be iterated as
        // SimpleDatabaseListener; an entry of any other type throws ClassCastException here.
        for (final SimpleDatabaseListener comp : (List<SimpleDatabaseListener>) (List) components) {
            comp.create(db);
        }
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // Foreign-key enforcement is a per-connection SQLite setting, so it is set again on every
        // open; read-only handles are skipped.
        if (!db.isReadOnly()) {
            // Turn on foreign key constraints in SQLite
            db.execSQL("PRAGMA foreign_keys=ON;");
            final Cursor c = db.rawQuery("PRAGMA foreign_keys", null);
            if (c.moveToFirst()) {
                final int FOREIGN_KEY_CONSTRAINTS_ENABLED = c.getInt(0);
                LOG.info("SQLite foreign key support (1 is on, 0 is off): " + FOREIGN_KEY_CONSTRAINTS_ENABLED);
            } else {
                LOG.info("SQLite foreign key support NOT AVAILABLE");
            }
            if (!c.isClosed()) {
                c.close();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The upgrade is not run once per version step: each listener and component gets the whole
        // range, e.g. 3 -> 5, and must apply any in-between changes itself.
        LOG.info("SQLiteOpenHelper onUpgrade, " + oldVersion + " -> " + newVersion);
        for (final DatabaseListener listener : listeners) {
            listener.upgrade(db, oldVersion, newVersion);
        }
        // we run components after extensions
        for (final SimpleDatabaseListener comp : (List<SimpleDatabaseListener>) (List) components) {
            comp.upgrade(db, oldVersion, newVersion);
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    /**
     * components that are used in specific Databases
     */
    public interface DatabaseComponent {
    }

    /**
     * The empty default bodies let a component override only create or only upgrade.
     */
    public abstract static class SimpleDatabaseListener implements DatabaseComponent {

        public void create(final SQLiteDatabase db) {
        }

        public void upgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Database listener for outer extensions
     */
    public interface DatabaseListener {
        public void create(SQLiteDatabase db);

        public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
