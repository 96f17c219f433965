/*
 * Owns the SQLite schema of three tables, categories, notes and attachments, and every read and
 * write on them. Notes point to a category through category_num, and attachments point to a note
 * through attachment_noteid. The schema declares no foreign keys or cascades, so deleting a
 * category or note leaves its child rows until the matching deleteAll method is called. Query
 * methods return open cursors that the caller must close, and the adapters in this package read
 * those cursors through the column constants declared here.
 */
package com.alsalio.Dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyNotesDbHelper extends SQLiteOpenHelper
{
	// Categories table properties
	public static final String TABLE_CATEGORIES = "categories";
	/**
	 * Each id column is named _id because CursorAdapter, which the adapters here extend, requires
	 * a column with that name.
	 */
	public static final String COLUMN_CATEGORY_ID = "_id";
	public static final String COLUMN_CATEGORY_TITLE = "category_title";
	public static final String COLUMN_CATEGORY_BACKGROUND = "category_background";

	// Table notes properties
	public static final String TABLE_NOTES = "notes";
	public static final String COLUMN_NOTE_ID = "_id";
	/**
	 * Holds the _id of the owning category; the schema does not check that such a category exists.
	 */
	public static final String COLUMN_NOTE_CATEGORY = "category_num";
	public static final String COLUMN_NOTE_TITLE = "note_title";
	public static final String COLUMN_NOTE_CONTENT = "note_content";
	public static final String COLUMN_NOTE_BACKGROUND = "note_background";

	// Attachments table properties
	public static final String TABLE_ATTACHMENTS = "attachments";
	public static final String COLUMN_ATTACHMENT_ID = "_id";
	/**
	 * Holds the owning note's _id, or -1 for attachments saved before their note exists;
	 * updateNoteIdForNewNoteAttachments moves those -1 rows to the new note.
	 */
	public static final String COLUMN_ATTACHMENT_NOTE_ID = "attachment_noteid";
	public static final String COLUMN_ATTACHMENT_PATH = "attachment_path";
	public static final String COLUMN_ATTACHMENT_TITLE = "attachment_title";
	public static final String COLUMN_ATTACHMENT_TYPE = "attachment_type";

	// Constructor
	public MyNotesDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Runs when the database file is first created; an SQLException is logged and rethrown so
		// the failure still reaches the code opening the database.
		try
		{
			String CreateCategories = "CREATE TABLE " + TABLE_CATEGORIES + "(" + COLUMN_CATEGORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_CATEGORY_TITLE + " TEXT, " + COLUMN_CATEGORY_BACKGROUND + " INTEGER) ";
			String CreateNotes = "CREATE TABLE " + TABLE_NOTES + "(" + COLUMN_NOTE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NOTE_TITLE + " TEXT, " + COLUMN_NOTE_CONTENT + " TEXT, " + COLUMN_NOTE_BACKGROUND + " INTEGER, " + COLUMN_NOTE_CATEGORY
					+ " INTEGER)";
			String CreateAttachments = "CREATE TABLE " + TABLE_ATTACHMENTS + "(" + COLUMN_ATTACHMENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_ATTACHMENT_NOTE_ID + " INTEGER, " + COLUMN_ATTACHMENT_PATH
					+ " TEXT, " + COLUMN_ATTACHMENT_TITLE + " TEXT, " + COLUMN_ATTACHMENT_TYPE + " INTEGER)";

			db.execSQL(CreateCategories);
			db.execSQL(CreateNotes);
			db.execSQL(CreateAttachments);
		}
		catch (SQLException ex)
		{
			Log.e("MyNotesApp", "Creating a tables exeption: " + ex.getMessage());
			throw ex;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Every table is dropped and recreated empty, whatever the old and new versions are, so an
		// upgrade discards all stored data.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ATTACHMENTS);
		onCreate(db);
	}

	// Get all Categories from database.
	public Cursor getAllCategories()
	{
		// Returns an open cursor over all rows and columns; the caller closes it.
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_CATEGORIES;
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}

	// Add a new category to database if the category title doesn't exist.
	public boolean addNewCategory(Category category)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		boolean added = false;
		
		// A title that already exists makes this return false without inserting; the check and the
		// insert are separate statements.
		if (!findCategoryByTitle(category.getCategoryTitle()))
		{
			ContentValues categoryValues = new ContentValues();
			categoryValues.put(COLUMN_CATEGORY_TITLE, category.getCategoryTitle());
			categoryValues.put(COLUMN_CATEGORY_BACKGROUND, category.getCategoryBackground());

			try
			{
				// insertOrThrow throws where insert would return -1, and the catch turns that into
				// a false result.
				db.insertOrThrow(TABLE_CATEGORIES, null, categoryValues);
				added = true;
			}
			catch (SQLiteException e)
			{
				Log.e("Add category", e.getMessage());
			}
		}
		
		return added;
	}

	// Find a category by title.
	public Boolean findCategoryByTitle(String title)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_CATEGORIES + " WHERE " + COLUMN_CATEGORY_TITLE + " = ?";
		// The title is bound as a parameter, so quotes in it need no escaping; the match is exact.
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(title) });
		// moveToFirst is true when at least one row matches; the cursor is closed on both paths.
		if (c.moveToFirst())
		{
			c.close();
			return true;
		}
		c.close();
		return false;
	}

	// Edit the category title and background.
	public Boolean editCategory(Category category)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_CATEGORY_TITLE, category.getCategoryTitle());
		values.put(COLUMN_CATEGORY_BACKGROUND, category.getCategoryBackground());

		// The title check covers every category, including this one, so a call that keeps the
		// current title returns false without updating; changeCategoryBackground updates the
		// background alone.
		if (!findCategoryByTitle(category.getCategoryTitle()))
		{
			try
			{
				// Rows are matched by id; an id with no row updates nothing, and the method still
				// returns true.
				db.update(TABLE_CATEGORIES, values, COLUMN_CATEGORY_ID + "=" + category.getCategoryId(), null);
			}
			catch (Exception e)
			{
				Log.e("Edit Category", e.getMessage());
				return false;
			}
			finally
			{
				db.close();
			}
			return true;
		}
		return false;
	}
	
	//Change the background the category 
	public void changeCategoryBackground(Category category)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues newCategoryBackground = new ContentValues();
		newCategoryBackground.put(COLUMN_CATEGORY_BACKGROUND, category.getCategoryBackground());
		
		try
		{
			// Only the background column changes, with no title check.
			db.update(TABLE_CATEGORIES, newCategoryBackground, COLUMN_CATEGORY_ID + "=" + category.getCategoryId(), null);
		}
		catch (Exception ex)
		{
			Log.e("Change Category Background", ex.getMessage());
		}
	}

	// Delete the category
	public void deleteCategory(int categoryid)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			// Removes only the category row; its notes stay until deleteAllCategoryNotes is called
			// with the same id.
			String deleteQuery = "DELETE FROM " + TABLE_CATEGORIES + " WHERE " + COLUMN_CATEGORY_ID + " = " + "'" + categoryid + "'";
			db.execSQL(deleteQuery);
		}
		catch (Exception e)
		{
			Log.e("Delete Category", e.getMessage());
		}
		finally
		{
			db.close();
		}
	}

	// Get category background from database by the category id.
	public int getCategoryBackground(int categoryId)
	{
		SQLiteDatabase db = this.getReadableDatabase();

		// Expects the id to exist: with no matching row, moveToFirst returns false, the cursor has
		// no current row, and getInt throws.
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_CATEGORIES + " WHERE " + COLUMN_CATEGORY_ID + " = '" + categoryId + "'", null);
		c.moveToFirst();

		int categoryBackground = c.getInt(c.getColumnIndex(COLUMN_CATEGORY_BACKGROUND));
		c.close();

		return categoryBackground;

	}

	// Get all notes for the category
	public Cursor getAllNotesForcategory(int categoryID)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns an open cursor of every note whose category_num equals the id; the caller closes
		// it.
		String selectQuery = "SELECT * FROM " + TABLE_NOTES + " WHERE " + COLUMN_NOTE_CATEGORY + " = " + "'" + categoryID + "'";
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}
	
	//Gets all the notes from the database
	public Cursor getAllNotes()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_NOTES;
		Cursor c = db.rawQuery(selectQuery, null);
		
		return c;
	}

	// Delete all the notes for the category
	public void deleteAllCategoryNotes(int catgNum)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			// Deletes only the notes; their attachments stay in the attachments table until
			// deleteAllAttachmentsForNote is called for each note.
			String deleteQuery = "DELETE FROM " + TABLE_NOTES + " WHERE " + COLUMN_NOTE_CATEGORY + " = " + catgNum;
			db.execSQL(deleteQuery);
		}
		catch (SQLException e)
		{
			Log.e("DeleteAllCategoryNotes", e.getMessage());
		}
		finally
		{
			db.close();
		}
	}

	// Delete a note.
	public void deleteNote(int noteid)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			// The note's attachments are not removed here; deleteAllAttachmentsForNote does that.
			String deleteQuery = "DELETE FROM " + TABLE_NOTES + " WHERE " + COLUMN_NOTE_ID + " = " + noteid;
			db.execSQL(deleteQuery);
		}
		catch (Exception e)
		{
			Log.e("Delete note", e.getMessage());
		}
		finally
		{
			db.close();
		}
	}

	// Get note details from database by note id.
	public Cursor getNoteDetails(int noteId)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// The cursor holds at most one row because _id is the primary key; the caller moves to it
		// and closes it.
		String selectQuery = "SELECT * FROM " + TABLE_NOTES + " WHERE " + COLUMN_NOTE_ID + " = " + noteId;
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}

	// Add a new note into the category
	public void addNote(Note note)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues noteValues = new ContentValues();
		noteValues.put(COLUMN_NOTE_TITLE, note.getNoteTitle());
		noteValues.put(COLUMN_NOTE_CONTENT, note.getNoteContent());
		noteValues.put(COLUMN_NOTE_BACKGROUND, note.getNoteBackground());
		// The background is stored per note, and updateAllCategoryNotesBackground can later
		// overwrite it for a whole category.
		noteValues.put(COLUMN_NOTE_CATEGORY, note.getCategoryId());

		try
		{
			// Failures are only logged; the caller gets no result saying whether the row was
			// inserted.
			db.insertOrThrow(TABLE_NOTES, null, noteValues);
		}
		catch (SQLiteException e)
		{
			Log.e("Add note", e.getMessage());
		}
	}

	// Edit the note content.
	public void editNote(Note note)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_NOTE_TITLE, note.getNoteTitle());
		values.put(COLUMN_NOTE_CONTENT, note.getNoteContent());
		values.put(COLUMN_NOTE_BACKGROUND, note.getNoteBackground());
		values.put(COLUMN_NOTE_CATEGORY, note.getCategoryId());
		
		try
		{
			// The row is matched by the note's id; an id with no row updates nothing and logs
			// nothing.
			db.update(TABLE_NOTES, values, COLUMN_NOTE_ID + "=" + note.getNoteId(), null);
		}
		catch (SQLiteException e)
		{
			Log.e("Update note", e.getMessage());
		}
	}
	
	// Update the category background of all the notes for a specific category
		public void updateAllCategoryNotesBackground(int categoryId, int newBackground)
		{
			SQLiteDatabase db = this.getWritableDatabase();
			try
			{
				// Gives every note of the category the same background, replacing any background
				// set on a single note.
				String updateQuery = "UPDATE " + TABLE_NOTES + " SET " + COLUMN_NOTE_BACKGROUND + " = " + newBackground + " WHERE " + COLUMN_NOTE_CATEGORY +" = " + categoryId;
				db.execSQL(updateQuery);
			}
			catch (Exception ex)
			{
				Log.e("Update notes background", ex.getMessage());
			}
			finally
			{
				db.close();
			}
		}

	// Get all Attachments of a note
	public Cursor getAllAttachmentsForNote(int noteID)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Returns an open cursor of the note's attachments, in the columns
		// AttachmentsCursorAdapter reads; the caller closes it.
		String selectQuery = "SELECT * FROM " + TABLE_ATTACHMENTS + " WHERE " + COLUMN_ATTACHMENT_NOTE_ID + " = " + "'" + noteID + "'";
		Cursor c = db.rawQuery(selectQuery, null);
		return c;
	}

	// Add the attachment to the note by the note id
	public void addAttachment(Attachment attachment)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues attachmentValues = new ContentValues();
		attachmentValues.put(COLUMN_ATTACHMENT_NOTE_ID, attachment.getAttachmentNoteId());
		attachmentValues.put(COLUMN_ATTACHMENT_PATH, attachment.getAttachmentPath());
		attachmentValues.put(COLUMN_ATTACHMENT_TITLE, attachment.getAttachmentTitle());
		attachmentValues.put(COLUMN_ATTACHMENT_TYPE, attachment.getAttachmentType());

		try
		{
			// The attachment's own id is not stored; AUTOINCREMENT assigns it.
			db.insertOrThrow(TABLE_ATTACHMENTS, null, attachmentValues);
		}
		catch (SQLiteException e)
		{
			Log.e("Add attachment", e.getMessage());
		}

	}

	// Delete the attachment.
	public void deleteAttachment(int attachmentId)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			// Removes only the database row; the file at the stored path is not touched here.
			String deleteQuery = "DELETE FROM " + TABLE_ATTACHMENTS + " WHERE " + COLUMN_ATTACHMENT_ID + " = " + attachmentId;
			db.execSQL(deleteQuery);
		}
		catch (Exception e)
		{
			Log.e("Delete attachment", e.getMessage());
		}
		finally
		{
			db.close();
		}
	}

	// Delete all the attachments of a note
	public void deleteAllAttachmentsForNote(int noteId)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			String deleteQuery = "DELETE FROM " + TABLE_ATTACHMENTS + " WHERE " + COLUMN_ATTACHMENT_NOTE_ID + " = " + noteId;
			db.execSQL(deleteQuery);
		}
		catch (SQLException e)
		{
			Log.e("DeleteAllCategoryNotes", e.getMessage());
		}
		finally
		{
			db.close();
		}
	}

	// Update the attachments note id when a user create a new note.
	public void updateNoteIdForNewNoteAttachments(int newNoteNum)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			// Every attachment still carrying note id -1 moves to newNoteNum; e.g. two attachments
			// added while a note was being written both become attachments of note 12 once that
			// note is saved as 12.
			String updateQuery = "UPDATE " + TABLE_ATTACHMENTS + " SET " + COLUMN_ATTACHMENT_NOTE_ID + " = " + newNoteNum + " WHERE " + COLUMN_ATTACHMENT_NOTE_ID + " = -1";
			db.execSQL(updateQuery);
		}
		catch (Exception e)
		{
			Log.e("Update attachments", e.getMessage());
		}
		finally
		{
			db.close();
		}
	}
}
