/*
 * Holds one content record of the local database, with its text, type code, colors, icon, view,
 * position, dates and related lists, and maps it to and from the Contents table columns named by
 * the KEY_ constants. A Cursor row is read through the cursor constructor, and ToContentValues
 * builds the column values for writes. Static list methods and the instance Insert, Update,
 * Refresh, Delete and clear methods each get the DatabaseHelper for the context and its language
 * database and delegate to it. The list and read methods log and return null when that throws.
 * Parent-child links are Cross rows, created by InsertContentByParent.
 */
package Core.BL;

import Core.DL.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Content implements Serializable {
    /**
     * Table and column names serve as keys both when reading a Cursor and when building
     * ContentValues, so changing one affects reads and writes alike.
     */
    public static final String TABLE_CONTENT = "Contents";

    public static final String KEY_ID = "Id";
    public static final String KEY_SOURCEID = "SourceId";
    public static final String KEY_NAME = "Name";
    public static final String KEY_DESCRIPTION = "Description";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_BACKGROUND = "Background";
    public static final String KEY_FOREGROUND = "Foreground";
    public static final String KEY_ISFAVORITE = "IsFavorite";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_ALTITUDE = "Altitude";
    public static final String KEY_ICON = "Icon";
    public static final String KEY_ENDDATE = "EndDate";
    public static final String KEY_STARTDATE = "BeginDate";
    public static final String KEY_VIEW = "View";
    public static final String KEY_TIMESTAMP = "TimeStamp";
    public static final String KEY_CATEGORYID = "CategoryId";
    public static final String KEY_ORDINAL = "Ordinal";

    /**
     * Log tag for every catch block here except the one in ToContentValues, which logs under
     * "Sync".
     */
    public static final String TAG_CONTENT = "content error";

    private static final long serialVersionUID = 1L;

    private int id;
    private int sourceId;
    private String name;
    private String description;
    private String type;
    /**
     * Foreground color text, written to the Foreground column only when not null.
     */
    private String forecolor;
    /**
     * The cursor constructor sets this to true only when the IsFavorite column holds 1.
     */
    private boolean favorites;
    private Constants.Icon icon;
    private int timeStamp;
    /**
     * Filled by setPosition or by the cursor constructor; each coordinate stays 0 when its column
     * is null, and ToContentValues skips any coordinate equal to 0.
     */
    private double lat;
    private double lon;
    private double alt;
    private Date startDate;
    private Date endDate;
    private Constants.TypeView view;
    private int categoryId;
    /**
     * Color array passed to setBackground(int[]); it is the source of the gradient, while the
     * Background column gets backgroundColor instead.
     */
    private int[] background;
    private List<Property> properties;
    private List<String> listParentAndType;
    private String cityKey;
    private int publicUtilitySourceId;

    /**
     * Never read from or written to the database by this class; only the accessors touch it.
     */
    private int distance;

    public List<Property> getProperties() {
        return properties;
    }

    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public Content getTheme() {
        return theme;
    }

    public void setTheme(Content theme) {
        this.theme = theme;
    }

    /**
     * Kept only in memory; the overload getTheme(Context, int) queries the database instead of
     * returning this field.
     */
    private Content theme;

    public Constants.ContentType getContentType() {
        return contentType;
    }

    public void setContentType(Constants.ContentType contentType) {
        this.contentType = contentType;
        // Keeps the text type in step with the enum by storing its code as a string. The cursor
        // constructor parses that text back and uses it as an index into ContentType.values(), so
        // the code and the enum order must agree.
        this.type = String.valueOf(contentType.toContentType());
    }

    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    /**
     * Private: only the cursor constructor sets the category, and ToContentValues writes it when
     * it is not 0.
     */
    private int getCategoryId() {
        return categoryId;
    }

    private void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        // The three coordinates are copied into lat, lon and alt because ToContentValues writes
        // those fields, not the Position. A null argument throws here.
        this.position = position;
        this.lat = (position.getLatitude());
        this.lon = (position.getLongitude());
        this.alt = (position.getAltitude());
    }

    private Position position;

    public String getType() {
        return this.type;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean getFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public Constants.Icon getIcon() {
        return this.icon;
    }

    public void setIcon(Constants.Icon icon) {
        this.icon = icon;
    }

    /**
     * Alias of getId; both names read and write the same id field.
     */
    public int getIdContent() {

        return this.id;
    }

    public void setIdContent(int idContent) {

        this.id = idContent;
    }

    public int getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    private List<Media> media;

    public List<Media> getMedia() {
        return media;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    public String getForecolor() {
        return forecolor;
    }

    public List<String> getListParentAndType() {
        return this.listParentAndType;
    }

    public void setListParentAndType(List<String> listParentAndType) {
        this.listParentAndType = listParentAndType;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public void setDate(Date sDate, Date eDate) {

        // An end date is kept only when a start exists and the end is strictly later. An end equal
        // to or before the start, or any end given without a start, is stored as null.
        if (sDate != null) {
            this.startDate = sDate;
            if (eDate != null && sDate.compareTo(eDate) < 0) {
                this.endDate = eDate;
            } else {
                this.endDate = null;
            }
        } else {
            this.startDate = null;
            this.endDate = null;
        }
    }

    public Date getEndDate() {
        return endDate;
    }


    public void setForecolor(String forecolor) {
        this.forecolor = forecolor;
    }

    private List<Content> contents;

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public int[] getBackground() {
        return this.background;
    }

    /**
     * Keeps the raw text for ToContentValues and turns it into a color array with
     * Utility.SetArrayColor, which then builds the gradient.
     */
    public void setBackground(String background) {
        this.backgroundColor = background;
        int[] col = Utility.SetArrayColor(background);
        setBackground(col);
    }

    public void setBackground(int[] background) {
        // A non-null array replaces the colors and builds a new left-to-right gradient. Null
        // clears only the array, so any gradient built earlier stays in place.
        if (background != null) {
            this.background = background;
            GradientCustom gr = new GradientCustom(GradientDrawable.Orientation.LEFT_RIGHT, background);
            this.setGradientBackground(gr);

        } else {
            this.background = null;
        }

    }

    private GradientCustom gradientBackground;

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    private int ordinal;

    /**
     * Raw background text as given to setBackground(String). This text, not the color array, is
     * what ToContentValues writes to the Background column.
     */
    private String backgroundColor;

    public GradientDrawable getGradientBackground() {
        return gradientBackground;
    }

    private void setGradientBackground(GradientCustom gradientBackground) {
        this.gradientBackground = gradientBackground;
    }

    public Constants.TypeView getView() {
        return view;
    }

    public void setView(Constants.TypeView view) {
        this.view = view;
    }

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }

    public int getPublicUtilitySourceId() {
        return publicUtilitySourceId;
    }

    public void setPublicUtilitySourceId(int publicUtilitySourceId) {
        this.publicUtilitySourceId = publicUtilitySourceId;
    }

    public boolean isPublic() {
        return pub;
    }

    public void setPublic(boolean pub) {
        this.pub = pub;
    }

    private boolean pub;

    public List<Integer> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Integer> routes) {
        this.routes = routes;
    }

    private List<Integer> routes;

    private Constants.ContentType contentType;

    /**
     * Reads through position, so setPosition or the cursor constructor must have run first; the
     * other constructors leave position null.
     */
    public LatLng getLatLng() {
        return position.getLatLng();
    }

    /**
     * Only media is created; properties, contents, routes and the other lists stay null.
     */
    public Content() {
        media = new ArrayList<Media>();
    }

    /**
     * The background goes through setBackground(String) so that both the raw text and the gradient
     * are set. An empty Foreground leaves forecolor null.
     */
    public Content(String title, String desc, String type, String Background, String Foreground) {
        this.name = title;
        this.description = desc;
        this.type = type;
        this.setBackground(Background);
        if (!Foreground.isEmpty()) {
            this.setForecolor(Foreground);
        }
        media = new ArrayList<Media>();
    }

    /**
     * Reads the row at the cursor's current position. The cursor must already be on a row and
     * expose every KEY_ column read below.
     */
    public Content(Cursor cur) {
        media = new ArrayList<Media>();
        this.id = cur.getInt(cur.getColumnIndex(KEY_ID));
        this.sourceId = cur.getInt(cur.getColumnIndex(KEY_SOURCEID));
        this.name = cur.getString(cur.getColumnIndex(KEY_NAME));
        this.description = cur.getString(cur.getColumnIndex(KEY_DESCRIPTION));
        this.favorites = cur.getInt(cur.getColumnIndex(KEY_ISFAVORITE)) == 1;
        this.type = cur.getString(cur.getColumnIndex(KEY_TYPE));
        this.ordinal = cur.getInt(cur.getColumnIndex(KEY_ORDINAL));
        // The Type text must be a decimal index into ContentType.values(). For example, "2"
        // selects the third constant, and a non-numeric value throws NumberFormatException.
        this.contentType = Constants.ContentType.values()[Integer.parseInt(this.type)];
        // A null Background still goes through setBackground(String), with null. An empty string
        // sets nothing, so the background stays unset.
        if (cur.getString(cur.getColumnIndex(KEY_BACKGROUND)) != null) {
            String backgroundArray = cur.getString(cur.getColumnIndex(KEY_BACKGROUND));

            if (backgroundArray != null) {
                if (!backgroundArray.isEmpty()) {
                    this.setBackground(backgroundArray);
                }
            }
        } else {
            this.setBackground((String) null);
        }

        if (cur.getString(cur.getColumnIndex(KEY_FOREGROUND)) != null) {
            this.setForecolor(cur.getString(cur.getColumnIndex(KEY_FOREGROUND)));
        }
        // Icon and View hold indexes into their enums' values(); a number outside that range
        // throws ArrayIndexOutOfBoundsException.
        int iconInt = cur.getInt(cur.getColumnIndex(KEY_ICON));
        this.icon = Constants.Icon.values()[iconInt];
        int type = cur.getInt(cur.getColumnIndex(KEY_VIEW));
        this.view = Constants.TypeView.values()[type];

        // A null coordinate column leaves the field at 0, which ToContentValues later treats as
        // absent.
        if (!cur.isNull(cur.getColumnIndex(KEY_LATITUDE))) {
            this.lat = cur.getDouble(cur.getColumnIndex(KEY_LATITUDE));
        }

        if (!cur.isNull(cur.getColumnIndex(KEY_LONGITUDE))) {
            this.lon = cur.getDouble(cur.getColumnIndex(KEY_LONGITUDE));
        }

        if (!cur.isNull(cur.getColumnIndex(KEY_ALTITUDE))) {
            this.alt = cur.getDouble(cur.getColumnIndex(KEY_ALTITUDE));
        }

        // Date columns hold ticks that Utility.getMillis turns into milliseconds, and
        // ToContentValues writes them back with Utility.getTick. These assignments bypass setDate,
        // so an end before the start is not cleared here.
        if (!cur.isNull(cur.getColumnIndex(KEY_STARTDATE))) {
            long tick = cur.getLong(cur.getColumnIndex(KEY_STARTDATE));
            this.startDate = new Date(Utility.getMillis(tick));
        }
        if (!cur.isNull(cur.getColumnIndex(KEY_ENDDATE))) {
            long tick = cur.getLong(cur.getColumnIndex(KEY_ENDDATE));
            this.endDate = new Date(Utility.getMillis(tick));
        }
        // Built only after all three columns are read, so position matches lat, lon and alt, with
        // 0 for any null column.
        this.position = new Position(lat, lon, alt);
        if (!cur.isNull(cur.getColumnIndex(KEY_CATEGORYID)))
            this.setCategoryId(cur.getInt(cur.getColumnIndex(KEY_CATEGORYID)));
    }

    /**
     * Fills the fields for a main menu entry in memory only, with the fixed description "desc";
     * nothing is written until an insert method runs.
     */
    public void InizializeMenu(int idMenu, int sourceId, String name, Constants.TypeView view) {
        this.id = idMenu;
        this.name = name;
        this.description = "desc";
        this.type = String.valueOf(Constants.ContentType.MainMenu.toContentType());
        this.contentType = Constants.ContentType.MainMenu;
        this.view = view;
        this.sourceId = sourceId;
    }

    /**
     * Like InizializeMenu but for a menu item with an icon and an ordinal. The id is not touched,
     * so a new object keeps 0 and ToContentValues omits Id.
     */
    public void InizializeMenuComuni(String name, Constants.Icon icon, Constants.TypeView view, int ordinal, int sourceId) {

        this.name = name;
        this.description = "desc";
        this.type = String.valueOf(Constants.ContentType.MenuItem.toContentType());
        this.contentType = Constants.ContentType.MenuItem;
        this.icon = icon;
        this.view = view;
        this.ordinal = ordinal;
        this.sourceId = sourceId;
    }

    /**
     * Same as InizializeMenuComuni without an ordinal, which keeps whatever value it already had.
     */
    public void InizializePublicUtility(String name, Constants.Icon icon, Constants.TypeView view, int sourceId) {

        this.name = name;
        this.description = "desc";
        this.type = String.valueOf(Constants.ContentType.MenuItem.toContentType());
        this.contentType = Constants.ContentType.MenuItem;
        this.icon = icon;
        this.view = view;
        this.sourceId = sourceId;
    }


    /**
     * @param con
     * @return LIST Content all
     */
    public static List<Content> List(Context con) {

        // Returns the helper's result as is, or null when getting the helper or running the query
        // throws, so callers must handle null.
        List<Content> content;
        try {

            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            content = db.getAllContents();
            return content;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list");
        }

        return null;
    }

    /**
     * @param con         Context
     * @param ContentNode Constants.ContentType of Content search
     * @return list of contents of the given type
     */

    public static List<Content> ListByContentType(Context con, Constants.ContentType ContentNode) {
        // Same pattern as List, filtered by content type; it returns null on any exception.
        List<Content> content;
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            content = db.getAllContentsByContentType(ContentNode);
            return content;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list");
        }

        return null;
    }

    /**
     * @param con
     * @param idFather id_Father for all Child
     * @return list with all content child id father idFather
     */
    public static List<Content> ListContentByIdParent(Context con, int idFather) {
        // Returns the children of idFather as the helper selects them, or null on any exception.
        List<Content> content;
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            content = db.getAllContentsByIdParent(idFather);
            return content;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list");
        }

        return null;
    }

    /**
     * @param con     Context
     * @param idChild id child form search the father
     * @return list of Father for id_Child idChild
     */
    public static List<Content> ListContentByIdChild(Context con, int idChild) {
        // Returns the fathers of idChild, or null on any exception.
        List<Content> content;
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            content = db.getAllContentsByIdChild(idChild);

            return content;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list");
        }

        return null;
    }

    /**
     * @param con
     * @param idFather id_Father for all Child
     * @param view     Constants.ContentType of the children
     * @return list
     */
    public static List<Content> ListByIdParentAndTypeView(Context con, int idFather, Constants.ContentType view) {
        List<Content> content;
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            content = db.getAllContentsByIdParentAndTypeView(idFather, view);
            return content;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list");
        }

        return null;
    }

    /**
     * @param con    Context
     * @param search text to search in name or description
     * @return list of matching contents
     */
    public static List<Content> ListContentsByNameOrDescription(Context con, String search) {
        List<Content> content;
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            content = db.getAllContentsByNameOrDescription(search);

            return content;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list");
        }

        return null;
    }

    /**
     * @param con Context
     * @return list of Contents Favorite
     */
    public static List<Content> ListsFavorite(Context con) {
        List<Content> content;
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            content = db.getAllContentsFavorite();
            return content;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list favorite");
        }
        return null;
    }

    /**
     * @param con
     * @param source_id le source_id to search
     * @return return a child Content whose source_id equals the one searched
     */
    public Content getMenuItem(Context con, int source_id) {
        // Walks the children of this content and returns the first whose source id matches, or
        // null when none does.
        List<Content> menu = ListContentByIdParent(con, this.getId());
        for (Content m : menu) {
            if (m.getSourceId() == source_id)
                return m;
        }
        return null;

    }

    /**
     * @param con Context
     * @param id  id child form search the father
     * @return Content Theorme father
     */
    public Content getTheme(Context con, int id) {
        // Every father is checked, and the last one whose id is 7 through 13 wins. With fathers 8
        // then 12, the result is 12; it is null when no father is in that range.
        List<Content> fathers = ListContentByIdChild(con, id);
        Content cont = null;
        for (Content f : fathers) {
            if (f.getId() == 7 ||
                    f.getId() == 8 ||
                    f.getId() == 9 ||
                    f.getId() == 10 ||
                    f.getId() == 11 ||
                    f.getId() == 12 ||
                    f.getId() == 13)
                cont = f;
        }
        return cont;
    }


    /**
     * Writes this object through DatabaseHelper.UpdateContent. Failures are only logged, so the
     * caller gets no sign of them.
     */
    public void Update(Context con) {
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            db.UpdateContent(this);
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list favorite");
        }
    }

    /**
     * @param con
     * @return return a Content this id of object
     */
    public Content Refresh(Context con) {
        // Returns a separate object read by this id and leaves this one unchanged; it returns null
        // on exception.
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            Content element = db.GetContentById(this.id);
            return element;
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content list favorite");
        }
        return null;
    }


    /**
     * @return ContentValues of this Object Content
     */
    public ContentValues ToContentValues() {
        // Columns skipped by the checks below are left out of the map, not set to null.
        ContentValues initialValues = new ContentValues();
        try {
            // Id is added only when positive, so an unsaved object with id 0 carries no Id column.
            if (this.id > 0)
                initialValues.put(KEY_ID, this.id);
            initialValues.put(KEY_SOURCEID, this.sourceId);

            // A null name or type throws here. The catch then logs the error, and the values put
            // before that point are still returned.
            if (!this.name.isEmpty())
                initialValues.put(KEY_NAME, this.name);
            if (this.description != null && !this.description.isEmpty())
                initialValues.put(KEY_DESCRIPTION, this.description);
            if (!this.type.isEmpty())
                initialValues.put(KEY_TYPE, this.type);
            // The boolean is put as is; the cursor constructor reads it back as true only for 1.
            initialValues.put(KEY_ISFAVORITE, this.favorites);
            // A coordinate of exactly 0 is treated as unset and is not written.
            if (this.lat != 0)
                initialValues.put(KEY_LATITUDE, this.lat);
            if (this.lon != 0)
                initialValues.put(KEY_LONGITUDE, this.lon);
            if (this.alt != 0)
                initialValues.put(KEY_ALTITUDE, this.alt);
            if (this.icon != null)
                initialValues.put(KEY_ICON, this.icon.toIcon());
            if (this.backgroundColor != null)
                initialValues.put(KEY_BACKGROUND, this.backgroundColor);
            if (this.getForecolor() != null)
                initialValues.put(KEY_FOREGROUND, this.getForecolor());
            if (this.view != null)
                initialValues.put(KEY_VIEW, this.view.toTypeView());
            initialValues.put(KEY_ORDINAL, this.ordinal);

            if (startDate != null) {
                initialValues.put(KEY_STARTDATE, Utility.getTick(this.startDate));
            }

            if (endDate != null) {
                initialValues.put(KEY_ENDDATE, Utility.getTick(this.endDate));
            }

            // A category of 0 is treated as none and left out.
            if (this.categoryId != 0) {
                initialValues.put(KEY_CATEGORYID, this.categoryId);
            }


        } catch (Exception e) {
            android.util.Log.e("Sync", "Errore nel " + "Core.BL.Content.ToContentValues() " + e.getMessage());
        }
        return initialValues;
    }

    /**
     * @param con
     * @param contents list of Content to insert in db local
     */
    public static void Insert(Context con, List<Content> contents) {

        // Hands the whole list to one helper call; errors are logged and not reported to the
        // caller.
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            db.InsertListContent(contents);
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content insertList");
        }
    }

    /**
     * @param con
     * @return return id inserted
     */
    public long Insert(Context con) {

        // Returns the id from DatabaseHelper.InsertContent, or 0 on exception. Unlike
        // InsertContent, it does not store the id in this object.
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            return db.InsertContent(this);
        } catch (Exception e) {

            Log.v(TAG_CONTENT, "errore nei dati Content insertList");
        }

        return 0;
    }

    /**
     * @param con      Context
     * @param idParent the id of content father
     * @param ordinal  the ordinal of the association
     * @return the id inserted, 0 on error
     */
    public int InsertContentByParent(Context con, int idParent, int ordinal) {
        // The order matters: the content row is inserted first so that its new id, cast to int,
        // exists for the Cross row linking idParent to it. Cross.Insert catches its own errors, so
        // a failed link still returns the new id.
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            // Inserisce il content nel db ritornando l'id
            this.id = ((int) db.InsertContent(this));
            // Creo il cross con padre e figlio
            Cross crossAss = new Cross(idParent, this.id, ordinal);
            // Inserisco l'associazione
            crossAss.Insert(con);

            return this.id;
        } catch (Exception e) {
            e.printStackTrace();

            Log.v(TAG_CONTENT, "Errore nell'insert con cross");
        }
        return 0;

    }

    /**
     * Stores the inserted id in this object and returns it. If the insert throws, id is left
     * unchanged and 0 is returned.
     */
    public int InsertContent(Context con) {
        try {
            DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
            // Inserisce il content nel db ritornando l'id
            this.id = ((int) db.InsertContent(this));
            return this.id;
        } catch (Exception e) {
            e.printStackTrace();

            Log.v(TAG_CONTENT, "Errore nell'insert con cross");
        }
        return 0;

    }

    /**
     * @param con Context
     */
    public int clearAllAssociation(Context con) {
        // Deletes every association row naming this content through DeleteCrossByIdcontent and
        // returns the affected count. Exceptions are not caught here.
        DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
        int rowAffected = db.DeleteCrossByIdcontent(this.id);
        return rowAffected;
    }

    /**
     * Delegates to DeleteCrossByIdcontentExceptedRoutes for this id and returns its row count,
     * with no exception handling.
     */
    public int clearAssociation(Context con) {
        DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
        int rowAffected = db.DeleteCrossByIdcontentExceptedRoutes(this.id);
        return rowAffected;
    }

    /**
     * Deletes the association rows where this content is the parent and returns the count.
     */
    public int clearChildAssociation(Context con) {
        DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
        int rowAffected = db.DeleteCrossByIdParent(this.id);
        return rowAffected;
    }

    /**
     * Deletes each media item of this content first, then its properties, then the content row. It
     * returns only the rows removed by that last delete, and association rows are left to the
     * clear methods.
     */
    public int Delete(Context con) {
        DatabaseHelper db = DatabaseHelper.getInstance(con, Utility.LanguageDb(con));
        List<Media> lm = db.getAllMedia(this.id);
        for (Media m : lm)
            m.Delete(con);

        db.DeletePropertyByIdcontent(this.id);
        int rowAffected = db.DeleteContentById(this.id);
        return rowAffected;
    }

    /**
     * Formats in dd/MM/yy using UTC. It gives one date, or the start and end joined by " - ", and
     * an empty string when there is no start; an end without a start is never shown.
     */
    public String getFormattedData() {
        String res = "";
        if (this.startDate != null) {

            SimpleDateFormat fmt =
                    new SimpleDateFormat("dd/MM/yy");
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (this.endDate != null)
                res = String.format("%s - %s", fmt.format(this.startDate), fmt.format(this.endDate));
            else
                res = fmt.format(this.startDate);
        }
        return res;

    }

}
