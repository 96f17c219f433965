package com.alsalio.mynotesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.Dal.ImageButtonOnTouchListener;
import com.alsalio.Dal.MyNotesDbHelper;

/**
 * Lists the notes of one category. Tapping a note opens it in NoteDetailsAct, a long press asks to
 * delete it, and the new button opens NoteDetailsAct with note id -1.
 */
public class NotesAct extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
													AdapterView.OnItemLongClickListener{
	MyNotesDbHelper myNotesDbHelper;
	ImageButton imgBtnNew;
	int layoutBackground;
	static final int newNoteSent=-1; //when creating new note from activity- send -1 as noteID
	int categoryID;
	String categoryTitle;
	Intent noteDetailAct;
	SimpleCursorAdapter notesListAdapter;
	TextView noteCounter;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes_screen);
		//create instance of DB Helper
		myNotesDbHelper = new MyNotesDbHelper(this,CategoriesAct.dBFile, null,
												CategoriesAct.dbVersion);
		//get intent extras - the category id and title
		categoryID = getIntent().getIntExtra("categoryID", 0);
		categoryTitle= getIntent().getStringExtra("categoryTitle");
		//get the category background
		layoutBackground = getIntent().getIntExtra("categoryBackground",0);
		//show category background image as well
		findViewById(R.id.layoutActivityNotes).setBackgroundResource(layoutBackground);
		//display list of database stored notes specific for loaded category
		displayNotesList(categoryID);
		imgBtnNew = (ImageButton) findViewById(R.id.btnNew);
		imgBtnNew.setOnClickListener(this);
		imgBtnNew.setOnTouchListener(new ImageButtonOnTouchListener(imgBtnNew));
		//change category title from selected
		((TextView)findViewById(R.id.tvCatgTitleNoteAct)).setText(categoryTitle);
	}
	/**
	 * Rebuilds the list so notes saved or deleted in NoteDetailsAct show up on return. This also
	 * runs right after onCreate, so the first start queries twice.
	 */
	protected void onResume(){
		super.onResume();
		displayNotesList(categoryID);}
	/**
	 * Each call builds a new adapter from a fresh query, closing the previous adapter's cursor, and
	 * sets the listeners again. The counter shows that cursor's row count.
	 */
	private void displayNotesList(int categoryId) {
		if (notesListAdapter != null) notesListAdapter.getCursor().close();
		//Get all notes specified cursor AND  inflate simple adapter
		Cursor notesCursor;
		String[] cols = {"_id", "note_title",
						"note_content"};
		notesCursor = myNotesDbHelper.getAllNotesForcategory(categoryId);
		notesListAdapter = new SimpleCursorAdapter(this, R.layout.noteslist_view,
												notesCursor,cols,
												new int[]{R.id.noteId,R.id.noteTitle, 
														R.id.noteContentFirstLine}, 0);
		//find view of lvnoteslist, use object to display with Adapter
		ListView notesList = (ListView) findViewById(R.id.lvNotesList);
		notesList.setAdapter(notesListAdapter);
		notesList.setOnItemLongClickListener(this);
		notesList.setOnItemClickListener(this);
		//Set amount of note in this category
		noteCounter = (TextView)findViewById(R.id.tvNoteCounter);
		noteCounter.setText(String.valueOf(notesCursor.getCount()));
		
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View note, int position, long id) {
		final String noteTitle = ((TextView) note.findViewById(R.id.noteTitle)).
																getText().toString();
		// The hidden noteId TextView is bound to the _id column.
		final int notesActNoteId = 
					Integer.parseInt(((TextView) note.findViewById(R.id.noteId)).
																			getText().toString());
		final AlertDialog deleteNoteDialog = new AlertDialog.Builder(this).create();
		deleteNoteDialog.setTitle("Delete Note");
		deleteNoteDialog.setMessage("Are you sure you want to delete \n '"+noteTitle+"' ?");
		deleteNoteDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes"
									, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

						myNotesDbHelper.deleteNote(notesActNoteId);
						// The counter below counts the new cursor; changeCursor closes the old one.
						notesListAdapter.changeCursor
						(myNotesDbHelper.getAllNotesForcategory(categoryID));
						noteCounter.setText(String.valueOf(
						notesListAdapter.getCursor().getCount()));
						}
					});
				deleteNoteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No"
									, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						//nothing to do, the dialog closes itself
					}
				});
			deleteNoteDialog.show();
			return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View note, int position, long id) {
		//define the intents extras to send
		intentNoteDetailAct();
		// SimpleCursorAdapter reports the row's _id column as id, so this is the note's database
		// id, narrowed to int.
		noteDetailAct.putExtra("noteID", (int) id);
		startActivity(noteDetailAct);
	}
	
	@Override
	public void onClick(View v) {
		//Intents to send depend on button
		switch (v.getId()) {
		case R.id.btnNew:
			intentNoteDetailAct();
			noteDetailAct.putExtra("noteID", newNoteSent); 
			startActivity(noteDetailAct);
			break;

		default:
			break;
		}		
	}
	/**
	 * The extra keys "catgId" and "catgbackground" must match the names NoteDetailsAct reads.
	 */
	public void intentNoteDetailAct () //intent with the category ID and background
	{
		noteDetailAct = new Intent(this, NoteDetailsAct.class);
		noteDetailAct.putExtra("catgId", categoryID);
		noteDetailAct.putExtra("catgbackground", layoutBackground);
	}
}
