/*
 * Turns rows of the attachments table into list rows. Each row shows an icon, the file name taken
 * from the title column, and the numeric type. The icon is a sound icon for audio and a
 * downsampled thumbnail for images. newView inflates the row layout and fills it from the
 * adapter's cursor, and bindView repeats the same filling for every row shown, so changes to one
 * must be mirrored in the other. The attachment id is kept as the icon's tag and the path as the
 * title's tag, so a click handler can read them back from the views.
 */
package com.alsalio.Dal;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.mynotesapp.R;

import java.io.File;

public class AttachmentsCursorAdapter extends SimpleCursorAdapter
{
	private Context mContext;
	private int rowLayout;
	int bkgrndColor;

	public AttachmentsCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags)
	{
		super(context, layout, c, from, to, flags);
		this.mContext = context;
		this.rowLayout = layout;
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		// The framework passes this same cursor as the argument, already moved to the row being
		// created, so reading from getCursor() gives that row.
		Cursor c = this.getCursor();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View v = layoutInflater.inflate(rowLayout, parent, false);
		int attId = c.getInt(c.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_ID));

		LinearLayout llAttachmentRow = (LinearLayout) v.findViewById(R.id.linearLayoutRow);
		TextView tvAttachTitle = (TextView) v.findViewById(R.id.tvAttachmentTitleInRow);
		ImageView ivAttachImg = (ImageView) v.findViewById(R.id.imgviewAttachmentIconInRow);
		TextView tvAttchType = (TextView) v.findViewById(R.id.tvAttachmentTypeInRow);

		String pathStr = c.getString(c.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_PATH));
		String titleStr = c.getString(c.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_TITLE));
		int type = c.getInt(c.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_TYPE));

		// Used only to take the last path segment of the title as the shown name, e.g.
		// "a/b/pic.jpg" is shown as "pic.jpg".
		File imgFile = new File(titleStr);

		if (type == Attachment.attachmentTypeAudio)
		{
			if (ivAttachImg != null)
			{
				ivAttachImg.setImageResource(R.drawable.sound_icon);
				ivAttachImg.setTag(attId);
			}
		}
		else if (type == Attachment.attachmentTypeImage)
		{
			if (ivAttachImg != null)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// With inJustDecodeBounds the first decode allocates no pixels and only fills
				// outWidth and outHeight, so the sample size can be chosen before the real decode.
				options.inJustDecodeBounds = true;
				// Only reads the image size into options
				BitmapFactory.decodeFile(titleStr, options);

				final int HEIGHT = 60;
				final int WIDTH = 60;

				final int imageHeight = options.outHeight;
				final int imageWidth = options.outWidth;
				int inSampleSize = 1;

				// Example: a 600x300 image gives heightRatio round(300/60)=5 and widthRatio
				// round(600/60)=10; the smaller, 5, is used, so the bitmap decodes at 120x60. An
				// image within 60x60 keeps a sample size of 1.
				if (imageHeight > HEIGHT || imageWidth > WIDTH)
				{
					final int heightRatio = Math.round((float) imageHeight / HEIGHT);
					final int widthRatio = Math.round((float) imageWidth / WIDTH);

					inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
				}

				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false;

				// This second pass loads pixels at 1/inSampleSize of each side; decodeFile returns
				// null when the file can't be decoded, and setImageBitmap(null) then leaves the
				// icon empty.
				Bitmap bitmap = BitmapFactory.decodeFile(titleStr, options);

				ivAttachImg.setImageBitmap(bitmap);
				ivAttachImg.setTag(attId);
			}
		}

		// in some cases it will prevent unwanted situations
		if (tvAttachTitle != null)
		{
			tvAttachTitle.setText(imgFile.getName());
			tvAttachTitle.setTag(pathStr);
		}

		// Shows the raw type code, 1 or 2, not a label.
		if (tvAttchType != null)
			tvAttchType.setText(String.valueOf(type));

		// Only a row whose id is -2 gets this fixed background color.
		if (attId == -2)
			llAttachmentRow.setBackgroundColor(Color.parseColor("#43708f"));

		return v;
	}

	/**
	 * CursorAdapter calls this for every row it shows, including right after newView, with the
	 * cursor moved to that row; the steps match newView step for step.
	 */
	public void bindView(View view, Context context, Cursor cursor)
	{
		int itemID = cursor.getInt(cursor.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_ID));

		LinearLayout llAttachmentRow = (LinearLayout) view.findViewById(R.id.linearLayoutRow);
		TextView tvAttachTitle = (TextView) view.findViewById(R.id.tvAttachmentTitleInRow);
		ImageView ivAttachImg = (ImageView) view.findViewById(R.id.imgviewAttachmentIconInRow);
		TextView tvAttchType = (TextView) view.findViewById(R.id.tvAttachmentTypeInRow);

		String pathStr = cursor.getString(cursor.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_PATH));
		String titleStr = cursor.getString(cursor.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_TITLE));
		int type = cursor.getInt(cursor.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_TYPE));

		File imgFile = new File(titleStr);

		if (type == Attachment.attachmentTypeAudio)
		{
			if (ivAttachImg != null)
			{
				ivAttachImg.setImageResource(R.drawable.sound_icon);
				ivAttachImg.setTag(itemID);
			}
		}
		else if (type == Attachment.attachmentTypeImage)
		{
			if (ivAttachImg != null)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// Only reads the image size into options
				BitmapFactory.decodeFile(titleStr, options);

				final int HEIGHT = 60;
				final int WIDTH = 60;

				final int imageHeight = options.outHeight;
				final int imageWidth = options.outWidth;
				int inSampleSize = 1;

				if (imageHeight > HEIGHT || imageWidth > WIDTH)
				{
					final int heightRatio = Math.round((float) imageHeight / HEIGHT);
					final int widthRatio = Math.round((float) imageWidth / WIDTH);

					// Same rule as in newView: the smaller ratio is taken so the image is shrunk
					// no further than the less-reduced side needs.
					inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
				}

				options.inSampleSize = inSampleSize;
				options.inJustDecodeBounds = false;

				Bitmap bitmap = BitmapFactory.decodeFile(titleStr, options);

				ivAttachImg.setImageBitmap(bitmap);
				ivAttachImg.setTag(itemID);
			}
		}

		// in some cases it will prevent unwanted situations
		if (tvAttachTitle != null)
		{
			tvAttachTitle.setText(imgFile.getName());
			tvAttachTitle.setTag(pathStr);
		}

		if (tvAttchType != null)
			tvAttchType.setText(String.valueOf(type));

		// Same -2 check as in newView, applied to recycled rows.
		if (itemID == -2)
			llAttachmentRow.setBackgroundColor(Color.parseColor("#43708f"));
	}
}
