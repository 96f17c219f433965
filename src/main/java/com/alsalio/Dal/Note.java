/*
 * Holds one note's values in memory: its id, title, content, a background value and the id of the
 * category it belongs to. The single constructor takes all five values and routes each one through
 * its setter, so a new note starts with exactly the values passed in.
 */
package com.alsalio.Dal;

public class Note {

    //Instance variables
    private int noteId;
    private String noteTitle;
    private String noteContent;
    private int noteBackground;
    private int categoryId;

    //Properties
    public void setNoteId(int noteid) {noteId= noteid;}
    public int getNoteId() { return noteId;}

    public void setNoteTitle(String notetitle) {noteTitle= notetitle;}
    public String getNoteTitle() { return noteTitle;}

    public void setNoteContent(String notecontent) {noteContent= notecontent;}
    public String getNoteContent() { return noteContent;}

    public void setNoteBackground(int background) {noteBackground= background;}
    public int getNoteBackground() { return noteBackground;}

    public void setCategoryId(int categoryid) {categoryId= categoryid;}
    public int getCategoryId() { return categoryId;}

    //Constructors
    public Note(int note_id, String note_title, String note_content, int note_background, int category_id){
        setNoteId(note_id);
        setNoteTitle(note_title);
        setNoteContent(note_content);
        setNoteBackground(note_background);
        setCategoryId(category_id);
    }
}
