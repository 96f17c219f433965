package com.alsalio.mynotesapp;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int autumn=0x7f020000;
        public static final int billfranklin=0x7f020001;
        public static final int blue=0x7f020002;
        public static final int brown=0x7f020003;
        public static final int brownstriped=0x7f020004;
        public static final int button_default=0x7f020005;
        public static final int button_pressed=0x7f020006;
        public static final int button_selector=0x7f020007;
        public static final int categoryadd=0x7f020008;
        public static final int circle=0x7f020009;
        public static final int explodingwithwater=0x7f02000a;
        public static final int green=0x7f02000b;
        public static final int greenleave=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int image_add=0x7f02000e;
        public static final int mountain=0x7f02000f;
        public static final int naturepoetry=0x7f020010;
        public static final int newyork=0x7f020011;
        public static final int noteadd=0x7f020012;
        public static final int notebookicon=0x7f020013;
        public static final int orangefruit=0x7f020014;
        public static final int pin=0x7f020015;
        public static final int pink2=0x7f020016;
        public static final int red=0x7f020017;
        public static final int sealife=0x7f020018;
        public static final int sound_add=0x7f020019;
        public static final int sound_icon=0x7f02001a;
        public static final int spinner_shape=0x7f02001b;
    }
    public static final class id {
        public static final int LinearLayoutCategoriesAct=0x7f070000;
        public static final int btnAddcategory=0x7f070001;
        public static final int btnAddnoteCatAct=0x7f070003;
        public static final int btnAttachImageToNote=0x7f07000b;
        public static final int btnAttachSoundToNote=0x7f07000c;
        public static final int btnCancelNote=0x7f070010;
        public static final int btnCategoryCancel=0x7f070022;
        public static final int btnCategorySave=0x7f070021;
        public static final int btnNew=0x7f070015;
        public static final int btnSaveNote=0x7f07000f;
        public static final int categoryIdInCategoryView=0x7f07001d;
        public static final int categoryTitleInCategoryView=0x7f07001e;
        public static final int etCategoryName=0x7f07001f;
        public static final int etNoteContent=0x7f07000d;
        public static final int etNoteTitle=0x7f070007;
        public static final int galleryNotesBackgroundImages=0x7f07000e;
        public static final int galleryViewInCategoryDialog=0x7f070020;
        public static final int imageCategoryBackroundInCategoryRow=0x7f07001b;
        public static final int imgviewAttachmentIconInRow=0x7f070018;
        public static final int layoutActivityNotes=0x7f070011;
        public static final int layoutNoteBackground=0x7f070005;
        public static final int linearLayoutRow=0x7f070017;
        public static final int lvCategoryList=0x7f070004;
        public static final int lvNotesList=0x7f070016;
        public static final int menu_settings=0x7f070026;
        public static final int noteContentFirstLine=0x7f070025;
        public static final int noteId=0x7f070023;
        public static final int noteTitle=0x7f070024;
        public static final int spnNoteAttachments=0x7f070009;
        public static final int spnNoteCategory=0x7f070008;
        public static final int tvAttachmentTitleInRow=0x7f070019;
        public static final int tvAttachmentTypeInRow=0x7f07001a;
        public static final int tvCategoriesHeader=0x7f070002;
        public static final int tvCategoryTitleInCategoryRow=0x7f07001c;
        public static final int tvCatgTitleNoteAct=0x7f070014;
        public static final int tvNoteCounter=0x7f070012;
        public static final int tvNoteIDdetailsAct=0x7f070006;
        public static final int tvWordNotes=0x7f070013;
        public static final int tvspacer=0x7f07000a;
    }
    public static final class layout {
        public static final int activity_categories=0x7f030000;
        public static final int activity_note_details=0x7f030001;
        public static final int activity_notes_screen=0x7f030002;
        public static final int attachment_row=0x7f030003;
        public static final int attachment_row_dropdown=0x7f030004;
        public static final int category_row=0x7f030005;
        public static final int category_view=0x7f030006;
        public static final int category_view_dropdown=0x7f030007;
        public static final int dialog_edit_category=0x7f030008;
        public static final int noteslist_view=0x7f030009;
    }
    public static final class menu {
        public static final int activity_my_notes=0x7f060000;
        public static final int activity_note_details=0x7f060001;
        public static final int activity_notes__screen=0x7f060002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int attachment=0x7f04000a;
        public static final int btnAddCategory=0x7f04000c;
        public static final int btnAddNote=0x7f04000d;
        public static final int btnBack=0x7f040005;
        public static final int btnNew=0x7f040004;
        public static final int cancel=0x7f040002;
        public static final int hintEnterCategory=0x7f040008;
        public static final int hintEnterNoteContent=0x7f040007;
        public static final int hintEnterNoteTitle=0x7f040006;
        public static final int menu_settings=0x7f040003;
        public static final int save=0x7f040001;
        public static final int tvCategories=0x7f04000b;
        public static final int wordNotes=0x7f040009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
    public static final class styleable {
        public static final int[] Gallery1={android.R.attr.galleryItemBackground};
        public static final int Gallery1_android_galleryItemBackground=0;
    }
}
