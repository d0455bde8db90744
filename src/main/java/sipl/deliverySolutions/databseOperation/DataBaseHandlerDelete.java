/*
 * Removes rows from the local database; each call opens, uses and closes its own helper.
 */
package sipl.deliverySolutions.databseOperation;

import android.content.Context;

public class DataBaseHandlerDelete {
    private final Context context;

    public DataBaseHandlerDelete(Context context) {
        this.context = context;
    }

    /**
     * Empties the named table.
     */
    public void deleteTableRecord(String tableName) {
        DataBaseHandler handler = new DataBaseHandler(context);
        // A null where clause and null arguments delete every row but keep the table.
        handler.getWritableDatabase().delete(tableName, null, null);
        handler.close();
    }

    public void funDeletePodPendingDetail() {
        deleteTableRecord(DataBaseHandler.POD_PENDING_DETAIL);
    }
}
