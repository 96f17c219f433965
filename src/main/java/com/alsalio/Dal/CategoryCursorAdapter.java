/*
 * Fills category list rows from a categories cursor, showing the stored background as an image and
 * the title as text. newView inflates the row and fills it from the adapter's cursor; bindView
 * repeats the same steps for each row shown. The icon's tag keeps the background value and the
 * title's tag keeps the category id, so a handler can read the clicked category back from the
 * views.
 */
package com.alsalio.Dal;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsalio.mynotesapp.R;

public class CategoryCursorAdapter extends SimpleCursorAdapter
{
	private Context mcontext;
	private int rowLayout;
	public CategoryCursorAdapter(Context context, int layout, Cursor c, String[] from,

	int[] to, int flags)
	{
		super(context, layout, c, from, to, flags);
		this.mcontext = context;
		this.rowLayout = layout;
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		Cursor c = this.getCursor();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View v = layoutInflater.inflate(rowLayout, parent, false);

		TextView tvCategoryTitle = (TextView) v.findViewById(R.id.tvCategoryTitleInCategoryRow);
		ImageView imgCategoryBackround = (ImageView) v.findViewById(R.id.imageCategoryBackroundInCategoryRow);
		// The cursor must carry the _id column; getAllCategories provides it through SELECT *.
		int categoryid = c.getInt(c.getColumnIndex(MyNotesDbHelper.COLUMN_CATEGORY_ID));
		String categoryTitle = c.getString(c.getColumnIndex(MyNotesDbHelper.COLUMN_CATEGORY_TITLE));
		int categoryBackground = c.getInt(c.getColumnIndex(MyNotesDbHelper.COLUMN_CATEGORY_BACKGROUND));

		if (imgCategoryBackround != null)
		{
			// The stored integer is used directly as a drawable resource id, so the background
			// column must hold such an id.
			imgCategoryBackround.setImageResource(categoryBackground);
			// Fixes the icon at 70 by 70 pixels, with the same value as both minimum and maximum.
			imgCategoryBackround.setMaxHeight(70);
			imgCategoryBackround.setMaxWidth(70);
			imgCategoryBackround.setMinimumHeight(70);
			imgCategoryBackround.setMinimumWidth(70);
			imgCategoryBackround.setTag(categoryBackground);
		}
		if (tvCategoryTitle != null)
		{
			tvCategoryTitle.setText(categoryTitle);
			tvCategoryTitle.setTag(categoryid);
		}

		return v;
	}
	

	/**
	 * Called for every row shown, including right after newView, so each row's content comes from
	 * the cursor position passed in here.
	 */
	public void bindView(View view, Context context, Cursor cursor)
	{
		TextView tvCategoryTitle = (TextView) view.findViewById(R.id.tvCategoryTitleInCategoryRow);
		ImageView imgCategoryBackround = (ImageView) view.findViewById(R.id.imageCategoryBackroundInCategoryRow);
		int categoryid = cursor.getInt(cursor.getColumnIndex(MyNotesDbHelper.COLUMN_CATEGORY_ID));
		String categoryTitle = cursor.getString(cursor.getColumnIndex(MyNotesDbHelper.COLUMN_CATEGORY_TITLE));
		int categoryBackground = cursor.getInt(cursor.getColumnIndex(MyNotesDbHelper.COLUMN_CATEGORY_BACKGROUND));

		if (imgCategoryBackround != null)
		{
			imgCategoryBackround.setImageResource(categoryBackground);
			imgCategoryBackround.setMaxHeight(70);
			imgCategoryBackround.setMaxWidth(70);
			imgCategoryBackround.setMinimumHeight(70);
			imgCategoryBackround.setMinimumWidth(70);
			imgCategoryBackround.setTag(categoryBackground);
		}
		if (tvCategoryTitle != null)
		{
			tvCategoryTitle.setText(categoryTitle);
			tvCategoryTitle.setTag(categoryid);
		}
	}// end of bind view
}
