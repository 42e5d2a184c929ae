/*
 * Holds shared string keys and integer-coded enums for content types, icons, languages, colours,
 * views, media, properties and settings. Most enums store an int passed to their constructor and
 * return it through a single to... method. These codes are plain ints, so they can be stored or
 * compared outside the enum. Only MediaType also maps an int back to its constant, using a static
 * map that is filled once when the class initialises.
 */
package Core.BL;

import java.util.HashMap;
import java.util.Map;

public final class Constants {

    public static final String baseUrlDrupal = "app.tourism-guide.example";

    /**
     * These keys are matched by their string value, not by the constant's name, so CONTENTPARENT
     * carries the text CONTENTFATHER.
     */
    public static final String CONTENTPARENT="CONTENTFATHER";

    public static final String CONTENTTYPE="CONTENTTYPE";

    public static final String EVENT="EVENT";

    public static final String POINTINTEREST="POI";

    public static final String ROUTE="ROUTE";

    public static final String ITEMMENU="ITEMMENU";

    public static final String FILTER="FILTER";

    public static final String CHANGELANGUAGE="CHANGELANGUAGE";

    /**
     * The ids follow declaration order from 0 to 13. Unknown takes 0, which leaves it available as
     * a default for an unset code.
     */
    public static enum ContentType {
        Unknown(0),
        MainMenu(1),
        MenuItem(2),
        Category(3),
        City(4),
        POI(5),
        Route(6),
        Event(7),
        Favorite(8),
        Search(9),
        Settings(10),
        Credits(11),
        Public_Utility(12),
        Information(13);

        private int id;

        ContentType(int id) {
            this.id = id;
        }

        public int toContentType() {
            return id;
        }
    }

    public enum Icon {
        Unknown(0),
        PinPoint(1),
        Text(2),
        Route(3),
        Calendar(4),
        Question(5),
        Bad(6),
        Bus(7),
        Taxi(8),
        Build(9),
        Ticket(10),
        Info(11),
        Health(12),
        Museum(13),
        Art(14),
        Church(15),
        Three(16),
        Palace(17),
        Monument(18),
        Fun(19),
        Shopping(20),
        Address(21),
        Phone(22),
        Site(23),
        Mail(24),
        Time(25),
        Currency(26);

        private int id;

        Icon(int id) {
            this.id = id;
        }

        public int toIcon() {
            return id;
        }
    }

    /**
     * Codes start at 1 and this enum has no constant for 0.
     */
    public enum Language {
        Italian(1),
        English(2),
        German(3),
        Romania(4);

        private int language;

        Language(int language) {
            this.language = language;
        }

        public int toLanguage() {
            return language;
        }
    }

    /**
     * Yellow and Background are both declared with id 9, so toItemColor returns the same int for
     * either of them.
     */
    public enum ItemColor {
        Azure(1),
        Blue(2),
        Green(3),
        GreenLight(4),
        Orange(5),
        Pink(6),
        Purple(7),
        red(8),
        Yellow(9),
        Background(9),
        ContentPoi(10);

        private int id;

        ItemColor(int id) {
            this.id = id;
        }

        public int toItemColor() {
            return id;
        }
    }

    public enum TypeView {
        Unknown(0),
        Menu(1),
        List(2),
        Detail(3),
        Favorites(4),
        Search(5),
        Settings(6),
        Credits(7),
        PointInterest(8),
        Event(9),
        Route(10);

        private final int id;

        private TypeView(int id) {
            this.id = id;
        }

        public int toTypeView() {
            return id;
        }
    }

    public enum MediaType {
        Image(1),
        Video(2);

        /**
         * The map is keyed by the numeric id and is filled in the static block. That block runs
         * after every constant exists, so values() is already complete when the loop reads it.
         */
        private static final Map<Integer, MediaType> intToTypeMap = new HashMap<Integer, MediaType>();

        static {
            for (MediaType type : MediaType.values()) {
                intToTypeMap.put(type.id, type);
            }
        }

        private int id;

        MediaType(int id) {
            this.id = id;
        }

        public int toInt() {
            return id;
        }

        /**
         * The int is autoboxed for the lookup. An id with no constant, such as 3, yields null
         * rather than an exception.
         */
        public static MediaType toMediaType(int id) {
            return intToTypeMap.get(id);
        }
    }

    /**
     * Unknown takes 0 and the real property kinds run from 1 to 7.
     */
    public enum PropertyCode {
        Unknown(0),
        Phone(1),
        Address(2),
        Site(3),
        Mail(4),
        Transport(5),
        Times(6),
        Price(7);

        private int id;

        PropertyCode(int id) {
            this.id = id;
        }

        public int toPropertyCode() {
            return id;
        }
    }

    /**
     * Each setting keeps its code in a field named setting, which toSetting returns.
     */
    public enum Setting {
        Language(1),
        Themes(2);

        private int setting;

        Setting(int id) {
            this.setting = id;
        }

        public int toSetting() {
            return setting;
        }
    }
}
