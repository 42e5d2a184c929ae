/*
 * Static helpers that open each screen of the app, or an outside app, by building an Intent and
 * starting it from the given Context. Screen helpers attach the current Content under
 * "CONTENTFATHER". The list, map and AR menus also carry the content type, a filter and the three
 * root contents POI, EVENT and ROUTE. SwitchView picks one of these helpers from a TypeView. The
 * dial, browse, map, mail and post helpers hand strings to whichever installed app claims the
 * action.
 */
package Core.BL;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.widget.Toast;

import com.fendevex.activity.ActivityCredit;
import com.fendevex.activity.ActivityDetail;
import com.fendevex.activity.ActivityDetailPhoto;
import com.fendevex.activity.ActivityDetailVideo;
import com.fendevex.activity.ActivityFavorite;
import com.fendevex.activity.ActivityFavoriteAR;
import com.fendevex.activity.ActivityFavoriteMaps;
import com.fendevex.activity.ActivityHome;
import com.fendevex.activity.ActivityMenuAR;
import com.fendevex.activity.ActivityMenuFirstLevel;
import com.fendevex.activity.ActivityMenuMaps;
import com.fendevex.activity.ActivityMenuPoi;
import com.fendevex.activity.ActivitySearch;
import com.fendevex.activity.ActivitySearchAR;
import com.fendevex.activity.ActivitySearchMaps;
import com.fendevex.activity.ActivitySettings;
import com.fendevex.facebook.MainFacebook;

import Core.BL.Constants.ContentType;
import Core.BL.Constants.TypeView;

public class GoTo {

	/**
	 * Maps a TypeView to a target. Menu and Detail open those screens for contentParent, and List
	 * opens the POI menu for contentParent filtered by Category. PointInterest, Event and Route
	 * open the same menu with the matching root content as parent and its type as filter. For
	 * example, view Event with EVENT e starts the menu with CONTENTFATHER e and FILTER Event. Any
	 * other value starts nothing.
	 */
	public static void SwitchView(Context ctx, Content contentParent, TypeView view, ContentType contentType, Content POI, Content EVENT, Content ROUTE){
		switch (view) {
			case Menu:
				GoTo.MenuFirstLevel(ctx, contentParent);
				break;
			case List:
			    GoTo.MenuPoi(ctx, contentParent, contentType, ContentType.Category, POI, EVENT, ROUTE);
			    break;
			case Detail:
			    GoTo.Detail(ctx, contentParent);
			    break;
			case PointInterest:
				GoTo.MenuPoi(ctx, POI, contentType, ContentType.POI, POI, EVENT, ROUTE);
				break;
			case Event:
				GoTo.MenuPoi(ctx, EVENT, contentType, ContentType.Event, POI, EVENT, ROUTE);
				break;
			case Route:
				GoTo.MenuPoi(ctx, ROUTE, contentType, ContentType.Route, POI, EVENT, ROUTE);
				break;
			default:
				break;
		}
	}
	
	
	public static void Home(Context ctx){
		Intent i = new Intent(ctx, ActivityHome.class);
		ctx.startActivity(i);
	}
	
	public static void MenuFirstLevel(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivityMenuFirstLevel.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}
	
	/**
	 * Fills the same six extra keys as MenuMaps and MenuRealtyAugmented, which differ only in the
	 * target activity. Content goes in through putExtra, so it must be Serializable or Parcelable.
	 */
	public static void MenuPoi(Context ctx, Content contentParent, ContentType contentType, ContentType filter, Content POI, Content EVENT, Content ROUTE){
		Intent i = new Intent(ctx, ActivityMenuPoi.class);
		i.putExtra("CONTENTFATHER", contentParent);
		i.putExtra("CONTENTTYPE", contentType);
		i.putExtra("FILTER", filter);
		i.putExtra("POI", POI);
		i.putExtra("EVENT", EVENT);
		i.putExtra("ROUTE", ROUTE);
		ctx.startActivity(i);
	}
	
	public static void MenuMaps(Context ctx, Content contentParent, ContentType contentType, ContentType filter, Content POI, Content EVENT, Content ROUTE){
		Intent i = new Intent(ctx, ActivityMenuMaps.class);
		i.putExtra("CONTENTFATHER", contentParent);
		i.putExtra("CONTENTTYPE", contentType);
		i.putExtra("FILTER", filter);
		i.putExtra("POI", POI);
		i.putExtra("EVENT", EVENT);
		i.putExtra("ROUTE", ROUTE);
		ctx.startActivity(i);
	}
	
	public static void ActivityCredits(Context ctx){
		Intent i = new Intent(ctx, ActivityCredit.class);
		ctx.startActivity(i);
	}
	
