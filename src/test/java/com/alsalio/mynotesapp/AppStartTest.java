package com.alsalio.mynotesapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.Dal.Category;
import com.alsalio.Dal.MyNotesDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host starts the app at its launcher, which lists the stored categories. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void launcherOpensCategoriesListingStoredTitles()
	{
		Context app = RuntimeEnvironment.getApplication();
		MyNotesDbHelper db = new MyNotesDbHelper(app, "mynotes.db", null, 1);
		db.addNewCategory(new Category("Work", R.drawable.blue));
		db.addNewCategory(new Category("Home", R.drawable.green));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.alsalio.mynotesapp");
		assertEquals(CategoriesAct.class.getName(), launch.getComponent().getClassName());
		CategoriesAct act = Robolectric.buildActivity(CategoriesAct.class, launch).setup().get();

		ListView list = (ListView) act.findViewById(R.id.lvCategoryList);
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		assertEquals("Work", ((TextView) list.getChildAt(0).findViewById(R.id.tvCategoryTitleInCategoryRow)).getText().toString());
		assertEquals("Home", ((TextView) list.getChildAt(1).findViewById(R.id.tvCategoryTitleInCategoryRow)).getText().toString());
	}
}
