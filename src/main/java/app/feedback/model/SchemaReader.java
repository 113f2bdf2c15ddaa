package app.feedback.model;

import android.database.Cursor;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/** The schema readers that ScheduleOpenHelperDelegate calls (Room keeps its own private). */
public final class SchemaReader {
    public static final class Pragma {
        /** The rows of a PRAGMA foreign_key_list cursor, sorted by id and sequence. */
        public static List<TableInfo.ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
            // Each column position is looked up by name once, before the loop, so every row is
            // then read by index.
            int id = cursor.getColumnIndex("id");
            int seq = cursor.getColumnIndex("seq");
            int from = cursor.getColumnIndex("from");
            int to = cursor.getColumnIndex("to");
            List<TableInfo.ForeignKeyWithSequence> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                rows.add(new TableInfo.ForeignKeyWithSequence(cursor.getInt(id), cursor.getInt(seq),
                        cursor.getString(from), cursor.getString(to)));
            }
            // Sorting puts the columns of a multi-column key next to each other. For example, rows
            // with (id, seq) of (1,1), (0,0), (1,0) become (0,0), (1,0), (1,1).
            Collections.sort(rows);
            return rows;
        }

        /** The index [name] read through PRAGMA index_xinfo; null when it cannot be read. */
        public static TableInfo.Index readIndex(SupportSQLiteDatabase db, String name, boolean unique) {
            // try-with-resources closes the cursor on every return, including the early null
            // return.
            try (Cursor cursor = db.query("PRAGMA index_xinfo(`" + name + "`)")) {
                int seqno = cursor.getColumnIndex("seqno");
                int cid = cursor.getColumnIndex("cid");
                int column = cursor.getColumnIndex("name");
                int desc = cursor.getColumnIndex("desc");
                if (seqno == -1 || cid == -1 || column == -1 || desc == -1) {
                    return null;
                }
                // Both maps are keyed by seqno, so columns and orders come out in index order and
                // line up entry by entry, whatever order the cursor gives.
                TreeMap<Integer, String> columns = new TreeMap<>();
                TreeMap<Integer, String> orders = new TreeMap<>();
                while (cursor.moveToNext()) {
                    // SQLite reports cid -1 for the rowid and -2 for an expression. Skipping those
                    // rows keeps only named table columns.
                    if (cursor.getInt(cid) < 0) {
                        continue;
                    }
                    int seq = cursor.getInt(seqno);
                    columns.put(seq, cursor.getString(column));
                    // For example, an index on (a, b DESC) gives columns [a, b] and orders [ASC,
                    // DESC].
                    orders.put(seq, cursor.getInt(desc) > 0 ? "DESC" : "ASC");
                }
                return new TableInfo.Index(name, unique, new ArrayList<>(columns.values()), new ArrayList<>(orders.values()));
            }
        }
    }
}
