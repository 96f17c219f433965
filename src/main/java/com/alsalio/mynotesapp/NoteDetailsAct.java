package com.alsalio.mynotesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalio.Dal.Attachment;
import com.alsalio.Dal.AttachmentsCursorAdapter;
import com.alsalio.Dal.ImageAdapter;
import com.alsalio.Dal.ImageButtonOnTouchListener;
import com.alsalio.Dal.MyNotesDbHelper;
import com.alsalio.Dal.Note;

import java.io.File;
import java.util.List;

/**
 * Edits one note; noteId -1 marks a new, unsaved note. Attachments picked before the first save
 * are stored under note id -1 and are moved to the real id when the note is saved.
 */
public class NoteDetailsAct extends Activity implements View.OnClickListener, 
														AdapterView.OnItemSelectedListener{

	Note note;
	EditText noteTitle,noteContent;
	ImageButton imgBtnImgAttch,imgBtnSndAttch;
	int noteId,categoryId,newNoteIdFromCursor,imageResourse;
	LinearLayout noteBackground,singleAttachmentBackground;
	Spinner attachmentSpinner;
	Boolean attachmentSpinnerIsFirstSelection;
	Uri picUri,audioUri,textUri;
	PackageManager packageManeger;
	Intent chooserIntent;
	Button singleattachmentbutton;
	MyNotesDbHelper myNotesDbHelper;

	String deletedFilesBuilder;
	TextView isFilesattached;
	SimpleCursorAdapter categoryAdapter;
	AttachmentsCursorAdapter attachmentAdapter;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_details);
		
		findViewById(R.id.btnCancelNote).setOnClickListener(this);
		findViewById(R.id.btnSaveNote).setOnClickListener(this);
		findViewById(R.id.btnAttachImageToNote).setOnClickListener(this);
		findViewById(R.id.btnAttachSoundToNote).setOnClickListener(this);
		imgBtnImgAttch = (ImageButton) findViewById(R.id.btnAttachImageToNote);
		imgBtnSndAttch  =(ImageButton)findViewById(R.id.btnAttachSoundToNote);
		imgBtnImgAttch.setOnTouchListener(new ImageButtonOnTouchListener(imgBtnImgAttch));
		imgBtnSndAttch.setOnTouchListener(new ImageButtonOnTouchListener(imgBtnSndAttch));
		noteBackground = (LinearLayout) findViewById(R.id.layoutNoteBackground);
		//get the background of the category layout that started this activity
		imageResourse = getIntent().getIntExtra("catgbackground", -1);
		noteBackground.setBackgroundResource(imageResourse);
		
		Gallery backgroundsGallery = (Gallery) findViewById(R.id.galleryNotesBackgroundImages);
		backgroundsGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//the image tag holds the background image resource
				imageResourse = Integer.parseInt(view.getTag().toString());
				noteBackground.setBackgroundResource(imageResourse);
			}
		});
		//get Adapter
		backgroundsGallery.setAdapter(new ImageAdapter(this));
		backgroundsGallery.setSelection(3);
		packageManeger = getPackageManager();
		//add onitemselected lister to both spinners
		((Spinner) findViewById(R.id.spnNoteCategory)).setOnItemSelectedListener(this);
		((Spinner) findViewById(R.id.spnNoteAttachments)).setOnItemSelectedListener(this);
		//get category id from caller act
		categoryId = getIntent().getIntExtra("catgId", -1);
		//Get instance for DB Helper 
		myNotesDbHelper = new MyNotesDbHelper(this,CategoriesAct.dBFile, null,
																	CategoriesAct.dbVersion);
		noteId = getIntent().getIntExtra("noteID", -1);
		noteTitle=(EditText)findViewById(R.id.etNoteTitle);
		noteContent=(EditText)findViewById(R.id.etNoteContent);
		
		//Spinners setup
		
		Spinner categorySpinner = (Spinner) findViewById(R.id.spnNoteCategory);
		String[] cols = {"_id","category_title"};
		int[] values= {R.id.categoryIdInCategoryView,R.id.categoryTitleInCategoryView};
		//setup adapter for all categories catspinner
		categoryAdapter
		= new SimpleCursorAdapter(this, R.layout.category_view, myNotesDbHelper.getAllCategories(),cols, values,0);
		categoryAdapter.setDropDownViewResource(R.layout.category_view_dropdown);
		categorySpinner.setAdapter(categoryAdapter);
		
		//setup adapter for attachments spinner with the attachments of this note
		attachmentSpinner = (Spinner) findViewById(R.id.spnNoteAttachments);
		String[] attachmentsCols = {};
		int[] attachmentsValues = {};
		attachmentAdapter = new AttachmentsCursorAdapter(this, R.layout.attachment_row,
														myNotesDbHelper.
														getAllAttachmentsForNote(noteId),
														attachmentsCols, attachmentsValues,0);
		attachmentAdapter.setDropDownViewResource(R.layout.attachment_row_dropdown);
		attachmentSpinner.setAdapter(attachmentAdapter);
				
		//no category sent: use the background of the default category
		if (categoryId==-1){
			attachmentSpinner.setVisibility(View.GONE);
			imageResourse = myNotesDbHelper.getCategoryBackground(getIntent()
																	.getIntExtra("defaultCategory", -1));
			noteBackground.setBackgroundResource(imageResourse);
			// Clears attachments still stored under -1 from a new note that was left without
			// saving, so they don't attach to this one.
			myNotesDbHelper.deleteAllAttachmentsForNote(-1);
		}
		else {//categoryId != -1 so a proper category
			int k =0;
			int j=0;
			//loop through the categories to find the index
			//with the corresponding category ID
			Cursor all =  myNotesDbHelper.getAllCategories();
			// The loop stops once j is nonzero. If the wanted category is at index 0, or is not
			// found, j stays 0 and the first category is selected. The index is only correct
			// because this cursor and the spinner adapter both come from getAllCategories in the
			// same order.
			while (all.moveToNext() && j==0) //go over the categories 
										 //until the wanted category
									   		//is found
            {
                if (all.getInt(0)==categoryId) 
                j = k;
                k++; //dependant on the fact that the categories are 
                	 //in the same order as in the
                	 //cat' spinner adapter
            }
			all.close();
			categorySpinner.setSelection(j);
			noteBackground.setBackgroundResource(getIntent().getIntExtra("catgbackground", -1));
			//note id is sent -1 or actual existing note id
			if(noteId==-1){ //new note
				//delete attachments left in the DB for an unsaved new note (id -1)
				myNotesDbHelper.deleteAllAttachmentsForNote(-1);
				attachmentSpinner.setVisibility(View.GONE);
			}
			else { //not new note
				// The column order used below is title 1, content 2, background 3, category 4. The
				// category stored with the note replaces the one from the intent.
				Cursor detailsCursor= myNotesDbHelper.getNoteDetails(noteId);
				detailsCursor.moveToFirst();
				//get and set the note fields data
				noteTitle.setText(detailsCursor.getString(1));
				noteContent.setText(detailsCursor.getString(2));
				imageResourse = detailsCursor.getInt(3);
				noteBackground.setBackgroundResource(imageResourse);
				categoryId = detailsCursor.getInt(4);
				detailsCursor.close();
				
				//Attachment part .. need to check if all attachments saved in DB are indeed existing!
				//and if not also delete from DB
				if(attachmentSpinner.getAdapter().getCount()==0){
					attachmentSpinner.setVisibility(View.GONE);
					
				}
				else {
					// Reached only when the adapter had rows, so moveToFirst is expected to be
					// true for the do-while. The attachment_title column is treated as a file path
					// on disk here.
					deletedFilesBuilder="";
					Cursor allAttachments =myNotesDbHelper.getAllAttachmentsForNote(noteId);
					Boolean isNext= allAttachments.moveToFirst();
					do{
						File attachmentFile = new File (allAttachments.getString(allAttachments
																	.getColumnIndex("attachment_title")));
						if(attachmentFile.exists()==false)//check if file exist, doesnt excist
						{
							//file is missing: list its name and remove it from DB
							deletedFilesBuilder+=attachmentFile.getName()+"\n";
							myNotesDbHelper
										.deleteAttachment(allAttachments
															.getInt(allAttachments
																	.getColumnIndex("_id")));
						}
						isNext = allAttachments.moveToNext();
					}while (isNext);	
					allAttachments.close();
					
					//display corresponding dialog for all the deleted attachments
					if (!deletedFilesBuilder.equals(""))//there were deleted files
					{ 	
						final AlertDialog deletedAtachments = new AlertDialog.Builder(this).create();
						deletedAtachments.setTitle("The following files were not detected \n and removed from attachment list");
						deletedAtachments.setMessage(deletedFilesBuilder);
						deletedAtachments.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										deletedAtachments.dismiss();										
									}
								});
						deletedAtachments.show();
					}
					//queries the DB and updates attachment adapter with new cursor
					displayAttachmentLineAcordingToCursor();
				}
			}
		}
		
	}
	protected void onResume(){
		super.onResume();
			// When the spinner is visible, row 0 is always the "Attachments" row, which
			// onItemSelected ignores. Resetting to it means that picking the same attachment again
			// still fires a selection.
			attachmentSpinner.setSelection(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAttachImageToNote:
			Intent getImageAttachment = new Intent();
			getImageAttachment.setType("image/*");
			getImageAttachment.setAction(Intent.ACTION_GET_CONTENT);
			List<ResolveInfo> activities = packageManeger
											.queryIntentActivities(getImageAttachment, 0);
			// Checks for a handler first, so an empty match list shows a toast instead of
			// startActivityForResult throwing ActivityNotFoundException.
			if(activities.size() > 0){
				chooserIntent = Intent.createChooser(getImageAttachment, "Choose image via");
				// Request code 1 matches attachment type 1 (image) in onActivityResult and in the
				// view dialog.
				startActivityForResult(chooserIntent, 1);
			
		}
			else
			{
				Toast.makeText(this, "There is no application suppurting 'Image' files " +
												" available on this device!", 
				Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btnAttachSoundToNote:
			Intent getSoundAttachment = new Intent();
			getSoundAttachment.setType("audio/*");
			getSoundAttachment.setAction(Intent.ACTION_GET_CONTENT);
			getSoundAttachment.addCategory(Intent.CATEGORY_OPENABLE);
			List<ResolveInfo> soundActivities = packageManeger.
											queryIntentActivities(getSoundAttachment, 0);
			if(soundActivities.size()>0){
				chooserIntent = Intent.createChooser(getSoundAttachment, "Choose sound file via");
				// Request code 2 matches attachment type 2 (audio).
				startActivityForResult(chooserIntent, 2);
			}
			else{
				Toast.makeText(this, 
				"There is no application suppurting 'Audio' files " +
									" available on this device!", 
				Toast.LENGTH_SHORT).show();
				}
			break;
			
		case R.id.btnSaveNote:
			// An empty title keeps the activity open. Only the title is required; content may be
			// empty.
			if(noteTitle.getText().toString().equals(""))
			{
				Toast.makeText(this, "Please enter a title for the note ", Toast.LENGTH_SHORT).show();
			}
			else
			{
			//CREATE A NOTE OBJECT ACCORDING TO THE EDITTEXTS , the spinner and image resource
			note  = new Note(noteId,noteTitle.getText().toString(),
								noteContent.getText().toString(), 
								imageResourse, categoryId);
			if(noteId==-1)//new note , no note id
			{
				//add the note to DB- using Helper method
				myNotesDbHelper.addNote(note);
				//get cursor
				Cursor allNotes= myNotesDbHelper.getAllNotes();
				//find the note in the last row on the cursor
				allNotes.moveToLast();
				//get the id of this last note
				newNoteIdFromCursor=allNotes.getInt(0);
				allNotes.close();
				//attachments added before saving carry the temporary note id (-1),
				//move them to the id of the saved note
				myNotesDbHelper.updateNoteIdForNewNoteAttachments(newNoteIdFromCursor);
			}
			else{
				myNotesDbHelper.editNote(note);
			}
			finish();}
			break;
		case R.id.btnCancelNote:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any result other than RESULT_OK, such as the picker being cancelled, adds nothing.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		switch (requestCode) {
		case 1:
			if(resultCode==RESULT_OK)
			{
				picUri=data.getData();
				// For a new note, noteId is still -1 here, so the attachment waits under -1 until
				// the note is saved.
				Attachment attachment = new Attachment(noteId, picUri.toString()
															, getRealPathFromURI(picUri),
															Attachment.attachmentTypeImage);
				myNotesDbHelper.addAttachment(attachment);
				displayAttachmentLineAcordingToCursor();  //cursor change , update the attachmentSpinner
			}
			break;
		case 2:
			if(resultCode==RESULT_OK)
			{	
				audioUri=data.getData();
				
				Attachment attachment = new Attachment(noteId,audioUri.toString(), 
														getRealPathFromURI(audioUri), 
														Attachment.attachmentTypeAudio);
				myNotesDbHelper.addAttachment(attachment);
				displayAttachmentLineAcordingToCursor();  //cursor change, notification to adapter
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, 
							int position,long id) {
		TextView categoryIdInCategoryView;
		switch (adapterView.getId()) {
		case R.id.spnNoteCategory:
			categoryIdInCategoryView=(TextView)view.findViewById(R.id.categoryIdInCategoryView);
			// The hidden TextView in the row is bound to the category _id column. The spinner also
			// reports its first selection, the category the note opened in, which keeps the note's
			// background.
			if (Integer.parseInt(categoryIdInCategoryView.getText().toString()) != categoryId){
			categoryId = Integer.parseInt(categoryIdInCategoryView.getText().toString());
			imageResourse=myNotesDbHelper.getCategoryBackground(categoryId);
			//change the background of the category layout to be representing the category
			//chosen for the note
			noteBackground.setBackgroundResource(imageResourse);
			}
			break;
		case R.id.spnNoteAttachments:
			// Row 0 is the "Attachments" row. The id and path of a real attachment come from the
			// view tags of the row.
			if (position>0)//skip the dummy "Attachments" row
			{
			int attachmentId = Integer.parseInt(view.findViewById(R.id.
												imgviewAttachmentIconInRow).getTag().toString());
			String attachmentPath = 
					(((TextView)view.
							 findViewById(R.id.tvAttachmentTitleInRow)).getTag().toString()); 
			String attachmentTitle = 
					(((TextView)view.
							findViewById
							(R.id.tvAttachmentTitleInRow)).getText().toString());
			int attachmentType = Integer.parseInt(((TextView)
													view.
													findViewById(R.id.tvAttachmentTypeInRow)).
													getText().toString());
			
			displayAttacmentDialog(attachmentId,attachmentPath, attachmentTitle,attachmentType);
			}
			break;

		default:	
			break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	/**
	 * Two dialogs: the main one views or plays the attachment, and "Remove" opens a yes/no
	 * confirmation. "No" and "Cancel" go back to row 0 so the same attachment can be chosen again.
	 */
	public void displayAttacmentDialog(final int attachId, final String attachPath, 
										String attachmentTitle, final int attachType){
		//Dialog to show when Attachment is selected in attachments spinner
		
		//delete attachment dialog construnctor
		final AlertDialog deleteAttachmentDialog =new AlertDialog.Builder(this).create();
		deleteAttachmentDialog.setTitle("Delete Attachment");
		deleteAttachmentDialog.setMessage("Are you sure you want to " +
											" remove: '"+attachmentTitle+"' ?");
		deleteAttachmentDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// After the delete, the refresh either reselects row 0 or hides the
						// spinner if no attachments remain.
						myNotesDbHelper.deleteAttachment(attachId);
						displayAttachmentLineAcordingToCursor();	
					}
				});
				deleteAttachmentDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No"
										, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteAttachmentDialog.dismiss();
						attachmentSpinner.setSelection(0);
					}

					
				});
		//main attachmnt dialog
		final AlertDialog attachmentDialog =new AlertDialog.Builder(this).create();
		attachmentDialog.setTitle(attachmentTitle);
		attachmentDialog.setButton(AlertDialog.BUTTON_POSITIVE, "View/Play",
										new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (attachType) {
				case Attachment.attachmentTypeImage:
						Intent displayAttachedImage = new Intent(Intent.ACTION_VIEW);
						// The stored path is parsed as a URI, and the MIME wildcard matches the
						// attachment type.
						displayAttachedImage.setDataAndType(
									Uri.parse(attachPath), "image/*");
					startActivity(displayAttachedImage);					
					break;
				case Attachment.attachmentTypeAudio:
					Intent displayAttachedAudio = new Intent(Intent.ACTION_VIEW);
					displayAttachedAudio.setDataAndType(
										Uri.parse(attachPath), "audio/*");
					startActivity(displayAttachedAudio);
					break;
				default:
					break;
				}
			}
		});
		attachmentDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Remove", 
								new DialogInterface.OnClickListener() {
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		deleteAttachmentDialog.show();
	}
});
		attachmentDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
									new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					attachmentSpinner.setSelection(0);
				
			}
		});
		attachmentDialog.show();
	}
	/**
	 * Returns the MediaStore DATA column for the URI; the same column name is used for audio URIs.
	 * A provider with no such column or value, such as a document picker's, gives the URI's own
	 * path instead; the cursor is assumed to have a row.
	 * managedQuery ties the cursor to this activity's lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		//create a cursor from our content provider from the image/audio URI
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) == -1)
			return contentUri.getPath();
		int column_index = 
				cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.isNull(column_index) ? contentUri.getPath() : cursor.getString(column_index);
	}
	public void displayAttachmentLineAcordingToCursor(){
		Cursor attachCursor = myNotesDbHelper.getAllAttachmentsForNote(noteId);
		//creating a dummy cursor to make sure the "Attachments" title is ALWAYS first
		MatrixCursor dummyCursor = new MatrixCursor
		(new String[] {"_id",	"attachment_noteid" ,
		"attachment_path" , "attachment_title",
		"attachment_type"});
		// Id -2 cannot collide with a stored attachment id or with the temporary note id -1.
		dummyCursor.addRow(new String[]{"-2","-2","dummy attachment","Attachments","1"});
		//create a MERGE cursor object with the "Attachments" line first
		Cursor mergedCursor =new MergeCursor(new Cursor[]{dummyCursor,attachCursor});
		
		// The merged cursor is swapped in only when real rows exist, and the old one is closed.
		// With none left, the spinner is hidden, the old cursor stays in the adapter and the new
		// one is closed.
		if(attachCursor.getCount()>0){
			attachmentAdapter.changeCursor(mergedCursor);
			attachmentSpinner.setVisibility(View.VISIBLE);
			attachmentSpinner.setSelection(0);
		}
		else
		{
			mergedCursor.close();
			attachmentSpinner.setVisibility(View.GONE);
		}
	}
}
