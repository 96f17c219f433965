/*
 * Shows the categories stored in the notes database and lets the user open, add, edit or delete
 * them. onCreate creates the database helper before displayCategoryList, because the list's
 * adapter is filled from that helper. Row views carry their category id and background as view
 * tags; the handlers parse these and hand them either to another activity as intent extras or to
 * the helper's update and delete calls. After each change the adapter gets a fresh cursor from
 * getAllCategories. The field imageResourse is shared by the add and edit dialogs and holds the
 * last background set.
 */
package com.alsalio.mynotesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsalio.Dal.Category;
import com.alsalio.Dal.CategoryCursorAdapter;
import com.alsalio.Dal.ImageAdapter;
import com.alsalio.Dal.ImageButtonOnTouchListener;
import com.alsalio.Dal.MyNotesDbHelper;

/**
 * The activity is its own listener for both image buttons and for taps and long taps on list rows,
 * so every handler shares the fields below.
 */
public class CategoriesAct extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    //Db instance variables
    static final String dBFile = "mynotes.db";
    /**
     * Passed with the file name to the MyNotesDbHelper constructor in onCreate.
     */
    static final int dbVersion = 1;

    //UI Instance variables
    ListView categorylist;
    ImageButton imgBtnAddCategory, imgBtnAddNote;
    Intent noteDetailAct;
    ImageView categoryImageInRow;

    //Class instance
    int imageResourse = R.drawable.blue;
    MyNotesDbHelper myNotesDbHelper;
    /**
     * Holds the boolean returned by the helper's add or edit call; false leads to the "already
     * exist" toast, and the dialog stays open.
     */
    Boolean catgSaved;
    /**
     * Background tag of the row being edited, read on long click and compared on save with
     * imageResourse to decide whether any background update runs.
     */
    int editedCategoryPreviusBackground;

    /**
     * Kept as a field so the save and delete handlers can call changeCursor on it to redraw the
     * list from a new query.
     */
    CategoryCursorAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        //Instance of Db helper class
        myNotesDbHelper = new MyNotesDbHelper(this, dBFile, null, dbVersion);

        // Must come after the helper is created, since it calls getAllCategories on it.
        displayCategoryList();

        //Assigning class & UI instance variables
        imgBtnAddCategory = (ImageButton)findViewById(R.id.btnAddcategory);
        imgBtnAddCategory.setOnClickListener(this);
        imgBtnAddCategory.setOnTouchListener(new ImageButtonOnTouchListener(imgBtnAddCategory));

        imgBtnAddNote = (ImageButton)findViewById(R.id.btnAddnoteCatAct);
        imgBtnAddNote.setOnClickListener(this);
        imgBtnAddNote.setOnTouchListener(new ImageButtonOnTouchListener(imgBtnAddNote));

    }//onCreate

    private void displayCategoryList(){

        // The column and view arrays passed in are empty, so these arguments map no cursor columns
        // to views.
        String[] cols = new String[]{};
        int [] values = new int[]{};
        categoryAdapter = new CategoryCursorAdapter(this, R.layout.category_row, myNotesDbHelper.getAllCategories(), cols, values, 0);
        categorylist = (ListView) findViewById(R.id.lvCategoryList);
        categorylist.setAdapter(categoryAdapter);

        categorylist.setOnItemLongClickListener(this);
        categorylist.setOnItemClickListener(this);
    }//displayCategoryList

    /**
     * Returns false only for the exact empty string; a name made only of spaces counts as not
     * empty.
     */
    public boolean ifNotEmpty(String title){
        boolean isNotEmpty = true;
        if (title.equals("")){
            isNotEmpty = false;
        }//if
        return isNotEmpty;
    }//ifNotEmpty

    //notes activity
    @Override
    public void onItemClick(AdapterView<?> parent, View item, int index, long id) {

        //transfer Category ID from row to db (via a new intent) and pass it to notes-activity
        //to show all notes for choosen category.
        Intent notesAct = new Intent(this, NotesAct.class);
        // The title TextView's tag holds the category id; its string form is parsed to an int, and
        // the visible text goes along as the title.
        notesAct.putExtra("categoryID",Integer.parseInt(((TextView) item.findViewById(R.id.tvCategoryTitleInCategoryRow)).getTag().toString()));
        notesAct.putExtra("categoryTitle", ((TextView) item.findViewById(R.id.tvCategoryTitleInCategoryRow)).getText().toString());

        //transfer background from category to db via Category title row and pass it to notes-activity
        categoryImageInRow = (ImageView) item.findViewById(R.id.imageCategoryBackroundInCategoryRow);
        // The background image's tag holds the category's background value, parsed the same way.
        notesAct.putExtra("categoryBackground", Integer.parseInt(categoryImageInRow.getTag().toString()));

        startActivity(notesAct);
    }//onItemClick


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index,long id) {

        //Category variables
        final TextView title = (TextView) view.findViewById(R.id.tvCategoryTitleInCategoryRow);
        // Final so the dialog handlers below can use the id after this method returns.
        final int catgIDtoDb = Integer.parseInt(title.getTag().toString());

        // This tag is cast straight to Integer, while the other reads parse its string form; both
        // expect an integer tag.
        editedCategoryPreviusBackground = (Integer) view.findViewById(R.id.imageCategoryBackroundInCategoryRow).getTag();

        //Edit category dialog
        final Dialog catgEditDialog = new Dialog(this);
        catgEditDialog.setContentView(R.layout.dialog_edit_category);
        final String previousTitle = title.getText().toString();
        // The old title is kept in previousTitle so save can tell a rename from a background-only
        // change.
        catgEditDialog.setTitle("Edit \"" +previousTitle + "\"");
        final EditText etCategoryNew = (EditText) catgEditDialog.findViewById(R.id.etCategoryName);
        etCategoryNew.setText(previousTitle);

        categoryImageInRow = (ImageView) view.findViewById(R.id.imageCategoryBackroundInCategoryRow);

        //start from the category's current background
        imageResourse = Integer.parseInt(categoryImageInRow.getTag().toString());
        Gallery categoryBackgroundsGallery = (Gallery) catgEditDialog.findViewById(R.id.galleryViewInCategoryDialog);
        categoryBackgroundsGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> gallery, View image, int index, long id) {
                // A gallery pick overwrites the shared imageResourse; the save button reads
                // whatever value it holds when pressed.
                imageResourse = Integer.parseInt(image.getTag().toString());
                Toast.makeText(CategoriesAct.this, "Pay attention, The new background will apply for all category's notes after saving !", Toast.LENGTH_LONG).show();
            }//onItemClick
        });//setOnItemClickListener
        categoryBackgroundsGallery.setAdapter(new ImageAdapter(this));
        // Only moves the gallery display to index 2; it fires no item click, so imageResourse
        // keeps the row's current background until the user taps an image.
        categoryBackgroundsGallery.setSelection(2);

        catgEditDialog.findViewById(R.id.btnCategorySave).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(android.view.View v) {

                String CategoryNameToDb = etCategoryNew.getText().toString();
                Category editedCategory = new Category(catgIDtoDb, CategoryNameToDb, imageResourse);

                if (ifNotEmpty(CategoryNameToDb)){
                    // Same title: editCategory and its duplicate-name check are skipped, and only
                    // the background can change.
                    if (previousTitle.equals(CategoryNameToDb)){

                        // Writes only when a different background was picked; for example, old tag
                        // equal to the new value means no database write, and the dialog just
                        // closes.
                        if (editedCategoryPreviusBackground != imageResourse){
                            myNotesDbHelper.changeCategoryBackground(editedCategory);
                            //Also changes background for notes in categoty
                            myNotesDbHelper.updateAllCategoryNotesBackground(catgIDtoDb, imageResourse);
                        }//if

                        catgEditDialog.dismiss();
                        // A new cursor is needed for the list to show the changed row.
                        categoryAdapter.changeCursor(myNotesDbHelper.getAllCategories());
                    }//if
                    else{
                            // For a renamed category, editCategory returns false when the name
                            // already exists; the dialog then stays open with a toast.
                            catgSaved = myNotesDbHelper.editCategory(editedCategory);
                            if (catgSaved == false){
                                Toast.makeText(CategoriesAct.this, "Category already exist", Toast.LENGTH_SHORT).show();
                            }//if
                            else {
                                // Unlike the same-title branch, no changeCategoryBackground call
                                // is made here; the Category passed to editCategory already
                                // carries imageResourse, and only the notes are updated.
                                if (editedCategoryPreviusBackground != imageResourse){
                                    myNotesDbHelper.updateAllCategoryNotesBackground(catgIDtoDb, imageResourse);
                                }//if
                                catgEditDialog.dismiss();
                                categoryAdapter.changeCursor(myNotesDbHelper.getAllCategories());
                            }//else
                    }//else
                }//if
                else {
                    // An empty name leaves the dialog open so the user can correct it.
                    Toast.makeText(CategoriesAct.this, "Category name cannot be empty", Toast.LENGTH_SHORT).show();
                }//else
            }//onClick
        });//catgEditDialog.findViewById(R.id.btnCategorySave).setOnClickListener

        catgEditDialog.findViewById(R.id.btnCategoryCancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(android.view.View v) {
                catgEditDialog.dismiss();
            }//onClick
        });//catgEditDialog.findViewById(R.id.btnCategoryCancel).setOnClickListener

        // Built on each long click but shown only when Delete is chosen in the first dialog.
        final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
        deleteDialog.setTitle("Delete");
        deleteDialog.setMessage("All notes in category '" + title.getText().toString() + "' will be deleted,\n are you sure?");
        deleteDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //Delete all attachments for each category's note that deleted !!
                Cursor notesToDelete = myNotesDbHelper.getAllNotesForcategory(catgIDtoDb);
                // The count check avoids reading from an empty cursor; getInt(0) takes the note id
                // from the first column of each row.
                if (notesToDelete.getCount()>0){
                    notesToDelete.moveToFirst();
                    do {
                        myNotesDbHelper.deleteAllAttachmentsForNote(notesToDelete.getInt(0));
                    }while(notesToDelete.moveToNext());

                }//if
                // Closed before the deletes so this query's cursor is not left open.
                notesToDelete.close();

                // Attachments go first, while the category's notes can still be found by category
                // id; then the category and its notes are removed.
                myNotesDbHelper.deleteCategory(catgIDtoDb);
                myNotesDbHelper.deleteAllCategoryNotes(catgIDtoDb);
                // The deleted category disappears from the list only after the adapter gets a new
                // cursor.
                categoryAdapter.changeCursor(myNotesDbHelper.getAllCategories());
            }//onClick
        });//setButton

        // The No button does nothing beyond the dialog closing on the click.
        deleteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }//onClick
        });//setButton

        // This is the first dialog shown on a long click; Edit and Delete open the two dialogs
        // built above.
        final AlertDialog catgDialog = new AlertDialog.Builder(this).create();
        catgDialog.setTitle(title.getText());
        catgDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Edit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                catgEditDialog.show();
            }
        });
        catgDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteDialog.show();
            }
        });
        catgDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        catgDialog.show();

    // Returning true consumes the long click, so lifting the finger opens no notes screen.
    return true;
    }//onItemLongClick

    @Override
    public void onClick(View v) {
        // Both image buttons share this handler and are told apart by view id.
        switch(v.getId()){
            case R.id.btnAddcategory:
                final Dialog addCategory = new Dialog(this);
                // Adding reuses the edit dialog layout, with an empty name field and title "New".
                addCategory.setContentView(R.layout.dialog_edit_category);
                Gallery categoryBackgroundsGallery = (Gallery) addCategory.findViewById(R.id.galleryViewInCategoryDialog);
                addCategory.setTitle("New");
                categoryBackgroundsGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> gallery, View image, int index, long id) {
                        // A pick here overwrites the same shared imageResourse used by the edit
                        // dialog.
                        imageResourse = Integer.parseInt(image.getTag().toString());
                    }//onItemClick
                });//setOnItemClickListener
                categoryBackgroundsGallery.setAdapter(new ImageAdapter(this));
                // With no pick in this dialog, the new category gets the image that the gallery
                // shows as selected.
                categoryBackgroundsGallery.setSelection(2);
                // The adapter builds a fresh view for the selected position, with no view to
                // reuse, only so its tag can be read; the cast expects an Integer tag.
                imageResourse = (Integer) categoryBackgroundsGallery.getAdapter().getView(categoryBackgroundsGallery.getSelectedItemPosition(), null, categoryBackgroundsGallery).getTag();

                addCategory.findViewById(R.id.btnCategorySave).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(android.view.View v) {

                        String newCategoryName = ((TextView) addCategory.findViewById(R.id.etCategoryName)).getText().toString();
                        // This constructor takes no id, unlike the one used when editing.
                        Category newCategory = new Category(newCategoryName, imageResourse);

                        if (ifNotEmpty(newCategoryName)){
                            // addNewCategory returns false for a name that already exists, and the
                            // dialog then stays open.
                            catgSaved = myNotesDbHelper.addNewCategory(newCategory);
                            if (catgSaved == false){
                                Toast.makeText(CategoriesAct.this, "Category already exist", Toast.LENGTH_SHORT).show();
                            }//if
                            else {
                                addCategory.dismiss();
                                categoryAdapter.changeCursor(myNotesDbHelper.getAllCategories());
                            }//else
                        }//if
                        else {
                            //category name cant be empty msg
                            Toast.makeText(CategoriesAct.this, "Category name cannot be empty", Toast.LENGTH_SHORT).show();
                        }//else
                    }//onClick
                });//addCategory.findViewById(R.id.btnCategorySave).setOnClickListener

                addCategory.findViewById(R.id.btnCategoryCancel).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(android.view.View v) {
                        addCategory.dismiss();
                    }//onClick
                });//addCategory.findViewById(R.id.btnCategoryCancel).setOnClickListener

                addCategory.show();
                break;
            case R.id.btnAddnoteCatAct:

                // A note needs a category, so with an empty list only a toast is shown.
                if (categorylist.getCount() > 0){
                    //the first category in the list is the default category for the new note

                    Cursor c = categoryAdapter.getCursor();
                    c.moveToFirst();
                    // The first row of the adapter's current cursor supplies the default category,
                    // read by the column name _id.
                    final int defaultCategory = c.getInt(c.getColumnIndex("_id"));

                    noteDetailAct = new Intent(this, NoteDetailsAct.class);

                    // catgbackground is the shared imageResourse: the last value set by a dialog
                    // in this activity, or R.drawable.blue if none has run yet.
                    noteDetailAct.putExtra("catgbackground", imageResourse);
                    noteDetailAct.putExtra("noteID", -1);
                    noteDetailAct.putExtra("defaultCategory", defaultCategory);
                    startActivity(noteDetailAct);
                }//if
                else{
                    // Shown when the list has no rows, and no activity is started.
                    Toast.makeText(CategoriesAct.this, "You must create at least one category first", Toast.LENGTH_SHORT).show();}
            break;
        }//switch
    }//onClick

}//CategoriesAct
