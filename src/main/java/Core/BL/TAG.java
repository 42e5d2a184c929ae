/*
 * Holds the fixed string keys for content records and image records as final fields of two nested
 * classes. Callers reach them through the shared instances, as in TAG.CONTENTS.TITLE or
 * TAG.IMAGE.URI. Both groups use the same strings "title" and "timestamp", so the same key text
 * appears in either kind of record.
 */
package Core.BL;

public class TAG {
    /**
     * The constants are instance fields rather than static ones, so they are read through these
     * shared objects. The references themselves are not final.
     */
    public static CONTENT CONTENTS = new CONTENT();
    public static IMAGE IMAGE = new IMAGE();

    public static class CONTENT{

        /**
         * The start and end date keys are the strings "value" and "value2", not text derived from
         * the field names, so search for these strings when tracing where they are read.
         */
        public final String STARTDATEVENT = "value";
        public final String ENDDATEVENT = "value2";
        public final String PUBLIC_TRANSPORT = "public_transport";
        public final String WEIGHT = "weight";
        public final String ADDRESS = "address";
        public final String NID = "nid";
        public final String TID = "tid";
        public final String TITLE = "title";
        public final String BODY = "body";
        public final String THEMES = "themes";
    public final String TOWN = "town";
        public final String POSITION = "position";
        public final String PUBLIC_UTILITY = "public_utility";
        public final String PHONE = "phone";
        public final String EMAIL = "email";
        public final String WEB = "web";
    /**
     * This string differs from PUBLIC_TRANSPORT's, so the two constants match different keys and
     * neither can stand in for the other.
     */
    public final String PUBLICTRASPORT = "public_trasport";
        public final String OPENING = "opening";
        public final String PRICE = "price";
        public final String IMAGES = "images";
        public final String PARENT = "parent";
        public final String ROUTE = "route";
        public final String CATEGORY = "category";
        public final String NODE_TYPE = "node_type";
        public final String PUBLIC = "public";
        public final String DATEVENT = "date_event";
        public final String VIDEO = "videos";
        public final String LAT = "lat";
        public final String LNG = "lng";
        public final String TIMESTAMP = "timestamp";

    }

    public static class IMAGE{
        public final String FID = "fid";
        public final String TITLE = "title";
        public final String WIDTH = "width";
        public final String HEIGHT = "height";
        public final String FILENAME = "filename";
        public final String URI = "uri";
        public final String FILEMIME = "filemime";
        public final String FILESIZE = "filesize";
        public final String STATUS = "status";
        public final String TIMESTAMP = "timestamp";
    }
}
