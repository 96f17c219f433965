/*
 * Plain holder for a category row: id, title and background, where the background is an int that
 * CategoryCursorAdapter passes to setImageResource. MyNotesDbHelper reads these getters to insert,
 * edit and recolor categories.
 */
package com.alsalio.Dal;

public class Category
{
	

	private int categoryId;	
	private String categoryTitle;
	private int categoryBackground;
	
	// Setters & getters
	public void setCategoryId(int categoryid)
	{
		this.categoryId = categoryid;
	}

	public int getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryTitle(String categorytitle)
	{
		this.categoryTitle = categorytitle;
	}

	public String getCategoryTitle()
	{
		return categoryTitle;
	}
	
	public void setCategoryBackground(int categoryBackground)
	{
		this.categoryBackground = categoryBackground;
	}
	
	public int getCategoryBackground()
	{
		return categoryBackground;
	}
	
	
	// Constructors
	public Category(String categorytitle, int categorybackground)
	{
		// The id stays 0 here; edits and background changes match rows on the id, so they need the
		// three-argument form.
		this.setCategoryTitle(categorytitle);
		this.setCategoryBackground(categorybackground);
	}
	
	public Category(int categoryid, String categorytitle, int categorybackground)
	{
		this(categorytitle, categorybackground);
		this.setCategoryId(categoryid);
	}
}
