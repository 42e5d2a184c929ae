/*
 * Runs a background sync of a local content database against remote web services, then downloads
 * image files that are still incomplete. Sincronize runs first, inside doInBackground. It seeds
 * the fixed main menus into an empty database and syncs the language file. It then upserts themes,
 * towns (each with its own generated submenu tree) and every content item, keyed by
 * "sourceId|type" in hashContents so that later steps can link items to parents already seen. The
 * image download loop that follows reports byte progress, and the dialog callbacks run on the UI
 * thread and render progress in content mode or image mode.
 */
package Core.BL;

import Core.BL.Constants.ContentType;
import Core.BL.Constants.Icon;
import Core.BL.Constants.MediaType;
import Core.BL.Constants.TypeView;
import Core.DL.DatabaseHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.NorraTec.WebServiceCategory;
import com.NorraTec.WebServiceContents;
import com.NorraTec.WebServiceLanguage;
import com.paer.ch9.R;
import com.fendevex.activity.ActivityHome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class Sync extends AsyncTask<Void, Integer, String> {

	/**
	 * Negative source ids mark the six built-in main menus; the positive ID_ constants below are
	 * their local row ids, which parents such as towns and themes are inserted under.
	 */
	public static final int SID_MAINMENU_WELCOME = -1;
	public static final int SID_MAINMENU_CITY = -2;
	public static final int SID_MAINMENU_TEMI = -3;
	public static final int SID_MAINMENU_POI = -4;
	public static final int SID_MAINMENU_ROUTE = -5;
	public static final int SID_MAINMENU_EVENT = -6;

	public static final int ID_MAINMENU_WELCOME = 1;
	public static final int ID_MAINMENU_CITY = 2;
	public static final int ID_MAINMENU_TEMI = 3;
	public static final int ID_MAINMENU_POI = 4;
	public static final int ID_MAINMENU_ROUTE = 5;
	public static final int ID_MAINMENU_EVENT = 6;

	/**
	 * Town submenu source ids; the first four share values with the main menu SIDs (-1, -4, -5,
	 * -6), and only the public utility group (-7) is unique to towns.
	 */
	public static final int SID_MENU_TOWN_INFO = -1;
	public static final int SID_MENU_TOWN_POI = -4;
	public static final int SID_MENU_TOWN_ROUTE = -5;
	public static final int SID_MENU_TOWN_EVENT = -6;
	public static final int SID_MENU_TOWN_PUBLIC_UTILITY = -7;

	/**
	 * Selects how onProgressUpdate reads its arguments: content mode passes three values, image
	 * mode passes seven.
	 */
	private enum Mode {
		content, image
	}

	/**
	 * Captured once in the constructor, so the main menus are seeded only if the database was
	 * empty when the task was created.
	 */
	private boolean dbIsEmpty;
	private DatabaseHelper db;
	private ActivityHome con;
	List<Content> contents;
	List<Content> listMenu; // Lista menu principali
	List<Content> listMenuComuni; // alla view comuni
	List<Content> listMenuComuniChild; // ai children della view
	String language;
	String dbName;
	/**
	 * Maps "sourceId|type" to local content. It is filled from the database in Sincronize and
	 * grown on each insert, so that later steps resolve parents, cities and POIs created earlier
	 * in the same run.
	 */
	Hashtable<String, Content> hashContents;

	public Sync(ActivityHome act) {
		this.dbName = Utility.LanguageDb(act);
		// Keeps only the first two characters of the language value, e.g. "it_IT" becomes "it",
		// and sends that code to the content and category services.
		this.language = Utility.Language(act).toString().substring(0, 2);
		db = DatabaseHelper.getInstance(act, dbName);
		dbIsEmpty = db.CheckDbIsEmpty();
		this.con = act;
		// Must follow the assignment of con, because both menu builders resolve their labels
		// through con.getString.
		listMenu = MenuWelcome();
		listMenuComuni = MenuComuni();
	}

	@Override
	protected String doInBackground(Void... params) {
		// A partial wake lock keeps the CPU running while the sync and downloads proceed with the
		// screen off; it is released in the outer finally.
		PowerManager.WakeLock wl = null;
		try {
			PowerManager pm = (PowerManager) con
					.getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
					.getName());
			wl.acquire();

			Sincronize();

			// Download immagini.
			DatabaseHelper db = DatabaseHelper.getInstance(con, dbName);
			List<Media> medias = db.getAllImageIncompleted();
			int index = 0;
			// Byte totals for the whole batch come from the stored file sizes, not from the HTTP
			// headers, so the overall bar can advance before each response arrives.
			int totalDownload = 0;
			int currentDownload = 0;
			for (Media media : medias) {
				totalDownload = totalDownload + media.getFilesize();
			}

			for (Media media : medias) {

				InputStream input = null;
				OutputStream output = null;
				HttpURLConnection connection = null;
				try {
					URL url = new URL(media.getSource());
					connection = (HttpURLConnection) url.openConnection();
					connection.connect();

					// expect HTTP 200 OK, so we don't mistakenly save error
					// report
					// instead of the file
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						Log.w("Sync", "Server returned HTTP "
								+ connection.getResponseCode() + " "
								+ connection.getResponseMessage()
								+ " for url " + media.getSource());
						// Skipping still runs the inner finally, so this media's stored size is
						// added to currentDownload and the overall bar keeps moving.
						continue;
					}

					// this will be useful to display download percentage
					// might be -1: server did not report the length
					int fileLength = connection.getContentLength();

					// download the file
					input = connection.getInputStream();
					output = new FileOutputStream(getImagePath(media));

					byte data[] = new byte[4096];
					long total = 0;
					int count;
					while ((count = input.read(data)) != -1) {
						// stop if the task was cancelled
						if (isCancelled()) {
							break;
						}
						total += count;
						// publishing the progress....
						if (fileLength > 0) // only if total length is known
							publishProgress(Mode.image.ordinal(), index,
									medias.size(), (int) total, fileLength,
									(int) (currentDownload + total),
									totalDownload);
						else
							publishProgress(Mode.image.ordinal(), index,
									medias.size(), (int) total, -1,
									(int) (currentDownload + total),
									totalDownload);
						output.write(data, 0, count);
					}
					// index counts only files that reach this point, so the dialog's "image n of
					// m" lags behind on skipped or failed files.
					index++;
					media.setIncomplete(false);
					// Clearing the flag persists completion, so getAllImageIncompleted will not
					// return this media on the next run.
					media.UpdateMedia(con);

					if (isCancelled()) {
						return null;
					}

				} catch (Exception e) {
					// Any failure, including an IllegalArgumentException from getImagePath, skips
					// only this media and leaves its incomplete flag set for a later retry.
					Log.e("Sync", "Errore nel download del file " + e.getMessage());
					continue;
				} finally {
					currentDownload = currentDownload + media.getFilesize();
					try {
						if (output != null)
							output.close();
						if (input != null)
							input.close();
					} catch (IOException ignored) {
					}
					if (connection != null)
						connection.disconnect();
				}
			}
		} catch (Exception e) {
			Log.e("Sync", "errore nel SyncTask " + e.getMessage());
		} finally {
			wl.release();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog belongs to the activity. It is set to horizontal and determinate here, and
		// the maximum of 100 is overwritten by the first progress update.
		con.getProgress().setMessage(con.getString(R.string.progress_sync));
		con.getProgress().setCancelable(false);
		con.getProgress().setIndeterminate(false);
		con.getProgress().setMax(100);
		con.getProgress().setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		con.getProgress().setButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		con.getProgress().show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (Mode.values()[progress[0]] == Mode.image) {

			con.getProgress().setProgressNumberFormat("%1dKB / %2dKB");
			// Image mode shows the cumulative byte count in KB. For example, 3,145,728 of
			// 5,242,880 bytes is displayed as 3072KB / 5120KB.
			con.getProgress().setMax(progress[6] / 1024);
			con.getProgress().setProgress(progress[5] / 1024);
			con.getProgress().setMessage(
					String.format("Download immagine %s di %s.", progress[1],
							progress[2]));
		} else {
			con.getProgress().setProgressNumberFormat("%1d/%2d");
			con.getProgress().setMessage("Sincronizzazione contenuti.");
			// Content mode uses the item index and list size published by the main loop in
			// Sincronize.
			con.getProgress().setMax(progress[2]);
			con.getProgress().setProgress(progress[1]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		con.getProgress().dismiss();
	}

	public void Sincronize() {
		try {
			if (dbIsEmpty) {
				Content.Insert(con, listMenu);
			}

			// Lettura ultimo aggiornamento del database.
			DatabaseHelper dbHelper = DatabaseHelper.getInstance(con, dbName);
			// Asks only for changes after the stored timestamp, in seconds. A stored 1000 becomes
			// 1001, i.e. a Date of 1,001,000 ms. A value that gives 0 or less leaves changed null.
			long lastUpdateTicks = dbHelper.getLastUpdate() + 1;
			Date changed = null;
			if (lastUpdateTicks > 0) {
				changed = new Date(lastUpdateTicks * 1000);
			}

			// Sincronizzazione lingue. A failed request leaves the language file as it is and the
			// contents are still synced.
			try {
				WebServiceLanguage ws = new WebServiceLanguage("", null);
				String jsonLanguage = ws.GetJsonLanguage();
				if (!jsonLanguage.isEmpty()) {
					Languages lang = new Languages(con);
					lang.SyncFile(con, jsonLanguage);
				}
			} catch (RuntimeException e) {
				Log.w("Sync", "lingue non sincronizzate " + e.getMessage());
			}

			WebServiceContents service = new WebServiceContents(language,
					changed);
			List<Content> listWebContents = service.ConvertToModel();
			if (listWebContents.size() == 0) {
				return; // Se non ho contenuti non faccio
				// neppure la sincronizzazione.
			}

			// Keys combine the source id with the type, because source ids alone may repeat across
			// types. Source id 42 with type T gives "42|T".
			hashContents = new Hashtable<String, Content>();

			for (Content content : db.getAllContents()) {
				hashContents.put(content.getSourceId() + "|"
						+ content.getType(), content);
			}

			// *************** TEMI ********************

			WebServiceCategory serviceCatregory = new WebServiceCategory(
					language, changed);
			List<Content> listCategoryWeb = serviceCatregory.ConvertToModel();
			List<Content> listThemes = new ArrayList<Content>();
			List<Content> listPublicUtility = new ArrayList<Content>();

			// The category service returns both themes and public utility categories. Only
			// Category items become themes; all the others later form each town's public utility
			// submenu.
			for (Content content : listCategoryWeb) {
				if (content.getContentType() == ContentType.Category) {
					listThemes.add(content);
				} else {
					listPublicUtility.add(content);
				}
			}

			// Theme order is the 1-based position in the web list, and it is applied only to newly
			// inserted themes; existing ones are updated in place.
			int ordinal = 0;
			for (Content content : listThemes) {
				ordinal++;
				// A source id of 0 or below is never matched, so such items are always inserted as
				// new.
				if (content.getSourceId() > 0
						&& hashContents.containsKey(content.getSourceId() + "|"
								+ content.getType())) {
					content.setId(hashContents.get(
							content.getSourceId() + "|" + content.getType())
							.getId());
					content.Update(con);
				} else {
					content.InsertContentByParent(con, ID_MAINMENU_TEMI,
							ordinal);
					hashContents.put(
							content.getSourceId() + "|" + content.getType(),
							content);
				}
			}

			// *************** COMUNI ********************
			List<Content> listTownWeb = new ArrayList<Content>();
			// Town items are picked from the content list by type and synced before the main loop,
			// so that POIs, events and routes in that loop can find their city in hashContents.
			for (Content webContent : listWebContents) {
				try {
					if (webContent.getContentType().toContentType() == ContentType.City
							.toContentType()) {
						listTownWeb.add(webContent);
					}
				} catch (Exception e) {
					Log.w("SYnc", e.getMessage());
				}
			}

			SyncComuni(listTownWeb, listPublicUtility);

			int index = 0; // Per progressbar
			// Tracks the newest item timestamp in this batch. It is stored only if positive and,
			// plus one, becomes the changed filter of the next run.
			long lastUpdate = 0;
			Log.d("Sync", "Aggiornamento di " + listWebContents.size());
			for (Content content : listWebContents) {
				if (content.getTimeStamp() > lastUpdate) {
					lastUpdate = content.getTimeStamp();
				}
				this.publishProgress(Mode.content.ordinal(), index++,
						listWebContents.size());
				if (content.isPublic()) {
					// Creo nuovo contenuto/aggiorno.
					if (content.getSourceId() > 0
							&& hashContents.containsKey(content.getSourceId()
									+ "|" + content.getType())) {
						// Aggiorno.
						content.setId(hashContents.get(
								content.getSourceId() + "|" + content.getType())
								.getId());
						content.Update(con);
					} else {
						// Nuovo Contenuto.
						content.setId(content.InsertContent(con));
						hashContents.put(
								content.getSourceId() + "|" + content.getType(),
								content);
					}

					// Inserisco riferimenti ovvero i cross.
					// Devo farlo sempre perche se il contenuto viene aggiornato
					// potrebbe avere nuovi riferimenti
					CreateAssociation(content);

					// Property.
					Property.DeletePropertyByContentId(con, content.getId());

					List<Property> properties = content.getProperties();
					// Items whose insert returned id 0 or less get their old properties deleted
					// but no new ones.
					if (properties.size() > 0 && content.getId() > 0) {
						for (Property property : properties) {
							property.InsertPropertyByContentId(con,
									content.getId());
						}
					}

					// Localmente ho 3 immagini e una viene cancellata dal web
					// ora rimangono 2.
					// delete dei media. I media che hanno idFile diverso da
					// quelli ricevuti vengono cancellati.
					List<Media> medias = content.getMedia();
					// Matches local and received media by fid. A match passes on its local id and
					// incomplete flag, so the second loop updates it instead of inserting it
					// again.
					for (Media localMedia : Media.ListByContent(con, content)) {
						boolean trovato = false;
						for (Media media : medias) {
							if (localMedia.getFid() == media.getFid()) {
								trovato = true;
								media.setId(localMedia.getId());
								// An image still to download stays so, and one changed on the web
								// is downloaded again, even at the same size.
								media.setIncomplete(localMedia.isIncomplete());
								if (media.getType() == MediaType.Image
										&& media.getTimeStamp() != localMedia
												.getTimeStamp()) {
									media.setIncomplete(true);
								}
								break;
							}
						}
						if (!trovato) {
							localMedia.Delete(con);
							Log.d("Sync", "cancello il media " + localMedia.getPath());
						}
					}

					// Media with id 0 are new. Their download state is decided from the file on
					// disk, so an image already stored at the right size is not fetched again.
					for (Media media : medias) {
						if (media.getId() == 0) {
							media.setIncomplete(isIncompleted(media));
							media.InsertMediaByContentId(con, content.getId());
						} else {
							media.UpdateMedia(con);
						}
					}
				} else {
					// Rimuovo il contenuto e riferimenti cross associati
					Content c = hashContents.get(content.getSourceId() + "|"
							+ content.getType());
					if (c != null) {
						content.setId(c.getId());
						content.clearAllAssociation(con);
						content.Delete(con);
					}
				}
			}
			if (lastUpdate > 0) {
				db.setLastUpdate(lastUpdate);
			}
			Log.d("Sync", "fine sync");

		} catch (Exception e) {
			Log.e("Sync", "errore nel sincronize " + e.getMessage());
		}
	}

	/**
	 * Returns true for an image whose file is missing, has a different length than getFilesize, or
	 * has a path outside the files directory. Media of any other type are never marked incomplete.
	 */
	private boolean isIncompleted(Media media) {
		if (media.getType() == MediaType.Image) {

			File f;
			try {
				f = new File(getImagePath(media));
			} catch (IllegalArgumentException e) {
				Log.w("Sync", e.getMessage());
				return true;
			}
			if (!f.exists() || f.length() != media.getFilesize()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Clears the existing links of the content, then rebuilds them. The first switch links the
	 * content under its main menu. The second links it to its town submenu, its themes or its
	 * public utility category.
	 */
	private void CreateAssociation(Content content) {
		content.clearAssociation(con);

		switch (content.getContentType()) {
		case City:
			InsertCrossRecord(ID_MAINMENU_CITY, content.getId());
			break;

		case POI:
			InsertCrossRecord(ID_MAINMENU_POI, content.getId());
			break;

		case Route:
			content.clearChildAssociation(con);
			InsertCrossRecord(ID_MAINMENU_ROUTE, content.getId());
			// Route stops are ordered by position, but ordinal advances only for POIs found. With
			// stops [7, 9, 11], where 9 is unknown, 7 gets ordinal 0 and 11 gets ordinal 1.
			int ordinal = 0;
			for (int nid : content.getRoutes()) {
				try {
					// Builds the same "sourceId|type" key as hashContents, using the POI type, so
					// a stop resolves to a local POI only if it already existed or was inserted
					// earlier in this run.
					String key = String.format("%d|%d", nid,
							Constants.ContentType.POI.toContentType());
					Content poi = hashContents.get(key);
					if (poi == null) {
						Log.w("Sync", String.format("poi non trovato: %s", content.getCityKey()));
						continue;
					}

					InsertCrossRecord(content.getId(), poi.getId(), ordinal++);
				} catch (Exception e) {
					Log.w("Sync", String.format(
							"errore nell'inserimento della public utility: %s. %s",
							content.getId(), e.getMessage()));
				}
			}
			break;

		case Event:
			InsertCrossRecord(ID_MAINMENU_EVENT, content.getId());
			break;

		case Information:
			InsertCrossRecord(ID_MAINMENU_WELCOME, content.getId());
			break;

		default:
			break;
		}

		switch (content.getContentType()) {
		case POI:
		case Event:
		case Route:
		{
			// Associo al menu' del comune.
			if (content.getCityKey() != null && !content.getCityKey().isEmpty()) {
				Content city = hashContents.get(content.getCityKey());

				if (city != null) {
					int menuId = 0;

					// Picks the town submenu that matches the content type. For example, a POI in
					// a town goes under the town's SID_MENU_TOWN_POI item.
					switch (content.getContentType()) {
					case POI:
						menuId = Sync.SID_MENU_TOWN_POI;
						break;
					case Route:
						menuId = Sync.SID_MENU_TOWN_ROUTE;
						break;
					case Event:
						menuId = Sync.SID_MENU_TOWN_EVENT;
						break;
					default:
						break;
					}

					Content menuCity = city.getMenuItem(con, menuId);
					if (menuCity != null) {
						InsertCrossRecord(menuCity.getId(), content.getId());
					} else {
						Log.w("Sync", String.format(
								"Menu non trovato sul contenuto %s id: %s menuid: %s.",
								city.getName(), city.getId(), menuId));
					}
				} else {
					Log.w("Sync", String.format("parente non trovato: %s", content.getCityKey()));
				}
			}

			// Associo ai temi.
			for (String themeKey : content.getListParentAndType()) {
				Content theme = hashContents.get(themeKey);
				if (theme != null) {
					try {
						InsertCrossRecord(theme.getId(), content.getId());
					} catch (Exception e) {
						Log.w("Sync", "cross error: " + e.getMessage());
					}
				} else {
					Log.w("Sync", String.format("parente non trovato: %s", themeKey));
				}
			}
			break;
		}
		// City falls through to Information; neither gets links beyond the main menu link made in
		// the first switch.
		case City:
			// non faccio niente.
		case Information:
			// non faccio ancora niente;
			break;
		case Public_Utility:
			try {
				Content city = hashContents.get(content.getCityKey());
				if (city != null) {

					// Two levels: the town's public utility group (-7), then the child whose
					// source id equals this item's public utility category. This is the tree that
					// SyncComuni builds.
					Content puGroup = city.getMenuItem(con, Sync.SID_MENU_TOWN_PUBLIC_UTILITY);
					Content puCategory = puGroup.getMenuItem(con, content.getPublicUtilitySourceId());
					InsertCrossRecord(puCategory.getId(), content.getId());
				} else {
					Log.w("Sync", String.format("città non trovata: %s", content.getCityKey()));
				}
			} catch (Exception e) {
				Log.w("Sync", String.format(
						"errore nell'inserimento della public utility: %s. %s",
						content.getId(), e.getMessage()));
			}
			break;

		default:
			Log.w("Sync", "tipologia non gestita" + content.getContentType());
		}
	}

	/**
	 * Links with ordinal 0. Insert failures are only logged, so one bad link does not stop the
	 * sync.
	 */
	private void InsertCrossRecord(int idParent, int idContent) {
		InsertCrossRecord(idParent, idContent, 0);
	}

	private void InsertCrossRecord(int idParent, int idContent, int ordinal) {
		try {
			Cross crossMenu1 = new Cross(idParent, idContent, ordinal);
			crossMenu1.Insert(con);
		} catch (Exception e) {
			Log.w("Sync", String.format(
					"cross error: menuitemID: %s idcontent: %s.", idParent,
					idContent));
		}
	}

	/**
	 * Towns already known are updated, along with the description and properties of their info
	 * submenu. New towns get the full submenu tree: the five items from MenuComuni, with the
	 * public utility group filled from this run's categories.
	 */
	private void SyncComuni(List<Content> listCity,
			List<Content> listPublicUtility) {

		listMenuComuniChild = MenuChildComuni(listPublicUtility);

		int index = 0;
		for (Content contentCity : listCity) {
			// index is the 1-based position in the whole town list, existing towns included, so a
			// new town's order matches its place in the web list.
			index++;
			if (contentCity.getSourceId() > 0
					&& hashContents.containsKey(contentCity.getSourceId() + "|"
							+ contentCity.getType())) {
				Content localContentCity = hashContents.get(contentCity.getSourceId() + "|"
						+ contentCity.getType());
				contentCity.setId(localContentCity.getId());
				contentCity.Update(con);

				Content menuItem = localContentCity.getMenuItem(con, Sync.SID_MENU_TOWN_INFO);
				menuItem.setDescription(contentCity.getDescription());
				menuItem.Update(con);

				// The town's own properties are mirrored onto its info submenu item, replacing
				// what was there.
				Property.DeletePropertyByContentId(con, menuItem.getId());
				List<Property> properties = contentCity.getProperties();
				for (Property property : properties) {
					property.InsertPropertyByContentId(con, menuItem.getId());
				}
			} else {
				int idcomune = contentCity.InsertContentByParent(con,
						ID_MAINMENU_CITY, index);
				int orderTown = 0;
				// A result of 0 or less is taken as a failed insert: no submenus are created, but
				// the town is still added to hashContents.
				if (idcomune > 0) { // Inzializzo nuovo elemento in
					// db comuni
					for (Content menuComune : listMenuComuni) {
						// The same template objects from the constructor are reused for every new
						// town, so the id is reset and the description overwritten before each
						// insert.
						menuComune.setId(0);
						orderTown++;
						menuComune.setDescription(contentCity.getDescription());
						int idChild = menuComune.InsertContentByParent(con,
								idcomune, orderTown);
						// Se sono su info prendo le properties del
						// content e le applico al child
						if (idChild > 0 && menuComune.getSourceId() == SID_MENU_TOWN_INFO) {
							List<Property> properties = contentCity.getProperties();
							for (Property property : properties) {
								property.InsertPropertyByContentId(con, idChild);
							}
						}

						int orderChild = 0;
						// Routine per salvare los menu' di public utility.
						if (idChild > 0 && menuComune.getSourceId() == SID_MENU_TOWN_PUBLIC_UTILITY) {
							for (Content item : listMenuComuniChild) {
								item.setId(0);
								orderChild++;
								item.InsertContentByParent(con, idChild,
										orderChild);
							}
						}
					}
				}

				hashContents.put(
						contentCity.getSourceId() + "|" + contentCity.getType(),
						contentCity);
			}
		}

	}

	/**
	 * Builds the six fixed main menus in memory. Each pairs a local ID with a negative SID and a
	 * view type. They are inserted only when the database started empty.
	 */
	private List<Content> MenuWelcome() {

		List<Content> list = new ArrayList<Content>();

		Content content = new Content();
		content.InizializeMenu(ID_MAINMENU_WELCOME, SID_MAINMENU_WELCOME,
				con.getString(R.string.home_welcome), TypeView.Menu);
		list.add(content);

		Content content1 = new Content();
		content1.InizializeMenu(ID_MAINMENU_CITY, SID_MAINMENU_CITY,
				con.getString(R.string.home_city), TypeView.Menu);
		list.add(content1);

		Content content2 = new Content();
		content2.InizializeMenu(ID_MAINMENU_TEMI, SID_MAINMENU_TEMI,
				con.getString(R.string.home_theme), TypeView.Menu);
		list.add(content2);

		Content content3 = new Content();
		content3.InizializeMenu(ID_MAINMENU_POI, SID_MAINMENU_POI,
				con.getString(R.string.home_poi), TypeView.PointInterest);
		list.add(content3);

		Content content4 = new Content();
		content4.InizializeMenu(ID_MAINMENU_ROUTE, SID_MAINMENU_ROUTE,
				con.getString(R.string.home_route), TypeView.Route);
		list.add(content4);

		Content content5 = new Content();
		content5.InizializeMenu(ID_MAINMENU_EVENT, SID_MAINMENU_EVENT,
				con.getString(R.string.home_event), TypeView.Event);
		list.add(content5);

		return list;
	}

	/**
	 * Builds the template for each town's submenu. The numbers 1 to 5 match the order in which
	 * SyncComuni inserts the items.
	 */
	private List<Content> MenuComuni() {

		List<Content> list = new ArrayList<Content>();

		Content cont = new Content();
		cont.InizializeMenuComuni(con.getString(R.string.comuni_info),
				Icon.Text, TypeView.Detail, 1, SID_MENU_TOWN_INFO);
		list.add(cont);

		Content cont1 = new Content();
		cont1.InizializeMenuComuni(con.getString(R.string.comuni_poi),
				Icon.PinPoint, TypeView.List, 2, SID_MENU_TOWN_POI);
		list.add(cont1);

		Content cont2 = new Content();
		cont2.InizializeMenuComuni(con.getString(R.string.comuni_route),
				Icon.Route, TypeView.List, 3, SID_MENU_TOWN_ROUTE);
		list.add(cont2);

		Content cont3 = new Content();
		cont3.InizializeMenuComuni(con.getString(R.string.comuni_event),
				Icon.Calendar, TypeView.List, 4, SID_MENU_TOWN_EVENT);
		list.add(cont3);

		Content cont4 = new Content();
		cont4.InizializeMenuComuni(con.getString(R.string.comuni_service),
				Icon.Info, TypeView.Menu, 5, SID_MENU_TOWN_PUBLIC_UTILITY);
		list.add(cont4);

		return list;
	}

	/**
	 * Creates one menu item per public utility category, keeping its name, icon and source id, so
	 * that CreateAssociation can find it by getPublicUtilitySourceId.
	 */
	private List<Content> MenuChildComuni(List<Content> listPublicUtility) {

		List<Content> list = new ArrayList<Content>();

		for (Content content : listPublicUtility) {
			Content cont = new Content();
			cont.InizializePublicUtility(content.getName(), content.getIcon(), TypeView.Menu, content.getSourceId());
			list.add(cont);
		}

		return list;
	}

	/**
	 * Resolves media paths under the app's files directory and rejects any path whose canonical
	 * form lies outside it. For example, "img/a.jpg" passes, but "../x" resolves above the
	 * directory and throws IllegalArgumentException.
	 */
	private String getImagePath(Media media) {
		File base = con.getFilesDir();
		String path = base + "/" + media.getPath();
		try {
			// Appending the separator stops a sibling directory that shares a name prefix with the
			// files directory from passing the startsWith test.
			String basePath = base.getCanonicalPath() + File.separator;
			if (!new File(path).getCanonicalPath().startsWith(basePath)) {
				throw new IllegalArgumentException("Percorso non valido: "
						+ media.getPath());
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("Percorso non valido: "
					+ media.getPath());
		}
		return path;
	}
}
