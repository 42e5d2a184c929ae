/*
 * Downloads the content list as JSON through the base constructor and maps each node to a Content
 * with its type, links, properties, dates, routes and media. GetUrl picks host and query from
 * whether a changed date is given. ConvertToModel walks the stored array and hands each object to
 * InizializeContensByJson. That method fills the Content step by step and returns it even when a
 * key lookup fails part way, so callers can receive partly filled items.
 */
package com.NorraTec;

import Core.BL.Constants;
import Core.BL.Constants.ContentType;
import Core.BL.Constants.Icon;
import Core.BL.Constants.PropertyCode;
import Core.BL.Constants.TypeView;
import Core.BL.Content;
import Core.BL.Media;
import Core.BL.Position;
import Core.BL.Property;

import android.util.Log;

import java.net.URI;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceContents extends WebServiceBase {

    /**
     * This is a compile-time constant, so it is already usable inside GetUrl while the base
     * constructor is still running.
     */
    private final String TAG_CONTENT = "WebService";


    public WebServiceContents(String lang, Date changed) {
        super(lang, changed);
    }

    /**
     * Same scheme as the category request but on /rest/contents.json. With changed, it uses
     * baseUrlDrupal plus language and a UTC yyyy-MM-dd HH:mm:ss stamp; without it, the second host
     * and language only. A null result makes the base constructor's openConnection fail and throw.
     */
    @Override
    URL GetUrl(String language, Date changed) {
        URL content = null;
        try {

            if (changed != null) {

                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formattedChanged = df.format(changed);
                URI u = new URI("http", baseUrlDrupal, "/rest/contents.json", String.format("language=%s&changed=%s", language, formattedChanged), null);
                content = new URL(u.toASCIIString());
            } else {
                URI u = new URI("http", "content.portal.example", "/rest/contents.json", String.format("language=%s", language), null);
                content = new URL(u.toASCIIString());
            }
        } catch (Exception e) {
            Log.v(TAG_CONTENT, "Errore nella costruzione dell'url content json " + e.getMessage());
        }
        return content;
    }

    /**
     * Only a failure to parse the top-level array, or to read an element as an object, stops the
     * loop. Per-item errors are absorbed inside InizializeContensByJson, so each object still
     * yields one entry. A server answer of [] arrives as null and yields an empty list.
     */
    public List<Content> ConvertToModel() {
        List<Content> listContents = new ArrayList<Content>();
        try {
            JSONArray listJson = new JSONArray(this.json);

            for (int i = 0; i < listJson.length(); i++) {
                JSONObject c = listJson.getJSONObject(i);
                listContents.add(InizializeContensByJson(c));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listContents;
    }


    /**
     * title, nid, node_type and timestamp are read without an isNull check, so a missing one
     * throws, and the catch then returns c with only the earlier steps applied. Optional keys are
     * tested with isNull, which also covers empty arrays that the base class turned into null.
     */
    public Content InizializeContensByJson(JSONObject jc)
    {
        Content c = new Content();
        try {
            c.setPublic(jc.getInt("public") > 0);

            c.setName(jc.getString("title"));

            if (jc.isNull("body") == false)
                c.setDescription(jc.getString("body"));

            if (jc.isNull("position") == false) {
                JSONObject Jposition = jc.getJSONObject("position");
                double lat = Jposition.getDouble("lat");
                double lon = Jposition.getDouble("lng");
                Position position = new Position(lat, lon, 150.0);
                c.setPosition(position);
            }

            c.setSourceId(jc.getInt("nid"));

            String type = jc.getString("node_type");

            // Unrecognised node types are logged and stored as Unknown with a List view;
            // public_utility is the only branch that sets no icon.
            if (type.equals("point_of_interest")) {
                c.setContentType(Constants.ContentType.POI);
                c.setView(TypeView.Detail);
                c.setIcon(Icon.PinPoint);

            } else if (type.equals("evento")) {
                c.setContentType(Constants.ContentType.Event);
                c.setView(TypeView.Detail);
                c.setIcon(Icon.Calendar);

            } else if (type.equals("public_utility")) {
                c.setContentType(Constants.ContentType.Public_Utility);
                c.setView(TypeView.Detail);

            } else if (type.equals("itinerario")) {
                c.setContentType(Constants.ContentType.Route);
                c.setView(TypeView.Detail);
                c.setIcon(Icon.Route);

            } else if (type.equals("comune")) {
                c.setContentType(Constants.ContentType.City);
                c.setView(TypeView.Menu);
                c.setIcon(Icon.PinPoint);

            } else if (type.equals("information")) {
                c.setContentType(Constants.ContentType.Information);
                c.setView(TypeView.Detail);
                c.setIcon(Icon.Unknown);

            } else {
                Log.d("Sync", String.format("tipo %s non gestito", type));
                c.setContentType(Constants.ContentType.Unknown);
                c.setView(TypeView.List);
                c.setIcon(Icon.Unknown);
            }

            List<String> listParent = new ArrayList<String>();

            if (jc.isNull("public_utility") == false) {
                JSONObject PUBLIC_UTILITY = jc.getJSONObject("public_utility");
                c.setPublicUtilitySourceId(PUBLIC_UTILITY.getInt("tid"));
            }

            // The parent entry pairs the parent id with this item's own type from getType, so it
            // depends on the type chosen above; for example, parent 12 gives "12|" followed by
            // that type.
            if (jc.isNull("parent") == false) {
                int id = jc.getInt("parent");
                listParent.add(id + "|" + c.getType());
            }

            if (jc.isNull("themes") == false) {

                JSONArray themes = jc.getJSONArray("themes");
                if (themes.length() > 0)
                    for (int index = 0; index < themes.length(); index++) {
                        JSONObject theme = themes.getJSONObject(index);
                        int idTheme = theme.getInt("tid");
                        // Each theme adds tid|Category code; for example, theme tid 5 gives "5|"
                        // plus the Category value of toContentType.
                        listParent.add(idTheme + "|" + ContentType.Category.toContentType());
                    }
            }

            if (jc.isNull("town") == false) {
                int idCity = jc.getInt("town");
                // Town ids of zero or below leave the city key unset.
                if (idCity > 0)
                    c.setCityKey(idCity + "|" + ContentType.City.toContentType());
            }

            c.setListParentAndType(listParent);

            List<Property> properties = new ArrayList<Property>();

            // Properties are appended in this fixed order, each with 1 as second argument, and
            // only for keys that are present and not null.
            if (jc.isNull("email") == false)
                properties.add(new Property(jc.getString("email"), 1, Icon.Mail, PropertyCode.Mail));

            if (jc.isNull("phone") == false)
                properties.add(new Property(jc.getString("phone"), 1, Icon.Phone, PropertyCode.Phone));

            if (jc.isNull("opening") == false)
                properties.add(new Property(jc.getString("opening"), 1, Icon.Time, PropertyCode.Times));

            if (jc.isNull("web") == false)
                properties.add(new Property(jc.getString("web"), 1, Icon.Site, PropertyCode.Site));

            if (jc.isNull("price") == false)
                properties.add(new Property(jc.getString("price"), 1, Icon.Currency, PropertyCode.Price));

            if (jc.isNull("address") == false)
                properties.add(new Property(jc.getString("address"), 1, Icon.Address, PropertyCode.Address));

            if (jc.isNull("public_transport") == false)
                properties.add(new Property(jc.getString("public_transport"), 1, Icon.Bus, PropertyCode.Transport));

            c.setProperties(properties);

            Date startEvent = null;
            Date endEvent = null;

            if (jc.isNull("date_event") == false) {
                JSONObject date = jc.getJSONObject("date_event");
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Both dates are parsed as UTC yyyy-MM-dd HH:mm:ss, and the end date is tried only
                // once the start has parsed. A bad start leaves both null, while a bad end keeps
                // the start. setDate is called even when both stay null.
                if (!date.isNull("value") && date.getString("value").isEmpty() == false) {
                    try {

                        startEvent = formatter.parse(date.getString("value"));
                        if (!date.isNull("value2") && date.getString("value2").isEmpty() == false)
                            try {
                                endEvent = formatter.parse(date.getString("value2"));

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            c.setDate(startEvent, endEvent);
            c.setTimeStamp(jc.getInt("timestamp"));

            // A missing weight gives ordinal 0.
            int ordine = 0;

            if (jc.isNull("weight") == false)
                ordine = jc.getInt("weight");

            c.setOrdinal(ordine);

            List<Integer> listRoutes = new ArrayList<Integer>();

            if (jc.isNull("route") == false) {
                JSONArray routes = jc.getJSONArray("route");

                for (int index = 0; index < routes.length(); index++) {
                    JSONObject route = routes.getJSONObject(index);
                    int idRoute = route.getInt("nid");
                    listRoutes.add(idRoute);
                }
            }

            c.setRoutes(listRoutes);

            List<Media> listMediaContent = new ArrayList<Media>();

            // Images arrive as JSON objects and videos as plain strings, so Media gets a different
            // argument for each; both share one list, with images first.
            if (jc.isNull("images") == false) {
                JSONArray images = jc.getJSONArray("images");
                for (int index = 0; index < images.length(); index++) {
                    JSONObject image = images.getJSONObject(index);
                    listMediaContent.add(new Media(image, Constants.MediaType.Image));
                }
            }

            if (jc.isNull("videos") == false) {
                JSONArray videos = jc.getJSONArray("videos");
                for (int i = 0; i < videos.length(); i++) {
                    String videoxml = videos.getString(i);
                    listMediaContent.add(new Media(videoxml, Constants.MediaType.Video));
                }
            }
            c.setMedia(listMediaContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return c;
    }

}