	public static void MenuRealtyAugmented(Context ctx, Content contentParent, ContentType contentType, ContentType filter, Content POI, Content EVENT, Content ROUTE){
		Intent i = new Intent(ctx, ActivityMenuAR.class);
		i.putExtra("CONTENTFATHER", contentParent);
		i.putExtra("CONTENTTYPE", contentType);
		i.putExtra("FILTER", filter);
		i.putExtra("POI", POI);
		i.putExtra("EVENT", EVENT);
		i.putExtra("ROUTE", ROUTE);
		ctx.startActivity(i);
	}
	
	
	public static void Search(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivitySearch.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}
	
	public static void SearchMaps(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivitySearchMaps.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}
	
	public static void SearchAR(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivitySearchAR.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}
	
		
	public static void Favorite(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivityFavorite.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}

	public static void FavoriteMaps(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivityFavoriteMaps.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}

	public static void FavoriteAR(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivityFavoriteAR.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}

			
	/**
	 * The content is passed through Refresh(ctx) before it is attached, so the detail screen gets
	 * what Refresh returns rather than the caller's object. A null contentParent throws here
	 * before any screen starts.
	 */
	public static void Detail(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivityDetail.class);
		i.putExtra("CONTENTFATHER", contentParent.Refresh(ctx));
		ctx.startActivity(i);
	}

	
	public static void DetailPhoto(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivityDetailPhoto.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}

	
	public static void DetailVideo(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, ActivityDetailVideo.class);
		i.putExtra("CONTENTFATHER", contentParent);
		ctx.startActivity(i);
	}
	
	public static void Settings(Context ctx, boolean changeLanguage){
		Intent i = new Intent(ctx, ActivitySettings.class);
		i.putExtra("CHANGELANGUAGE", changeLanguage);
		ctx.startActivity(i);
	}
	
	/**
	 * ACTION_CALL places the call at once rather than showing the dialer, so the app needs the
	 * CALL_PHONE permission. For example, "0123" gives the URI "tel:0123".
	 */
	public static void Phone(Context ctx, String phoneNumber){
		String url = "tel:"+phoneNumber;
		Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(url));
		ctx.startActivity(i);
	}

	/**
	 * No handler failure is caught here. If no app can view siteAddress, startActivity throws
	 * ActivityNotFoundException to the caller, unlike TwitterPublicString.
	 */
	public static void Site(Context ctx, String siteAddress){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(siteAddress));
		ctx.startActivity(i);		
	}
	
	/**
	 * Builds a geo URI from the numbers as Java prints them. For example, latitude 45.0, longitude
	 * 7.5 and Address "Rome" give "geo:45.0,7.5?q=Rome".
	 */
	public static void Maps(Context ctx, String Address, double latitude, double longitude){
		String uri = "geo:"+latitude+","+longitude+"?q="+Address;
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		ctx.startActivity(i);			
	}
	
	/**
	 * The message/rfc822 type limits the chooser to mail apps, and EXTRA_EMAIL needs an array even
	 * for one recipient. The subject is fixed and the body is empty.
	 */
	public static void Mail(Context ctx, String mail){
	      Intent mailer = new Intent(Intent.ACTION_SEND);
	      mailer.setType("message/rfc822");
	      mailer.putExtra(Intent.EXTRA_EMAIL  , new String[]{mail});
	      mailer.putExtra(Intent.EXTRA_SUBJECT, "AppCastelli");
	      mailer.putExtra(Intent.EXTRA_TEXT   , "");
	      ctx.startActivity(Intent.createChooser(mailer, "Send EMail..."));	 
	}
	
    /**
     * Opens the Twitter app's post URI with the text filled in. If no app handles that scheme, the
     * caught ActivityNotFoundException shows a toast instead of crashing.
     */
    public static void TwitterPublicString(Context ctx, String textOnTwitter){
	 	String url = "twitter://post?message=";
    	try {
             Intent i = new Intent(Intent.ACTION_VIEW);
             // fromHtml strips markup and entities first, then Uri.encode escapes the text for the
             // query. For example, "a &amp; b" becomes "a & b" and then "a%20%26%20b".
             i.setData(Uri.parse(url + Uri.encode(Html.fromHtml(textOnTwitter).toString())));
             ctx.startActivity(i);
    	}
    	catch (ActivityNotFoundException e1) {
             Toast.makeText(ctx, "Can't send tweet! Please install twitter...", 2).show();
    	}
     }
   
    /**
     * Like Detail, attaches the refreshed content, here for the MainFacebook screen.
     */
    public static void FacebookPublicString(Context ctx, Content contentParent){
		Intent i = new Intent(ctx, MainFacebook.class);
		i.putExtra("CONTENTFATHER", contentParent.Refresh(ctx));
		ctx.startActivity(i);
    }
 
}
