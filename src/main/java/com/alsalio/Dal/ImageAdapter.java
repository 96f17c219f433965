package com.alsalio.Dal;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.alsalio.mynotesapp.R;

/**
 * Supplies the background choices for a Gallery. Each item's tag is its drawable resource id.
 */
public class ImageAdapter extends BaseAdapter
{
	// Declare variables
	private Context galleryContext;
	private Integer[] backgroundImages =
	{
			R.drawable.red,
			R.drawable.autumn,
			R.drawable.billfranklin,
			R.drawable.blue,
			R.drawable.brown,
			R.drawable.brownstriped,
			R.drawable.circle,
			R.drawable.explodingwithwater,
			R.drawable.green,
			R.drawable.greenleave,
			R.drawable.mountain,
			R.drawable.naturepoetry,
			R.drawable.newyork,
			R.drawable.orangefruit,
			R.drawable.pin,
			R.drawable.pink2,
			R.drawable.red,
			R.drawable.sealife
	};
	int galleryItemBackground;
	/**
	 * This holds densityDpi, a dots-per-inch value, not a scale factor.
	 */
	int density;

	//Constructor
	public ImageAdapter(Context c)
	{
		// Get a style table of the images and get the background resource
		galleryContext = c;
		TypedArray styledAttributes = c.obtainStyledAttributes(R.styleable.Gallery1);
		galleryItemBackground = styledAttributes.getResourceId(0, 0);
		// The resource id is read before recycle(), because the array can't be used once it is
		// recycled. It is 0 if the style gives no value.
		styledAttributes.recycle();

		// Get the layout density of the device
		density = c.getResources().getDisplayMetrics().densityDpi;
	}

	@Override
	public int getCount()
	{
		return backgroundImages.length;
	}

	@Override
	public Object getItem(int position)
	{
		// The position itself is returned, not the resource id. The id is only available from the
		// view's tag.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Side length is density * 60 / 160, computed in integers. For example, 160 dpi gives 60
		// px, 480 gives 180, and 213 gives 79 (12780 / 160, truncated).
		ImageView currentImage = new ImageView(galleryContext);
		// Set the background image for the current image which is the adapter position

		currentImage.setImageResource(backgroundImages[position]);

		// Sets the size of the ImageView depends on the device density
		currentImage.setLayoutParams(new Gallery.LayoutParams(
				density * 60 / 160, density * 60 / 160));
		// lets the image view adjust its bounds to keep the image aspect ratio
		currentImage.setAdjustViewBounds(true);
		// sets the scale that the image will 'fit' no matter the size
		currentImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// sets the background to be like the image background
		currentImage.setBackgroundResource(galleryItemBackground);
		// sets the image tag to the image resource 
		currentImage.setTag(backgroundImages[position]);
		//sets the padding of the image
		currentImage.setPadding(0, 0, 0, 0);
		
		return currentImage;
	}
}
