/*
 * Drives the categories screen as a user would, through Ui's taps, long presses and dialog
 * buttons, then checks both the rows the list shows and what the database helper holds. Each test
 * seeds rows straight through db and only then calls start, so the screen loads them. openAdd and
 * openEdit hand back the dialog the framework showed last, and save and pick fill it in and submit
 * it. Category ids follow insertion order, so wherever workAndHome ran, Work is 1 and Home is 2.
 */
package com.alsalio.mynotesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.alsalio.Dal.Attachment;
import com.alsalio.Dal.Category;
import com.alsalio.Dal.MyNotesDbHelper;
import com.alsalio.Dal.Note;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Category jobs, run from the categories screen. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesActTest
{
	/**
	 * Opened in setUp before any screen starts, so rows seeded through it are in place when start
	 * builds the activity.
	 */
	MyNotesDbHelper db;
	CategoriesAct act;
	ListView list;

	@Before
	public void setUp()
	{
		db = Ui.db();
	}

	/**
	 * Call this only after seeding: the list is read when the screen is built, and a second call
	 * re-fetches list for the new activity.
	 */
	void start()
	{
		act = Ui.start(CategoriesAct.class, null);
		list = (ListView) act.findViewById(R.id.lvCategoryList);
	}

	/**
	 * Clicking the add button opens the category dialog, and ShadowDialog.getLatestDialog returns
	 * it because it was the last dialog shown.
	 */
	Dialog openAdd()
	{
		act.findViewById(R.id.btnAddcategory).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * A long press opens a menu alert whose positive button leads to editing, so the edit dialog
	 * then becomes the latest dialog.
	 */
	Dialog openEdit(int position)
	{
		Ui.longPress(list, position);
		Ui.press(Ui.alert(), AlertDialog.BUTTON_POSITIVE);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Serves both the add and the edit dialog, which share the name field and save button ids.
	 */
	static void save(Dialog dialog, String name)
	{
		((EditText) dialog.findViewById(R.id.etCategoryName)).setText(name);
		dialog.findViewById(R.id.btnCategorySave).performClick();
	}

	/**
	 * Clicks a gallery item the way the framework does, which sets the background that the dialog
	 * will save.
	 */
	static void pick(Dialog dialog, int position)
	{
		Ui.pick((Gallery) dialog.findViewById(R.id.galleryViewInCategoryDialog), position);
	}

	/** Work (blue) holds the note Plan, with a background of its own (pin), Home (green) the note Shop. */
	void workAndHome()
	{
		db.addNewCategory(new Category("Work", R.drawable.blue));
		db.addNewCategory(new Category("Home", R.drawable.green));
		db.addNote(new Note(0, "Plan", "", R.drawable.pin, 1));
		db.addNote(new Note(0, "Shop", "milk", R.drawable.green, 2));
	}

	/**
	 * Reads only the first row, which is enough because each category here holds a single note.
	 */
	static int noteBackground(Cursor notes)
	{
		notes.moveToFirst();
		return notes.getInt(notes.getColumnIndex(MyNotesDbHelper.COLUMN_NOTE_BACKGROUND));
	}

	@Test
	public void addSavesNameAndPickedBackground()
	{
		start();
		Dialog add = openAdd();
		// Gallery position 17 is expected to come back as the sealife drawable on the new first
		// row.
		pick(add, 17);
		save(add, "Travel");

		assertFalse(add.isShowing());
		View row = Ui.row(list, 0);
		assertEquals("Travel", Ui.text(row, R.id.tvCategoryTitleInCategoryRow));
		ImageView picture = (ImageView) row.findViewById(R.id.imageCategoryBackroundInCategoryRow);
		assertEquals(R.drawable.sealife, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void addWithoutAPickTakesTheImageTheGalleryShowsSelected()
	{
		db.addNewCategory(new Category("Work", R.drawable.green));
		start();
		// Opening and then cancelling an edit of the green Work category first means the add
		// dialog that follows must not carry that green over; the new category, id 2, expects
		// billfranklin instead.
		Dialog edit = openEdit(0);
		edit.findViewById(R.id.btnCategoryCancel).performClick();

		save(openAdd(), "Travel");
		// The dialog's gallery opens on its third image.
		assertEquals(R.drawable.billfranklin, db.getCategoryBackground(2));
	}

	@Test
	public void addRefusesEmptyAndExistingNames()
	{
		db.addNewCategory(new Category("Work", R.drawable.blue));
		start();
		Dialog add = openAdd();

		// Both the empty name and the duplicate are refused with a toast while the dialog stays
		// open, so only the seeded row remains.
		save(add, "");
		assertEquals("Category name cannot be empty", ShadowToast.getTextOfLatestToast());
		save(add, "Work");
		assertEquals("Category already exist", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isShowing());
		assertEquals(1, db.getAllCategories().getCount());
	}

	@Test
	public void editRenamesUnlessTheNameIsTaken()
	{
		workAndHome();
		start();
		Dialog edit = openEdit(0);
		assertEquals("Work", ((EditText) edit.findViewById(R.id.etCategoryName)).getText().toString());

		// Renaming Work to Home collides with the other category, so the save is refused and the
		// dialog stays open for another try.
		save(edit, "Home");
		assertEquals("Category already exist", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isShowing());

		// Position 13 is expected to give orangefruit, which is applied to category 1 and to its
		// note Plan.
		pick(edit, 13);
		save(edit, "Office");
		assertFalse(edit.isShowing());
		assertEquals("Office", Ui.text(Ui.row(list, 0), R.id.tvCategoryTitleInCategoryRow));
		assertEquals(R.drawable.orangefruit, db.getCategoryBackground(1));
		assertEquals(R.drawable.orangefruit, noteBackground(db.getAllNotesForcategory(1)));
	}

	@Test
	public void editedBackgroundReachesCategoryAndAllItsNotes()
	{
		workAndHome();
		start();
		// Saving with no pick leaves Plan's own pin background alone; only a picked image
		// overwrites the backgrounds of the category's notes.
		save(openEdit(0), "Work");
		assertEquals(R.drawable.pin, noteBackground(db.getAllNotesForcategory(1)));

		Dialog edit = openEdit(0);
		pick(edit, 1);
		save(edit, "Work");

		assertFalse(edit.isShowing());
		assertEquals(R.drawable.autumn, db.getCategoryBackground(1));
		// The row's image view carries the drawable id as its tag, so the redrawn list can be
		// checked without reading the image itself.
		assertEquals(R.drawable.autumn, Ui.row(list, 0).findViewById(R.id.imageCategoryBackroundInCategoryRow).getTag());
		assertEquals(R.drawable.autumn, noteBackground(db.getAllNotesForcategory(1)));
		// Home's note keeps its green, which shows the update reaches only category 1's notes.
		assertEquals(R.drawable.green, noteBackground(db.getAllNotesForcategory(2)));
	}

	@Test
	public void deleteRemovesCategoryNotesAndAttachmentsOnYesOnly()
	{
		workAndHome();
		// One attachment each for note 1 (Plan in Work) and note 2 (Shop in Home).
		db.addAttachment(new Attachment(1, "content://media/1", "/sdcard/plan.png", Attachment.attachmentTypeImage));
		db.addAttachment(new Attachment(2, "content://media/2", "/sdcard/shop.png", Attachment.attachmentTypeImage));
		start();

		Ui.longPress(list, 0);
		// A long press alone starts no activity; it only opens the menu alert.
		assertNull(shadowOf(act).getNextStartedActivity());
		// Neutral opens the delete confirmation, and negative there declines, so both rows and
		// Plan stay.
		Ui.press(Ui.alert(), AlertDialog.BUTTON_NEUTRAL);
		Ui.press(Ui.alert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, Ui.rows(list));
		assertEquals(1, db.getAllNotesForcategory(1).getCount());

		Ui.longPress(list, 0);
		Ui.press(Ui.alert(), AlertDialog.BUTTON_NEUTRAL);
		// Positive confirms the delete, which removes Work, its note Plan and that note's
		// attachment, while Home's note and attachment stay.
		Ui.press(Ui.alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, Ui.rows(list));
		assertEquals("Home", Ui.text(Ui.row(list, 0), R.id.tvCategoryTitleInCategoryRow));
		assertEquals(0, db.getAllNotesForcategory(1).getCount());
		assertEquals(0, db.getAllAttachmentsForNote(1).getCount());
		assertEquals(1, db.getAllNotesForcategory(2).getCount());
		assertEquals(1, db.getAllAttachmentsForNote(2).getCount());
	}

	@Test
	public void tapOpensTheCategorysNotesWithTitleBackgroundAndCount()
	{
		workAndHome();
		db.addNote(new Note(0, "Cook", "", R.drawable.green, 2));
		start();

		// Row 1 is Home, id 2, which holds Shop and Cook, so the notes screen shows a count of 2
		// and Home's green background.
		Ui.tap(list, 1);
		NotesAct notes = Ui.follow(act, NotesAct.class);
		assertEquals("Home", Ui.text(notes.getWindow().getDecorView(), R.id.tvCatgTitleNoteAct));
		assertEquals("2", Ui.text(notes.getWindow().getDecorView(), R.id.tvNoteCounter));
		ListView notesList = (ListView) notes.findViewById(R.id.lvNotesList);
		assertEquals(2, Ui.rows(notesList));
		assertEquals("Shop", Ui.text(Ui.row(notesList, 0), R.id.noteTitle));
		assertEquals("Cook", Ui.text(Ui.row(notesList, 1), R.id.noteTitle));
		assertEquals(R.drawable.green, shadowOf(notes.findViewById(R.id.layoutActivityNotes).getBackground()).getCreatedFromResId());
	}

	@Test
	public void addNoteNeedsACategoryThenOpensNewNoteInTheFirst()
	{
		start();
		// With no categories, the add-note button only shows a toast and starts nothing.
		act.findViewById(R.id.btnAddnoteCatAct).performClick();
		assertEquals("You must create at least one category first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());

		db.addNewCategory(new Category("Work", R.drawable.pin));
		db.addNewCategory(new Category("Home", R.drawable.green));
		// start runs again after seeding because the categories are read when the screen is built.
		start();
		act.findViewById(R.id.btnAddnoteCatAct).performClick();
		NoteDetailsAct details = Ui.follow(act, NoteDetailsAct.class);
		// The new note takes the first category's pin background, and saving it stores it in
		// category 1.
		assertEquals(R.drawable.pin, shadowOf(details.findViewById(R.id.layoutNoteBackground).getBackground()).getCreatedFromResId());

		((EditText) details.findViewById(R.id.etNoteTitle)).setText("Idea");
		details.findViewById(R.id.btnSaveNote).performClick();
		assertTrue(details.isFinishing());
		assertEquals(1, db.getAllNotesForcategory(1).getCount());
	}
}
