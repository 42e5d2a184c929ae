/*
 * Reads the Content from the CONTENTFATHER extra and lists its Video media. Each source is used as
 * a video id in an HTML page that holds a full-size YouTube embed iframe. position is the shared
 * cursor: the next and back buttons move it, and loadVideo redraws the counter from it and reloads
 * the WebView. The bars always use a gradient from the content's background colours, with no
 * default drawable. The WebView is paused and destroyed in onDestroy.
 */
package com.fendevex.activity;

import Core.BL.Constants;
import Core.BL.Content;
import Core.BL.Media;
import Core.BL.Utility;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.paer.ch9.R;

import java.util.List;

/**
 * Plays the Content's videos one at a time in an embedded WebView. Previous and next wrap
 * around.
 */
public class ActivityDetailVideo extends Activity
{

	ActivityDetailVideo detailActivity = this;
	WebView wvProperty;
	List<Media> media;
	/**
	 * Index into media of the video on show, kept within 0..size-1 by the next and previous steps.
	 */
	int position = 0;
	Content contentParent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		setContentView(R.layout.activity_detail_video);

		this.contentParent = (Content) getIntent().getSerializableExtra("CONTENTFATHER");

		Utility.SetEventProperty(detailActivity, contentParent);

		wvProperty = (WebView) findViewById(R.id.webView1);

		ImageButton ibVideo = (ImageButton) findViewById(R.id.ibVideo);
		ibVideo.setEnabled(false);
		ibVideo.setAlpha(0.5f);

		GradientDrawable gr = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, contentParent.getBackground());
		RelativeLayout rlHeaderBar1 = (RelativeLayout) findViewById(R.id.rlHeaderBar1);
		RelativeLayout rlHeaderBar2 = (RelativeLayout) findViewById(R.id.rlHeaderBar2);
		LinearLayout llHeaderBar = (LinearLayout) findViewById(R.id.llHeaderBar);
		RelativeLayout llFooterBar = (RelativeLayout) findViewById(R.id.llFooterBar);

		rlHeaderBar1.setBackgroundDrawable(gr);
		rlHeaderBar2.setBackgroundDrawable(gr);
		llHeaderBar.setBackgroundDrawable(gr);
		llFooterBar.setBackgroundDrawable(gr);

		media = Media.ListByContentAndType(detailActivity, contentParent.getId(), Constants.MediaType.Video.toInt());

		// At least one video is required, because get on an empty list throws.
		loadVideo(media.get(position).getSource());

		ImageButton ibNextVideo = (ImageButton) findViewById(R.id.ibNextVideo);
		ibNextVideo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				nextVideo();
			}
		});

		ImageButton ibBackVideo = (ImageButton) findViewById(R.id.ibBackVideo);
		ibBackVideo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previusVideo();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.d("Sync", "destroy video");
		wvProperty.onPause();
		wvProperty.destroy();
	}

	private void previusVideo()
	{
		// Stepping back from 0 wraps to the last index: with 4 videos, position 0 becomes 3.
		if (position > 0)
		{
			position--;
		} else
		{
			position = media.size() - 1;
		}

		loadVideo(media.get(position).getSource());
	}

	private void nextVideo()
	{
		// Stepping past the last index wraps to 0: with 4 videos, position 3 becomes 0.
		if ((position + 1) < media.size())
		{
			position++;
		} else
		{
			position = 0;
		}

		loadVideo(media.get(position).getSource());
	}

	private void loadVideo(String video)
	{
		TextView tvCount = (TextView) findViewById(R.id.tvCount);
		// The counter is 1-based, for example "2 / 4" at position 1.
		tvCount.setText((position + 1) + " / " + media.size());

		// JavaScript and the WebChromeClient are applied again on every load, before the page is
		// set.
		wvProperty.getSettings().setJavaScriptEnabled(true);
		wvProperty.setWebChromeClient(new WebChromeClient());

		String html = getHTML(video);
		// The page is built in memory and passed as UTF-8 data, with empty base and history URLs.
		wvProperty.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		overridePendingTransition(R.anim.fadeout, R.anim.fadein);
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * idVideo is appended unescaped after the embed path, so it must be a bare video id, not a
	 * full address.
	 */
	public String getHTML(String idVideo)
	{
		String html = "<!DOCTYPE HTML> " + "<html xmlns=\"http://www.w3.org/1999/xhtml\" "
				+ "xmlns:og=\"http://opengraphprotocol.org/schema/\" " + "xmlns:fb=\"http://www.facebook.com/2008/fbml\"> "
				+ "<head></head> " + "<body style=\"margin:0 0 0 0; padding:0 0 0 0;\"> "
				+ "<iframe width=\"100%\" height=\"100%\" " + "src=\"http://www.youtube.com/embed/" + idVideo + "\" "
				+ "frameborder=\"0\"></iframe> " + "</body> " + "</html> ";

		return html;
	}
}
