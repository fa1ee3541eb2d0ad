/*
 * Lets the user pick one of a fixed set of background images from a horizontal gallery and store
 * the choice. onCreate fills the gallery through ImageAdapter, whose positions index straight into
 * mImageIds. The button stores the selected position under the int key "backgrounds" in the
 * default shared preferences and then closes the screen. The stored value is a position in
 * mImageIds, so reordering that array changes which image a saved index refers to.
 */
package com.galdenix.stungun.taser;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Themes screen: a gallery of the backgrounds. btnTheme saves the chosen index as the int
 * "backgrounds" in the default shared preferences, which MainActivity reads.
 */
public class ThemesActivity extends Activity {

	/**
	 * Order matters here: a saved preference is an index into this array, and the adapter's count
	 * and item ids both come from it.
	 */
	public static int[] mImageIds = {
			R.drawable.background_1,
			R.drawable.background_2,
			R.drawable.background_3,
			R.drawable.background_4,
			R.drawable.background_5
	};

	private Gallery gallery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themes);

		gallery = (Gallery)findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(this));

		findViewById(R.id.btnTheme).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously before finish, so whichever screen resumes next
				// already reads the new index.
				PreferenceManager.getDefaultSharedPreferences(ThemesActivity.this).edit()
						.putInt("backgrounds", gallery.getSelectedItemPosition()).commit();
				finish();
			}
		});
	}

	/**
	 * One image a background, framed by the theme's gallery item background.
	 */
	private static class ImageAdapter extends BaseAdapter {
		private final Context mContext;
		private final int mGalleryItemBackground;

		ImageAdapter(Context c) {
			mContext = c;
			// The array is recycled right after the one read. A value of 0 is used when the theme
			// sets no gallery item background.
			TypedArray a = c.obtainStyledAttributes(R.styleable.HelloGallery);
			mGalleryItemBackground = a.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
			a.recycle();
		}

		@Override
		public int getCount() {
			return mImageIds.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a fresh view on each call. Every cell is a fixed 150 by 225 px, and FIT_XY
			// stretches each image to fill it.
			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(mImageIds[position]);
			imageView.setLayoutParams(new Gallery.LayoutParams(150, 225));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(mGalleryItemBackground);
			return imageView;
		}
	}
}
