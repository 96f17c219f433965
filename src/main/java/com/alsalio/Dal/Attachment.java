/*
 * Holds one attachment in memory: the note it belongs to, a path, a title and a type code that is
 * either attachmentTypeImage or attachmentTypeAudio. MyNotesDbHelper.addAttachment reads the
 * getters to build its insert, and AttachmentsCursorAdapter compares the stored type against the
 * same two constants to choose the row icon.
 */
package com.alsalio.Dal;

public class Attachment
{
	/**
	 * Codes stored in the attachment_type column: the adapter draws a thumbnail for 1 and a sound
	 * icon for 2.
	 */
	public static final int attachmentTypeImage = 1;
	public static final int attachmentTypeAudio = 2;
	
	// Attachment properties
	private int attachmentId;
	private int attachmentNoteId;
	private String attachmentPath;
	private String attachmentTitle;
	private int attachmentType;
	
	// Setters and getter
	public void setAttachmentId(int attachmentId)
	{
		this.attachmentId = attachmentId;
	}
	
	public void setAttachmentNoteId(int attachmentNote_Id)
	{
		this.attachmentNoteId = attachmentNote_Id;
	}

	public void setAttachmentPath(String attachmentPath)
	{
		this.attachmentPath = attachmentPath;
	}

	public void setAttachmentTitle(String attachmentTitle)
	{
		this.attachmentTitle = attachmentTitle;
	}

	public void setAttachmentType(int attachmentType)
	{
		this.attachmentType = attachmentType;
	}

	public int getAttachmentId()
	{
		return attachmentId;
	}
	
	public int getAttachmentNoteId()
	{
		return attachmentNoteId;
	}

	public String getAttachmentPath()
	{
		return attachmentPath;
	}

	public String getAttachmentTitle()
	{
		return attachmentTitle;
	}

	public int getAttachmentType()
	{
		return attachmentType;
	}
	
	// Constructor
	public Attachment(int attachmentNote_Id, String attachment_Path, String attachment_Title, int attachment_Type)
	{
		// The id is not set here and stays 0; the database assigns the row id itself on insert.
		setAttachmentNoteId(attachmentNote_Id);
		setAttachmentPath(attachment_Path);
		setAttachmentTitle(attachment_Title);
		setAttachmentType(attachment_Type);
	}
}
