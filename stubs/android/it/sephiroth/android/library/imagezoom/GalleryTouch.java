/*
 * Stand-in for ImageViewTouch's GalleryTouch, which no registry serves: a plain Gallery.
 */
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class GalleryTouch extends Gallery {

	public GalleryTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
