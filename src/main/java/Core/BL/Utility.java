/*
 * Wires the shared header and footer buttons of several screens to navigation calls on GoTo, and
 * gathers static helpers for marker bitmaps, distance, language settings, colours, tick
 * timestamps, connectivity and database deletion. The three menu setups each end by calling
 * setEvent, which adds the back button and the category gradient. LanguageDb supplies the file
 * name that DeleteDb removes, and GetColorByTheme picks the circle colour for OverlayBitmap.
 * Nothing is stored between calls except the two tick constants.
 */
package Core.BL;

import Core.DL.DatabaseHelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paer.ch9.R;

import java.util.Date;
import java.util.Locale;

public class Utility {

    /**
     * Binds the buttons of a second-level menu. The activity's layout must contain every id looked
     * up here and in setEvent, and contentParent must be non-null. The listeners capture filter,
     * poi, route and event and hand them to GoTo on click.
     */
    public static void StandardEventMenu2Level(final Activity act, final Context context, final Content contentParent, final Constants.ContentType filter,
                                               final Content poi, final Content route, final Content event) {
        // The chain is true only when all three are null: poi equals route, route equals event,
        // and event is null. Only then is the second header bar hidden.
        if (poi == route && route == event && event == null) {
            RelativeLayout rlHeaderBar2 = (RelativeLayout) act.findViewById(R.id.rlHeaderBar2);
            rlHeaderBar2.setVisibility(View.GONE);
        }

        ImageButton ibRealtyAugmented = (ImageButton) act.findViewById(R.id.ibRealtyAugmented);
        ibRealtyAugmented.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AR button leaves this activity open, while the map and details buttons below
                // call finish after navigating.
                GoTo.MenuRealtyAugmented(context, contentParent, contentParent.getContentType(), filter, poi, event, route);
            }
        });

        TextView tvTitleActivity = (TextView) act.findViewById(R.id.tvTitleActivity);
        // With a city key the title reads "city - name", for example key "X" and name "Y" give "X
        // - Y". Without one it shows the name alone.
        if (contentParent.getCityKey() != null)
            tvTitleActivity.setText(contentParent.getCityKey() + " - " + contentParent.getName());
        else
            tvTitleActivity.setText(contentParent.getName());

        ImageButton ibMap = (ImageButton) act.findViewById(R.id.ibMap);
        ibMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.MenuMaps(context, contentParent, contentParent.getContentType(), filter, poi, event, route);
                act.finish();
            }
        });


        ImageButton ibDetails = (ImageButton) act.findViewById(R.id.ibDetails);
        ibDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details always opens the POI menu, whatever content type contentParent has.
                GoTo.MenuPoi(context, contentParent, Constants.ContentType.POI, filter, poi, event, route);
                act.finish();
            }
        });

        ImageButton ibView = (ImageButton) act.findViewById(R.id.ibView);
        ibView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.Settings(context, false);
            }
        });

        // Called last so that the back button and the category colours are applied after the other
        // buttons are bound.
        setEvent(act, contentParent);

    }

    /**
     * Favourites variant of the same button set. The title is always the bare name, and each
     * button leads to the favourite version of the AR, map or list screen.
     */
    public static void StandardEventMenuFavorite(final Activity act, final Context context, final Content contentParent) {
        ImageButton ibRealtyAugmented = (ImageButton) act.findViewById(R.id.ibRealtyAugmented);
        ibRealtyAugmented.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.FavoriteAR(context, contentParent);
            }
        });

        TextView tvTitleActivity = (TextView) act.findViewById(R.id.tvTitleActivity);
        tvTitleActivity.setText(contentParent.getName());


        ImageButton ibMap = (ImageButton) act.findViewById(R.id.ibMap);
        ibMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.FavoriteMaps(context, contentParent);
                act.finish();
            }
        });


        ImageButton ibDetails = (ImageButton) act.findViewById(R.id.ibDetails);
        ibDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.Favorite(context, contentParent);
                act.finish();
            }
        });


        ImageButton ibView = (ImageButton) act.findViewById(R.id.ibView);
        ibView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.Settings(context, false);
            }
        });
        setEvent(act, contentParent);
    }

    /**
     * Search variant. It uses the ids ibsearchAr and ibDetailsSearch in place of ibRealtyAugmented
     * and ibDetails, and passes the activity rather than the context to the AR screen.
     */
    public static void SetEventSearch(final Activity act, final Context context, final Content contentParent) {
        ImageButton ibsearchAr = (ImageButton) act.findViewById(R.id.ibsearchAr);
        ibsearchAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.SearchAR(act, contentParent);
            }
        });

        TextView tvTitleActivity = (TextView) act.findViewById(R.id.tvTitleActivity);
        tvTitleActivity.setText(contentParent.getName());


        ImageButton ibMap = (ImageButton) act.findViewById(R.id.ibMap);
        ibMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.SearchMaps(context, contentParent);
                act.finish();
            }
        });

        ImageButton ibDetailsSearch = (ImageButton) act.findViewById(R.id.ibDetailsSearch);
        ibDetailsSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.Search(context, contentParent);
                act.finish();
            }
        });

        ImageButton ibView = (ImageButton)act.findViewById(R.id.ibView);
        ibView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.Settings(context, false);
            }
        });
        setEvent(act, contentParent);
    }

    /**
     * Shared tail of the menu setups. The back button only finishes the activity.
     */
    private static void setEvent(final Activity act, Content contentParent) {
        ImageButton ibBackCloud = (ImageButton) act.findViewById(R.id.ibBackCloud);
        ibBackCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act.finish();
            }
        });
        // For a Category, one left-to-right gradient is built from the colour array of
        // getBackground() and set on the footer and all three header bars. The same drawable
        // object is shared by the four views. Other content types keep the backgrounds from the
        // layout.
        if (contentParent.getContentType() == Constants.ContentType.Category){
            GradientDrawable gr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, contentParent.getBackground());
            LinearLayout llFooterBar = (LinearLayout)act.findViewById(R.id.llFooterBar);
            llFooterBar.setBackgroundDrawable(gr);
            RelativeLayout rlHeaderBar1 = (RelativeLayout)act.findViewById(R.id.rlHeaderBar1);
            RelativeLayout rlHeaderBar2 = (RelativeLayout)act.findViewById(R.id.rlHeaderBar2);
            LinearLayout llHeaderBar = (LinearLayout)act.findViewById(R.id.llHeaderBar);
            rlHeaderBar1.setBackgroundDrawable(gr);
            rlHeaderBar2.setBackgroundDrawable(gr);
            llHeaderBar.setBackgroundDrawable(gr);
        }
    }

    /**
     * Binds a detail screen. Each optional button is shown only when there is data behind it, and
     * the counts are queried from the database on the calling thread while the screen is set up.
     */
    public static void SetEventProperty(final Activity act, final Content contentParent) {
        TextView tvTitleActivity = (TextView) act.findViewById(R.id.tvTitleActivity);
        tvTitleActivity.setText(contentParent.getName());

        ImageButton ibBackCloud = (ImageButton) act.findViewById(R.id.ibBackCloud);
        ibBackCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                act.finish();
            }
        });


        ImageButton ibChild = (ImageButton)act.findViewById(R.id.ibChild);
        // The child button appears only for routes, and the types are compared through
        // toContentType().
        ibChild.setVisibility(contentParent.getContentType().toContentType() == Constants.ContentType.Route.toContentType() ? View.VISIBLE : View.GONE);
        ibChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the POI menu filtered by this content's own type, with no poi, event or
                // route.
                GoTo.MenuPoi(act, contentParent, Constants.ContentType.POI,contentParent.getContentType(),null, null, null);
                act.finish();
            }
        });

        ImageButton ibInfo = (ImageButton) act.findViewById(R.id.ibInfo);
        // A count of zero hides the info button, so the detail view cannot be opened for content
        // without properties.
        int properties = Property.GetCountByContent(act, contentParent.getId());
        ibInfo.setVisibility(properties > 0 ? View.VISIBLE : View.GONE);
        ibInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GoTo.Detail(act, contentParent);
                act.finish();
            }
        });

        ImageButton ibPhoto = (ImageButton) act.findViewById(R.id.ibPhoto);
        // Photos and videos are counted separately by media type. The same zero rule hides each
        // button.
        int media = Media.ListCountByContentAndType(act, contentParent.getId(), Constants.MediaType.Image.toInt());
        ibPhoto.setVisibility(media > 0 ? View.VISIBLE : View.GONE);
        ibPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GoTo.DetailPhoto(act, contentParent);
                act.finish();
            }
        });

        ImageButton ibVideo = (ImageButton) act.findViewById(R.id.ibVideo);
        ibVideo.setVisibility(Media.ListCountByContentAndType(act, contentParent.getId(), Constants.MediaType.Video.toInt()) > 0 ? View.VISIBLE : View.GONE);
        ibVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                GoTo.DetailVideo(act, contentParent);
                act.finish();
            }
        });

        // Final so that the click listener can change this button's icon.
        final ImageButton ibFavorite = (ImageButton) act.findViewById(R.id.ibFavorite);
        ibFavorite.setImageResource(contentParent.getFavorites() ? R.drawable.preferiti : R.drawable.preferiti_gray);
        ibFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag is flipped in memory and the icon updated first, then Update(act) saves
                // it. The icon reflects the new value even before the save runs.
                contentParent.setFavorites(!contentParent.getFavorites());
                if (contentParent.getFavorites())
                    ibFavorite.setImageResource(R.drawable.preferiti);
                else
                    ibFavorite.setImageResource(R.drawable.preferiti_gray);

                contentParent.Update(act);
            }
        });

    }

    /**
     * Builds a marker bitmap with the size and config of the spacciatore drawable. That drawable
     * is decoded only for those values and its pixels are not drawn. A filled circle of radius 30
     * is drawn at (40,40), covering 10 to 70 on each axis, and the icon, scaled to 40x40, is drawn
     * at (19,19) so that it sits inside the circle. The coordinates are raw pixels. The circle
     * colour comes from GetColorByTheme when the theme id is above 0, and is black otherwise.
     */
    public static Bitmap OverlayBitmap(int icon, Content content, Resources res){
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(false);
        if(content.getTheme() != null && content.getTheme().getId() > 0)
            mPaint.setColor(GetColorByTheme(content.getTheme().getId()));
        else
            mPaint.setColor(Color.BLACK);

        Bitmap mBitmap = BitmapFactory.decodeResource(res, R.drawable.spacciatore);
        Bitmap mBitmap2 = BitmapFactory.decodeResource(res, icon);


        Bitmap bmOverlay = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
        Canvas canvas = new Canvas();
        canvas.setBitmap(bmOverlay);
        // Scaled before drawing so that the 40x40 icon fits within the circle whatever the source
        // size.
        mBitmap2 = resizeImage(mBitmap2);
        canvas.drawCircle(40, 40, 30, mPaint);
        canvas.drawBitmap(mBitmap2, 19, 19, null);


        return bmOverlay;
    }

    /**
     * Scales to exactly 40x40 without keeping the aspect ratio. For example, an 80x60 source gets
     * x scale 0.5 and y scale about 0.667. The final true argument enables filtering for smoother
     * scaling.
     */
    private static Bitmap resizeImage(Bitmap bitmapOrg) {
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int newWidth = 40;
        int newHeight = 40;

        // calculate the scale
        float scalew = ((float) newWidth) / width;
        float scaleh = ((float) newHeight) / height;

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bitmap
        matrix.postScale(scalew, scaleh);

        return Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
    }

    /**
     * passati le posizioni coordinate calcola la distanza
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @param unit K=km, N=miglia nautiche, altro=miglia
     * @return distanza
     */
    public static double Distance(double lat1, double lon1, double lat2, double lon2, char unit) {
        double theta = lon1 - lon2;
        // Spherical law of cosines: the result after acos is the central angle between the two
        // points.
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // The angle in degrees times 60 gives nautical miles, and times 1.1515 gives statute
        // miles. 'K' then converts to km and 'N' back to nautical miles. Any other char, including
        // lowercase 'k', leaves miles. Example: points one degree of latitude apart give 60 ×
        // 1.1515 = 69.09 miles, which 'K' turns into about 111.19 km.
        dist = dist * 60 * 1.1515;
        if (unit == 'K') {
            dist = dist * 1.609344;
        } else if (unit == 'N') {
            dist = dist * 0.8684;
        }
        return (dist);
    }
    /**
     * [::private::] This function converts decimal degrees to radians
     * @param deg decimal degrees to radians
     * @return decimal degrees to radians
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * [::private::] This function converts radians to decimal degrees
     * @param rad  radians degrees to decimal
     * @return radians degrees to decimal
     */
    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    public static String LanguageDb(Context context ){
        // Reads the same "SETTINGS"/"LANGUAGE" preference as Language, with the same default, so
        // the database file and the Locale follow one setting. With no saved value the result is
        // "db_it.sqlite".
        SharedPreferences sp = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String language = sp.getString("LANGUAGE", "it");
        return "db_" + language + ".sqlite";
    }

    public static Locale Language(Context con ){
        // An unset preference yields the "it" locale.
        String language = con.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getString("LANGUAGE", "it");
        return new Locale(language);
    }
    /**
     * Crea un array di int configurati con i valori di backgroundColor
     * @param backgroundColor colori separati da "," ex "#000000,#000000"
     * @return array di colori
     */
    public static int[] SetArrayColor(String backgroundColor)
    {
        // A null input returns null, not an empty array. Each comma-separated entry is parsed on
        // its own, and a failure stores -1, which as an ARGB int is opaque white, and parsing goes
        // on. Spaces are not trimmed, so "#000000, #FFFFFF" gives -1 for the second entry.
        int[] listColors = null;
        if(backgroundColor != null){
            String[] stringColors = backgroundColor.split(",");
            listColors = new int[stringColors.length];
            for(int i = 0; i < stringColors.length; i++){
                try {
                    listColors[i] = Color.parseColor(stringColors[i]);
                }catch(Exception ex){
                    listColors[i] = -1;
                    Log.v("Errore", "colore non impostato correttamente");
                }
            }
        }

        return listColors;
    }

    /**
     * Rendi il numero di tick
     * @param date data
     * @return numero di tick
     */
    public static long getTick(final Date date) {
        // Delegates through getTime(), so a null date throws.
        return getTick(date.getTime());
    }

    /**
     * Cerca il tick in base a un orario in millisecondi
     * @param time orario in millisecondi
     * @return numero di tick
     */
    public static long getTick(final long time) {
        // tick = TICKS_AT_EPOCH + ms * 10000. For example, time 0 gives 621355968000000000, and
        // 1000 ms adds 10000000.
        return TICKS_AT_EPOCH + time * TICKS_PER_MILLISECOND;
    }

    /**
     * Rendi il numero di millisecondi quanto è tick
     * @param tick tick timestamp.
     * @return numero di millisecondi
     */
    public static long getMillis(final long tick) {
        // Inverse of getTick. Integer division drops parts of a millisecond: TICKS_AT_EPOCH + 9999
        // maps back to 0 ms.
        return (tick - TICKS_AT_EPOCH) / TICKS_PER_MILLISECOND;
    }

    /**
     * Rendi una data in base alla tick
     * @param tick tick timestamp.
     * @return una data
     */
    public static Date getDate(final long tick) {
        // Goes through getMillis, so a round trip from a Date through getTick and back gives the
        // same millisecond value.
        return new Date(getMillis(tick));
    }

    /**
     * Setup icona stato disabilitato
     * @param contentType contenuto
     * @param ibPoint Id button Point
     * @param ibRoutes Id button Routes
     * @param ibSearch Id button Search
     */
    public static void DisabledImageFilterUp(Constants.ContentType contentType, ImageButton ibPoint, ImageButton ibRoutes, ImageButton ibSearch) {
        // POI, Route and Event dim and disable the point, routes or search button. Nothing here
        // re-enables them, and other types leave all three as they are.
        switch (contentType) {
            case POI:
                ibPoint.setEnabled(false);
                ibPoint.setAlpha(0.5f);
                break;
            case Route:
                ibRoutes.setEnabled(false);
                ibRoutes.setAlpha(0.5f);
                break;
            case Event:
                ibSearch.setEnabled(false);
                ibSearch.setAlpha(0.5f);
                break;
            default:
                break;
        }
    }

    /**
     * Verifica se l'applicazione è collegata alla rete
     * @param act Activity corrente
     * @return true se collegata
     */
    public static boolean CheckIsOnline(Activity act){
        // getActiveNetworkInfo() returns null when no network is active, and that case counts as
        // offline, as does a network that is not yet connected.
        ConnectivityManager conMgr = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    /**
     * Effettua la cancellazione del database della lingua corrente
     * @param con Context
     * @return true cancellato
     */
    public static boolean DeleteDb(Context con){
        // Deletes the database file of the currently selected language only. Any exception is
        // swallowed, and the method then returns false.
        boolean isDeleteDb = false;
        try{
            isDeleteDb = DatabaseHelper.deleteDB(con, LanguageDb(con));
        }catch(Exception ex){

        }
        return isDeleteDb;
    }
    /**
     * Effettua la scelta del colore per rappresentare il marker
     * @param theme tema
     * @return int color
     */
    public static int GetColorByTheme(int theme) {
        // Theme ids 7 to 13 map to fixed hex colours. Every other id, including 0 and negatives,
        // gets black. The default label being written first does not matter, because a Java switch
        // matches cases regardless of their order.
        int color;
        switch (theme) {
            default:
                color = Color.BLACK;
                break;
            case 7:
                color = Color.parseColor("#FF9900");
                break;
            case 8:
                color = Color.parseColor("#CC0000");
                break;
            case 9:
                color = Color.parseColor("#CC0066");
                break;
            case 10:
                color = Color.parseColor("#6600FF");
                break;
            case 11:
                color = Color.parseColor("#FEFE06");
                break;
            case 12:
                color = Color.parseColor("#9900CC");
                break;
            case 13:
                color = Color.parseColor("#000099");
                break;
        }
        return color;
    }


    /**
     * Offset added to epoch milliseconds in getTick. With 10000 ticks per millisecond, one tick is
     * a tenth of a microsecond. These are compile-time constants, so declaring them after the
     * methods that use them is fine.
     */
    private static final long TICKS_AT_EPOCH = 621355968000000000L;
    private static final long TICKS_PER_MILLISECOND = 10000L;
}
