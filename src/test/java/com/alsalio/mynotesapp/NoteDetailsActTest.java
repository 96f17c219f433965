package com.alsalio.mynotesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Spinner;

import com.alsalio.Dal.Attachment;
import com.alsalio.Dal.Category;
import com.alsalio.Dal.MyNotesDbHelper;
import com.alsalio.Dal.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Note and attachment jobs, run on the note screen as the notes screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailsActTest
{
	MyNotesDbHelper db;
	/**
	 * open sets this on each call, so it always points at the most recently started note screen.
	 */
	NoteDetailsAct details;

	@Before
	public void setUp()
	{
		db = Ui.db();
		db.addNewCategory(new Category("Work", R.drawable.blue));
		db.addNewCategory(new Category("Home", R.drawable.green));
	}

	/** Opens the first category's notes, then the new-note button or the note at the given row. */
	ActivityController<NotesAct> open(int noteRow)
	{
		// A negative noteRow presses the new-note button instead of tapping a row.
		return open(0, noteRow);
	}

	ActivityController<NotesAct> open(int categoryRow, int noteRow)
	{
		ActivityController<NotesAct> notes = Ui.openCategory(categoryRow);
		if (noteRow < 0)
			notes.get().findViewById(R.id.btnNew).performClick();
		else
			Ui.tap((ListView) notes.get().findViewById(R.id.lvNotesList), noteRow);
		// Pausing and stopping the notes screen mirrors it going into the background, so a later
		// restart and resume can show it refreshing its list.
		notes.pause().stop();
		details = Ui.follow(notes.get(), NoteDetailsAct.class);
		return notes;
	}

	void type(int field, String text)
	{
		((EditText) details.findViewById(field)).setText(text);
	}

	String field(int id)
	{
		return ((EditText) details.findViewById(id)).getText().toString();
	}

	int background()
	{
		return shadowOf(details.findViewById(R.id.layoutNoteBackground).getBackground()).getCreatedFromResId();
	}

	Spinner attachments()
	{
		return (Spinner) details.findViewById(R.id.spnNoteAttachments);
	}

	/** Picks a row of a spinner and answers the dialog that a picked attachment opens. */
	AlertDialog select(Spinner spinner, int position)
	{
		// The selection listener runs only once the main looper is idled, so the dialog it opens
		// is fetched after that.
		spinner.setSelection(position);
		Ui.idle();
		return Ui.alert();
	}

	void attach(int button, Uri picked)
	{
		// The button starts an activity for a result, and the test answers that same request with
		// RESULT_OK and the picked URI as data, as a picker would.
		details.findViewById(button).performClick();
		ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
		shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
	}

	/**
	 * Creates note 1 in Work with one attachment per path, whose URIs end 0, 1 and so on and whose
	 * types are 1, 2 and so on; the viewing test expects type 1 to open as an image and type 2 as
	 * audio. It returns 1, the id the note gets.
	 */
	int addNoteWithAttachments(String... files)
	{
		db.addNote(new Note(0, "Trip", "", R.drawable.blue, 1));
		for (int i = 0; i < files.length; i++)
			db.addAttachment(new Attachment(1, "content://media/external/" + i, files[i], i + 1));
		return 1;
	}

	/**
	 * Creates an empty file where DeviceParts.fileOf points for that name, so the note screen
	 * finds the file present.
	 */
	static String existingFile(String name) throws Exception
	{
		File file = DeviceParts.fileOf(Uri.parse("content://media/" + name));
		file.createNewFile();
		return file.getPath();
	}

	/**
	 * Reads only the first row.
	 */
	static String string(Cursor cursor, String column)
	{
		cursor.moveToFirst();
		return cursor.getString(cursor.getColumnIndex(column));
	}

	@Test
	public void newNoteIsSavedInTheCategoryAndListedOnReturn()
	{
		ActivityController<NotesAct> notes = open(-1);
		// Saving with no title shows a toast and keeps the screen open.
		details.findViewById(R.id.btnSaveNote).performClick();
		assertEquals("Please enter a title for the note ", ShadowToast.getTextOfLatestToast());
		assertFalse(details.isFinishing());

		type(R.id.etNoteTitle, "Groceries");
		type(R.id.etNoteContent, "milk, bread");
		// Gallery position 8 is expected to be green, and the layout background shows it at once.
		Ui.pick((Gallery) details.findViewById(R.id.galleryNotesBackgroundImages), 8);
		assertEquals(R.drawable.green, background());
		details.findViewById(R.id.btnSaveNote).performClick();
		assertTrue(details.isFinishing());

		// Restarting and resuming the notes screen brings the user back to it, and it must now
		// list the new note.
		notes.restart().resume();
		ListView list = (ListView) notes.get().findViewById(R.id.lvNotesList);
		assertEquals(1, Ui.rows(list));
		assertEquals("Groceries", Ui.text(Ui.row(list, 0), R.id.noteTitle));
		Cursor saved = db.getAllNotesForcategory(1);
		assertEquals("milk, bread", string(saved, MyNotesDbHelper.COLUMN_NOTE_CONTENT));
		assertEquals(R.drawable.green, saved.getInt(saved.getColumnIndex(MyNotesDbHelper.COLUMN_NOTE_BACKGROUND)));
	}

	@Test
	public void openedNoteLoadsSavesEditsAndMovesCategoryButCancelKeepsIt()
	{
		db.addNote(new Note(0, "Plan", "call Bob", R.drawable.pin, 1));
		open(0);
		assertEquals("Plan", field(R.id.etNoteTitle));
		assertEquals("call Bob", field(R.id.etNoteContent));
		Spinner category = (Spinner) details.findViewById(R.id.spnNoteCategory);
		// The category spinner's item id is the category id, so 1 means Work.
		assertEquals(1, category.getSelectedItemId());
		assertEquals(R.drawable.pin, background());

		type(R.id.etNoteTitle, "Dropped");
		// Cancel finishes the screen without saving, so the stored title stays Plan.
		details.findViewById(R.id.btnCancelNote).performClick();
		assertTrue(details.isFinishing());
		assertEquals("Plan", string(db.getNoteDetails(1), MyNotesDbHelper.COLUMN_NOTE_TITLE));

		open(0);
		category = (Spinner) details.findViewById(R.id.spnNoteCategory);
		// Selecting Home (id 2) switches the shown background to Home's green, and saving then
		// moves the note out of Work.
		category.setSelection(1);
		Ui.idle();
		assertEquals(R.drawable.green, background());
		type(R.id.etNoteTitle, "Plan B");
		details.findViewById(R.id.btnSaveNote).performClick();
		assertEquals(0, db.getAllNotesForcategory(1).getCount());
		assertEquals("Plan B", string(db.getAllNotesForcategory(2), MyNotesDbHelper.COLUMN_NOTE_TITLE));
	}

	@Test
	public void noteOfALaterCategoryOpensWithThatCategorySelectedAndStaysThere()
	{
		db.addNote(new Note(0, "Shop", "", R.drawable.pin, 2));
		// Category row 1 is Home, and its note opens with Home selected; saving with no changes
		// keeps it in category 2 with its own pin background.
		open(1, 0);
		assertEquals(2, ((Spinner) details.findViewById(R.id.spnNoteCategory)).getSelectedItemId());
		assertEquals(R.drawable.pin, background());

		details.findViewById(R.id.btnSaveNote).performClick();
		Cursor saved = db.getAllNotesForcategory(2);
		assertEquals(1, saved.getCount());
		saved.moveToFirst();
		assertEquals(R.drawable.pin, saved.getInt(saved.getColumnIndex(MyNotesDbHelper.COLUMN_NOTE_BACKGROUND)));
	}

	@Test
	public void pickedImageAndSoundAreStoredAndFollowTheNewNote() throws Exception
	{
		DeviceParts.installPicker();
		DeviceParts.installMediaStore();
		open(-1);
		// A new note starts with the attachment spinner hidden.
		assertEquals(View.GONE, attachments().getVisibility());

		attach(R.id.btnAttachImageToNote, Uri.parse("content://media/external/images/media/7"));
		attach(R.id.btnAttachSoundToNote, Uri.parse("content://media/external/audio/media/8"));
		assertEquals(View.VISIBLE, attachments().getVisibility());
		// The adapter holds one more row than there are attachments, and the attachments start at
		// row 1.
		assertEquals(3, attachments().getAdapter().getCount());
		// Before the note is saved, its attachments are stored under note id -1; saving moves both
		// to the new note, id 1.
		Cursor stored = db.getAllAttachmentsForNote(-1);
		assertEquals(2, stored.getCount());
		assertEquals("content://media/external/images/media/7", string(stored, MyNotesDbHelper.COLUMN_ATTACHMENT_PATH));
		assertEquals(DeviceParts.fileOf(Uri.parse("content://media/7")).getPath(), string(stored, MyNotesDbHelper.COLUMN_ATTACHMENT_TITLE));
		assertEquals(Attachment.attachmentTypeImage, stored.getInt(stored.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_TYPE)));
		stored.moveToNext();
		assertEquals(Attachment.attachmentTypeAudio, stored.getInt(stored.getColumnIndex(MyNotesDbHelper.COLUMN_ATTACHMENT_TYPE)));

		type(R.id.etNoteTitle, "Holiday");
		details.findViewById(R.id.btnSaveNote).performClick();
		assertEquals(0, db.getAllAttachmentsForNote(-1).getCount());
		assertEquals(2, db.getAllAttachmentsForNote(1).getCount());
	}

	@Test
	public void fileFromAProviderWithNoPathColumnIsStillAttached() throws Exception
	{
		DeviceParts.installPicker();
		// This provider gives only a display name and no _data column, so the stored title becomes
		// the URI's path, /document/song.mp3.
		Robolectric.setupContentProvider(DeviceParts.DocumentsStandIn.class, "documents");
		open(-1);
		attach(R.id.btnAttachSoundToNote, Uri.parse("content://documents/document/song.mp3"));

		assertEquals(View.VISIBLE, attachments().getVisibility());
		assertEquals("/document/song.mp3", string(db.getAllAttachmentsForNote(-1), MyNotesDbHelper.COLUMN_ATTACHMENT_TITLE));
	}

	@Test
	public void attachmentsOfAnAbandonedNewNoteDoNotFollowTheNextOne() throws Exception
	{
		DeviceParts.installPicker();
		DeviceParts.installMediaStore();
		open(-1);
		attach(R.id.btnAttachImageToNote, Uri.parse("content://media/external/images/media/7"));
		// Cancelling must throw away the pending attachment stored under -1, so the next new note
		// starts with none and saves with none.
		details.findViewById(R.id.btnCancelNote).performClick();

		open(-1);
		assertEquals(View.GONE, attachments().getVisibility());
		type(R.id.etNoteTitle, "Fresh");
		details.findViewById(R.id.btnSaveNote).performClick();
		assertEquals(0, db.getAllAttachmentsForNote(1).getCount());
	}

	@Test
	public void attachingWithNoPickerOnlyTellsSo()
	{
		// No picker is installed in this test, so each button only shows a toast and starts
		// nothing.
		open(-1);
		details.findViewById(R.id.btnAttachImageToNote).performClick();
		assertEquals("There is no application suppurting 'Image' files  available on this device!", ShadowToast.getTextOfLatestToast());
		details.findViewById(R.id.btnAttachSoundToNote).performClick();
		assertEquals("There is no application suppurting 'Audio' files  available on this device!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(details).getNextStartedActivity());
	}

	@Test
	public void selectedAttachmentIsViewedOrPlayedByItsType() throws Exception
	{
		addNoteWithAttachments(existingFile("photo.png"), existingFile("song.mp3"));
		open(0);

		Ui.press(select(attachments(), 1), AlertDialog.BUTTON_POSITIVE);
		Intent view = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("content://media/external/0"), view.getData());
		assertEquals("image/*", view.getType());

		AlertDialog play = select(attachments(), 2);
		// The dialog's title is the file name, song.mp3, taken from the stored path.
		assertEquals("song.mp3", shadowOf(play).getTitle().toString());
		Ui.press(play, AlertDialog.BUTTON_POSITIVE);
		Intent listen = shadowOf(details).getNextStartedActivity();
		assertEquals(Uri.parse("content://media/external/1"), listen.getData());
		assertEquals("audio/*", listen.getType());
	}

	@Test
	public void removeDeletesTheAttachmentOnYesOnly() throws Exception
	{
		addNoteWithAttachments(existingFile("photo.png"), existingFile("song.mp3"));
		open(0);

		// Neutral asks to remove and negative declines, so both rows stay and the spinner goes
		// back to row 0.
		Ui.press(select(attachments(), 1), AlertDialog.BUTTON_NEUTRAL);
		Ui.press(Ui.alert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, db.getAllAttachmentsForNote(1).getCount());
		assertEquals(0, attachments().getSelectedItemPosition());

		Ui.press(select(attachments(), 1), AlertDialog.BUTTON_NEUTRAL);
		// Confirming removes photo.png, which leaves song.mp3 and two spinner rows.
		Ui.press(Ui.alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, db.getAllAttachmentsForNote(1).getCount());
		assertEquals(2, attachments().getAdapter().getCount());
		assertEquals("song.mp3", new File(string(db.getAllAttachmentsForNote(1), MyNotesDbHelper.COLUMN_ATTACHMENT_TITLE)).getName());
	}

	@Test
	public void openingANoteDropsAttachmentsWhoseFileIsGone() throws Exception
	{
		addNoteWithAttachments(existingFile("photo.png"), "/sdcard/gone/song.mp3");
		open(0);

		// Opening the note shows an alert naming the missing file followed by a newline, and that
		// attachment is removed from both the store and the spinner.
		AlertDialog missing = Ui.alert();
		assertTrue(missing.isShowing());
		assertEquals("song.mp3\n", shadowOf(missing).getMessage().toString());
		assertEquals(1, db.getAllAttachmentsForNote(1).getCount());
		assertEquals(2, attachments().getAdapter().getCount());
	}
}
