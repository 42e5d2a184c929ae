/*
 * A GradientDrawable that also declares Serializable, built from an orientation and a colour array
 * passed straight to the parent.
 */
package Core.BL;

import android.graphics.drawable.GradientDrawable;

import java.io.Serializable;

public class GradientCustom extends GradientDrawable implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("deprecation")
	public GradientCustom(Orientation orientation, int[] colors) {
		super(orientation, colors);
	}

}
