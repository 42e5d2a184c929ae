/*
 * Shows the images of a Content, received as the CONTENTFATHER extra, in a swipeable, zoomable
 * gallery with a page counter and a caption. Each image is decoded at half size, from the app's
 * files directory when a file exists at its path and otherwise from the assets under that path.
 * Selecting a page posts a runnable to the activity's handler. After a one-second delay it reads
 * the gallery's selected position and updates the caption and the counter. Header and footer bars
 * take a gradient from the content's background colours, or a default drawable.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.Media;
import Core.BL.Property;
import Core.BL.Utility;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.R;

import it.sephiroth.android.library.imagezoom.GalleryTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ActivityDetailPhoto extends Activity
{

	ActivityDetailPhoto detailActivity = this;
	Content contentParent;

	List<Property> properties;
	List<Media> media;
	TextView tvCount;
	TextView tvTitlePhoto;

	/**
	 * Only seeds the first counter text; later pages read the gallery's selected position instead.
	 */
	int position = 0;
	/**
	 * Delay, in milliseconds, before the caption and counter follow a new selection.
	 */
	private final int interval = 1000; // 1 Second
	/**
	 * Created with the activity, so the runnables it posts run on the thread that built the
	 * activity.
	 */
	private Handler handler = new Handler();
	ListView lvMenu;

	/**
	 * Holds one ready-built image view per media item, in media order.
	 */
	private ArrayAdapter<ImageView> arrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_detail_photo);
		this.contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");
		properties = Property.ListPropertiesByContent(detailActivity, contentParent.getId());

		Utility.SetEventProperty(detailActivity, contentParent);
		ImageButton ibPhoto = (ImageButton) findViewById(R.id.ibPhoto);
		ibPhoto.setEnabled(false);
		ibPhoto.setAlpha(0.5f);

		GradientDrawable gr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, contentParent.getBackground());
		RelativeLayout rlHeaderBar1 = (RelativeLayout) findViewById(R.id.rlHeaderBar1);
		RelativeLayout rlHeaderBar2 = (RelativeLayout) findViewById(R.id.rlHeaderBar2);
		LinearLayout llHeaderBar = (LinearLayout) findViewById(R.id.llHeaderBar);
		RelativeLayout llFooterBar = (RelativeLayout) findViewById(R.id.llFooterBar);

		if (contentParent.getBackground() != null)
		{
			gr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, contentParent.getBackground());
			rlHeaderBar1.setBackgroundDrawable(gr);
			rlHeaderBar2.setBackgroundDrawable(gr);
			llHeaderBar.setBackgroundDrawable(gr);
			llFooterBar.setBackgroundDrawable(gr);
		} else
		{
			rlHeaderBar1.setBackgroundResource(R.drawable.background_header);
			rlHeaderBar2.setBackgroundResource(R.drawable.background_header);
			llHeaderBar.setBackgroundResource(R.drawable.background_header);
			llFooterBar.setBackgroundResource(R.drawable.background_header);
		}

		// Only images are shown. With none, the gallery, title and counter are never set up.
		media = Media.ListByContentAndType(detailActivity, contentParent.getId(), Constants.MediaType.Image.toInt());

		if (media.size() > 0)
			loadImageFromFile();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void loadImageFromFile()
	{
		tvCount = (TextView) findViewById(R.id.tvCount);
		// Initial counter, for example "1 / 5" for five images.
		tvCount.setText(position + 1 + " / " + media.size());

		tvTitlePhoto = (TextView) findViewById(R.id.tvTitlePhoto);
		// The first image's title seeds the caption; a null or empty title hides it.
		if (media.get(0).getTitle() != null && !media.get(0).getTitle().isEmpty())
		{
			tvTitlePhoto.setText(media.get(0).getTitle());
		} else
		{
			tvTitlePhoto.setVisibility(View.INVISIBLE);
		}
		tvTitlePhoto.bringToFront();
		// Alpha 51 of 255 makes the caption background about 20% opaque, so the photo shows
		// through. The layout must give this view a background, or getBackground returns null.
		tvTitlePhoto.getBackground().setAlpha(51);

		gallery = (GalleryTouch) findViewById(R.id.gtPhoto);
		gallery.setSpacing(20);

		// Because getView is overridden, the -1 layout id is never used to inflate a row. Each
		// position returns the view stored for it, and convertView is ignored.
		arrayAdapter = new ArrayAdapter<ImageView>(this, -1)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				return getItem(position);
			}
		};

		try
		{
			int index = 0;

			// One page per media item.
			while (index < media.size())
			{
				ImageViewTouch imageView = new ImageViewTouch(this);
				imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

				Bitmap bitmap = null;

				// A file under getFilesDir() takes precedence; only when none exists is the same
				// path opened as an asset name.
				File fileImage = new File(getFilesDir() + "/" + media.get(index).getPath());

				if (fileImage.exists())
				{
					String pictureURL = fileImage.getAbsolutePath();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 halves width and height, so a 2000x1500 image decodes at
					// 1000x750, a quarter of the pixels.
					options.inSampleSize = 2;
					Bitmap bit = BitmapFactory.decodeFile(pictureURL, options);
					imageView.setImageBitmap(bit);
				} else
				{
					String pictureURL = media.get(index).getPath();
					
					try
					{
						// If the asset cannot be opened, the stack trace is printed and bitmap
						// stays null. The page is still added, so the other images keep their
						// positions.
						bitmap = getBitmapFromAsset(pictureURL);
					} catch (IOException e)
					{
						e.printStackTrace();
					}

					imageView.setImageBitmap(bitmap);
				}

				// Added in media order, so gallery position i matches media index i, which the
				// runnable relies on.
				arrayAdapter.add(imageView);
				index++;
			}

			gallery.setAdapter(arrayAdapter);
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long itemId)
				{
					// Both views are looked up before this listener is attached. The check keeps
					// the runnable from touching them while they are null.
					if (tvTitlePhoto != null && tvCount != null)
					{
						handler.postAtTime(runnable, SystemClock.uptimeMillis() + interval);
						handler.postDelayed(runnable, interval);
					}
				}
			});
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reads the gallery's selection when it runs, not the position passed to onItemSelected, so a
	 * delayed run shows the current page. Example: selected index 2 of 5 shows "3 / 5".
	 */
	private Runnable runnable = new Runnable()
	{
		public void run()
		{
			if (media.get(gallery.getSelectedItemPosition()).getTitle() != null
					&& !media.get(gallery.getSelectedItemPosition()).getTitle().isEmpty())
			{
				tvTitlePhoto.setText(media.get(gallery.getSelectedItemPosition()).getTitle());
				tvTitlePhoto.setVisibility(View.VISIBLE);
			} else
			{
				tvTitlePhoto.setVisibility(View.INVISIBLE);
			}

			tvCount.setText((gallery.getSelectedItemPosition() + 1) + " / " + media.size());
		}
	};

	private GalleryTouch gallery;

	/**
	 * Opens the named asset and decodes it at half width and height, then closes the stream. An
	 * IOException from open reaches the caller.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException
	{
		AssetManager assetManager = getAssets();
		InputStream istr = assetManager.open(strName);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeStream(istr, null, options);

		istr.close();

		return bitmap;
	}

}
