/*
 * Runs a banner that shows a randomly chosen media image in an ImageView and slowly pans across
 * whichever dimension overflows the view, then switches to another image. Each run() call either
 * loads and positions a new image or advances the scroll by one pixel, and then reposts itself on
 * the view with _delay. The state kept between calls is the _iteration countdown, the pan axis,
 * the tick delay and the current bitmap. The first post must come from the caller. The view should
 * already be measured, because its width and height feed the ratios.
 */
package Core.BL;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fendevex.activity.ActivityHome;

import java.util.List;

public class BannerRotator implements Runnable {

	private ImageView _imageView;
	private List<Media> _media;
	private ActivityHome _activity;

	private int _iteration = 0;
	private boolean _isHorizontal = true;
	private long _delay = 50;
	private Bitmap _lastImage;



	public BannerRotator(ActivityHome activity, ImageView myImage,  List<Media> media) {
		_imageView = myImage;
		_activity = activity;
		_media = media;
	}

	@Override
	public void run() {
		if (_media.size() == 0)
			return;

		// A countdown at or below zero means the current pan is finished, so the next image is
		// chosen and positioned.
		if (_iteration <= 0) {

			int index = (int) (Math.random() * _media.size());

			Media m = _media.get(index);

			// The previous bitmap is recycled before the next one loads, so only one decoded image
			// is held at a time.
			if (_lastImage != null) {
				_lastImage.recycle();
				System.gc();
			}

			// Tries the entries in turn from the random one; when none of them loads, the banner stops.
			int tries = 1;
			while ((_lastImage  = _activity.loadBtmImageFromFile(m)) == null) {
				if (tries == _media.size()) {
					// The last image shown was recycled above.
					_imageView.setImageDrawable(null);
					return;
				}
				m = _media.get((index + tries++) % _media.size());
			}

			// viene visualizzato scrollando nel verso della
			// più grande dimensione rispetto al contenitore

			
			float ratioImage = ((float) _lastImage.getWidth())
					/ ((float) _lastImage.getHeight());

			float ratioView = ((float) _imageView.getWidth())
					/ ((float) _imageView.getHeight());

			// The pan runs along the axis where the image is relatively larger. For example, an
			// 800x400 image (ratio 2) in a 300x300 view (ratio 1) pans horizontally.
			_isHorizontal = ratioImage > ratioView ? true : false;

			if (_isHorizontal) {
				
				// This scales the image to the view height and takes the overflow. For a 300x200
				// view and an 800x400 image, the target width is 400 and delta is 100. The view
				// starts scrolled to -50 and runs 100 one-pixel steps.
				float targetWImage = ((float) _imageView.getHeight()
						/ (float) _lastImage.getHeight() * (float)_lastImage.getWidth());
				float delta = targetWImage - (float) _imageView.getWidth();
				_imageView.scrollTo((int) -delta / 2, 0);
				_iteration = (int) delta;
			} else {
				float targetHImage = (float)_imageView.getWidth()
						/ (float) _lastImage.getWidth() * (float) _lastImage.getHeight();
				float delta = targetHImage - (float) _imageView.getHeight();
				_imageView.scrollTo(0, (int) -delta / 2);
				_iteration = (int) delta;
			}
			
			// This spreads a sweep over about five seconds, so a 100-pixel delta gives 50 ms per
			// step. A delta under one pixel holds the image for 5000 ms instead.
			if (_iteration == 0)
				_delay = 5000;
			else
				_delay = 5000 / _iteration;
			
			_delay = Math.max(_delay, 30);
			_delay = Math.min(_delay, 5000);	

			_imageView.setImageDrawable(new BitmapDrawable(_lastImage));

		} else {

			if (_isHorizontal) {
				_imageView.scrollBy(1, 0);
			} else {
				_imageView.scrollBy(0, 1);
			}
		}

		// Reposting is unconditional, so the loop ends only when the list is empty or no entry
		// loads.
		_iteration--;
		_imageView.postDelayed(this, _delay);
	}

}
