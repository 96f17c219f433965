/*
 * Seeds one category with two notes, opens its notes screen from the launcher list and checks that
 * a long press deletes a note only after the confirmation's positive button, updating the list,
 * the note counter and the stored rows.
 */
package com.alsalio.mynotesapp;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListView;

import com.alsalio.Dal.Category;
import com.alsalio.Dal.MyNotesDbHelper;
import com.alsalio.Dal.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notes-list jobs, run from the notes screen of a category. */
@RunWith(RobolectricTestRunner.class)
public class NotesActTest
{
	@Test
	public void longPressDeletesTheNoteOnYesOnly()
	{
		MyNotesDbHelper db = Ui.db();
		db.addNewCategory(new Category("Work", R.drawable.blue));
		db.addNote(new Note(0, "Plan", "", R.drawable.blue, 1));
		db.addNote(new Note(0, "Shop", "", R.drawable.blue, 1));
		NotesAct notes = Ui.openCategory(0).get();
		ListView list = (ListView) notes.findViewById(R.id.lvNotesList);

		Ui.longPress(list, 0);
		// Declining keeps both notes and the counter at 2; row 0 is Plan, so confirming on the
		// second try leaves only Shop.
		Ui.press(Ui.alert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, Ui.rows(list));
		assertEquals("2", Ui.text(notes.getWindow().getDecorView(), R.id.tvNoteCounter));

		Ui.longPress(list, 0);
		Ui.press(Ui.alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, Ui.rows(list));
		assertEquals("Shop", Ui.text(Ui.row(list, 0), R.id.noteTitle));
		assertEquals("1", Ui.text(notes.getWindow().getDecorView(), R.id.tvNoteCounter));
		assertEquals(1, db.getAllNotesForcategory(1).getCount());
	}
}
