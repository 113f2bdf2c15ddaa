package app.feedback.model;

import android.database.Cursor;

import com.jf.calendar.xinhua.dao.AppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;

public abstract class ScheduleOpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * Kept for subclasses; onValidateSchema reads only its SupportSQLiteDatabase argument, never
     * this field.
     */
    public final AppDatabase_Impl database;

    /**
     * The version goes to RoomOpenHelper.Delegate, which uses it as the schema version of this
     * delegate.
     */
    public ScheduleOpenHelperDelegate(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 23 matches the 23 columns put below. Only id has primary key position 1, and
        // only id, isAllDay, isWaitTransact, isPostpone and isComplate are NOT NULL, so a
        // nullability change on any other column also fails validation.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(23);
        _columnsSchedule.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSchedule.put("scheduleTitle", new TableInfo.Column("scheduleTitle", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("startDayTime", new TableInfo.Column("startDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("endDayTime", new TableInfo.Column("endDayTime", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("isAllDay", new TableInfo.Column("isAllDay", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("remindType", new TableInfo.Column("remindType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("remindHourTime", new TableInfo.Column("remindHourTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remindMineTime", new TableInfo.Column("remindMineTime", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatContent", new TableInfo.Column("repeatContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("repeatType", new TableInfo.Column("repeatType", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityleve", new TableInfo.Column("priorityleve", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("priorityContent", new TableInfo.Column("priorityContent", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("iconLevel", new TableInfo.Column("iconLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("iconColorLevel", new TableInfo.Column("iconColorLevel", "INTEGER", false, 0, null, 1));
        _columnsSchedule.put("childTasks", new TableInfo.Column("childTasks", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isWaitTransact", new TableInfo.Column("isWaitTransact", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isPostpone", new TableInfo.Column("isPostpone", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("monthViewBackground", new TableInfo.Column("monthViewBackground", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
        _columnsSchedule.put("isComplate", new TableInfo.Column("isComplate", "INTEGER", true, 0, null, 1));
        _columnsSchedule.put("creatTime", new TableInfo.Column("creatTime", "INTEGER", false, 0, null, 1));
        // Both sets are empty, so the table must have no foreign keys and no indices for the
        // comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);

        // Read the columns the table actually has
        Cursor columnCursor = _db.query("PRAGMA table_info(`schedule`)");
        Map existingColumns;
        try {
            // If the cursor reports no result columns, the found column map is empty and can never
            // equal the 23 expected columns, so validation fails.
            if (columnCursor.getColumnCount() <= 0) {
                existingColumns = MapsKt.emptyMap();
            } else {
                int nameIndex = columnCursor.getColumnIndex("name");
                int typeIndex = columnCursor.getColumnIndex("type");
                int notNullIndex = columnCursor.getColumnIndex("notnull");
                int primaryKeyIndex = columnCursor.getColumnIndex("pk");
                int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
                // 8 is only a starting size; the builder grows as rows arrive.
                MapBuilder<String, TableInfo.Column> columnsBuilder = new MapBuilder<>(8);
                while (columnCursor.moveToNext()) {
                    String name = columnCursor.getString(nameIndex);
                    String type = columnCursor.getString(typeIndex);
                    boolean notNull = columnCursor.getInt(notNullIndex) != 0;
                    // SQLite reports 0 for columns outside the primary key and a 1-based position
                    // otherwise, which lines up with the expected value 1 for id.
                    int primaryKeyPosition = columnCursor.getInt(primaryKeyIndex);
                    String defaultValue = columnCursor.getString(defaultValueIndex);
                    columnsBuilder.put(name,
                            new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                }
                existingColumns = MapsKt.build(columnsBuilder);
            }
        } catch (Throwable e) {
            // closeFinally closes the cursor and attaches any close failure to e as suppressed, so
            // the original error is the one rethrown.
            CloseableKt.closeFinally(columnCursor, e);
            throw e;
        }
        // On the normal path the cursor is closed here, after the map has been fully built.
        CloseableKt.closeFinally(columnCursor, null);

        // Read the foreign keys the table actually has
        Cursor foreignKeyCursor = _db.query("PRAGMA foreign_key_list(`schedule`)");
        Set existingForeignKeys;
        try {
            int idIndex = foreignKeyCursor.getColumnIndex("id");
            int sequenceIndex = foreignKeyCursor.getColumnIndex("seq");
            int tableIndex = foreignKeyCursor.getColumnIndex("table");
            int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
            int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
            // The entries from this call are read below as TableInfo.ForeignKeyWithSequence and grouped
            // by their id.
            List<TableInfo.ForeignKeyWithSequence> foreignKeyEntries = SchemaReader.Pragma.readForeignKeyFieldMappings(foreignKeyCursor);
            // Rewinds to before the first row so the loop below sees every row, wherever the
            // mapping read left the cursor.
            foreignKeyCursor.moveToPosition(-1);
            SetBuilder<TableInfo.ForeignKey> foreignKeysBuilder = new SetBuilder<>();
            while (foreignKeyCursor.moveToNext()) {
                // only the first row of each foreign key carries its table and actions
                if (foreignKeyCursor.getInt(sequenceIndex) != 0) {
                    continue;
                }
                // A composite key appears as several rows sharing one id. For example, rows (id 0,
                // seq 0) and (id 0, seq 1) become a single ForeignKey with two from/to pairs.
                int id = foreignKeyCursor.getInt(idIndex);
                ArrayList<String> fromColumns = new ArrayList<>();
                ArrayList<String> toColumns = new ArrayList<>();
                ArrayList<TableInfo.ForeignKeyWithSequence> matchingEntries = new ArrayList<>();
                for (TableInfo.ForeignKeyWithSequence entry : foreignKeyEntries) {
                    if (entry.getId() == id) {
                        matchingEntries.add(entry);
                    }
                }
                // From and to columns are appended in the order the mapping list holds them, so
                // each from column stays paired with its to column.
                for (TableInfo.ForeignKeyWithSequence entry : matchingEntries) {
                    fromColumns.add(entry.getFrom());
                    toColumns.add(entry.getTo());
                }
                String table = foreignKeyCursor.getString(tableIndex);
                String onDelete = foreignKeyCursor.getString(onDeleteIndex);
                String onUpdate = foreignKeyCursor.getString(onUpdateIndex);
                foreignKeysBuilder.add(new TableInfo.ForeignKey(table, onDelete, onUpdate, fromColumns, toColumns));
            }
            existingForeignKeys = SetsKt.build(foreignKeysBuilder);
        } catch (Throwable e) {
            CloseableKt.closeFinally(foreignKeyCursor, e);
            throw e;
        }
        CloseableKt.closeFinally(foreignKeyCursor, null);

        // Read the indices the table actually has; null if they cannot be read
        Cursor indexCursor = _db.query("PRAGMA index_list(`schedule`)");
        Set existingIndices;
        try {
            int nameIndex = indexCursor.getColumnIndex("name");
            int originIndex = indexCursor.getColumnIndex("origin");
            int uniqueIndex = indexCursor.getColumnIndex("unique");
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                existingIndices = null;
            } else {
                SetBuilder<TableInfo.Index> indicesBuilder = new SetBuilder<>();
                boolean allIndicesRead = true;
                while (indexCursor.moveToNext()) {
                    // SQLite marks indices made by CREATE INDEX with origin "c". Indices made
                    // automatically for UNIQUE or PRIMARY KEY constraints are skipped and never
                    // compared.
                    if (!"c".equals(indexCursor.getString(originIndex))) {
                        continue;
                    }
                    String name = indexCursor.getString(nameIndex);
                    boolean unique = indexCursor.getInt(uniqueIndex) == 1;
                    TableInfo.Index index = SchemaReader.Pragma.readIndex(_db, name, unique);
                    // A single unreadable index discards the whole set, so a partial set can't
                    // produce a false mismatch.
                    if (index == null) {
                        allIndicesRead = false;
                        break;
                    }
                    indicesBuilder.add(index);
                }
                // Room's TableInfo.equals skips the index comparison when either side's index set
                // is null, so an unreadable index list does not fail validation by itself.
                existingIndices = allIndicesRead ? SetsKt.build(indicesBuilder) : null;
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(indexCursor, e);
            throw e;
        }
        CloseableKt.closeFinally(indexCursor, null);

        // Built with the same table name as the expected info, so only columns, foreign keys and
        // indices decide equality.
        final TableInfo _existingSchedule = new TableInfo("schedule", existingColumns, existingForeignKeys, existingIndices);
        if (!_infoSchedule.equals(_existingSchedule)) {
            // The message names the table and its entity class, followed by the expected and found
            // descriptions from TableInfo.toString, for diagnosing the mismatch.
            return new RoomOpenHelper.ValidationResult(false, "schedule(com.jf.calendar.xinhua.dao.SDBScheduleDaoBean).\n"
                    + " Expected:\n" + _infoSchedule + "\n"
                    + " Found:\n" + _existingSchedule);
        }
        // A passing result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
