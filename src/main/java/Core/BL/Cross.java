/*
 * Holds one ordered parent-child link between two contents, maps it to the ContentsAssociations
 * columns, and inserts it through the DatabaseHelper for the context's language database.
 */
package Core.BL;

import Core.DL.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

public class Cross {

    private static String TAG_CROSS = "ContentsAssociations";

    /**
     * Keys used by ToContentValues; these fields are not final, so reassigning one changes every
     * later write.
     */
    public static String KEY_IDPARENT = "IdParent";
    public static String KEY_IDCHILD = "IdChild";
    public static String KEY_ORDINAL = "Ordinal";
    public static String TABLE_CROSS = "ContentsAssociations";

    public int getIdFather() {

        return idFather;
    }

    public void setIdFather(int idFather) {

        this.idFather = idFather;
    }

    public int getIdChild() {
        return idChild;
    }

    public void setIdChild(int idChild) {

        this.idChild = idChild;
    }

    public int getOrder() {

        return order;
    }

    public void setOrder(int order) {

        this.order = order;
    }

    private int idFather;
    private int idChild;
    /**
     * Written to the Ordinal column.
     */
    private int order;

    public Cross() {
    }

    public Cross(int idFather, int idChild, int order) {

        this.idFather = idFather;
        this.idChild = idChild;
        this.order = order;
    }

    public ContentValues ToContentValues() {

        ContentValues initialValues = new ContentValues();

        initialValues.put(KEY_IDPARENT, this.idFather);
        initialValues.put(KEY_IDCHILD, this.idChild);
        initialValues.put(KEY_ORDINAL, this.order);
        return initialValues;
    }

    /**
     * Returns the helper's result, or 0 after logging any exception. Callers such as
     * Content.InsertContentByParent therefore never see an exception from here.
     */
    public long Insert(Context con) {
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            long result = db.InsertCross(this);
            return result;
        } catch (Exception e) {

            Log.v(TAG_CROSS, "errore nei dati cross insert");
        }
        return 0;
    }

}
