package com.alsalio.mynotesapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Stands in for the device's parts that NoteDetailsAct calls, which belong to the host, not the
 * app: a picker app for ACTION_GET_CONTENT of images and sounds, and the media store that answers
 * the _data column of a picked URI.
 */
final class DeviceParts
{
	static final String MEDIA = "media";

	/** Registers a picker app with the package manager for image/* and audio/* content. */
	static void installPicker() throws IntentFilter.MalformedMimeTypeException
	{
		ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.PickActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addCategory(Intent.CATEGORY_OPENABLE);
		filter.addDataType("image/*");
		filter.addDataType("audio/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
	}

	static void installMediaStore()
	{
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MEDIA);
	}

	/** The file a media store URI stands for: its last segment in the app's files folder. */
	static File fileOf(Uri uri)
	{
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), uri.getLastPathSegment());
	}

	/** Stands in for a document picker's provider, which names a picked file but has no _data column. */
	public static class DocumentsStandIn extends MediaStoreStandIn
	{
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { uri.getLastPathSegment() });
			return cursor;
		}
	}

	/** Stands in for the device's media store: the _data column holds a path made from the URI. */
	public static class MediaStoreStandIn extends ContentProvider
	{
		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { fileOf(uri).getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri)
		{
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs)
		{
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
		{
			return 0;
		}
	}
}
