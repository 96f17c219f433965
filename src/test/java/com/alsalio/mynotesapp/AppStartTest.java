/*
 * Seeds two categories through the same database helper the app reads, resolves the package's
 * launch intent and checks that it targets the categories screen, then starts that screen with it
 * and reads the list rows back in the order they were added.
 */
package com.alsalio.mynotesapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.alsalio.Dal.Category;
import com.alsalio.Dal.MyNotesDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host starts the app at its launcher, which lists the stored categories. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	@Test
	public void launcherOpensCategoriesListingStoredTitles()
	{
		MyNotesDbHelper db = Ui.db();
		db.addNewCategory(new Category("Work", R.drawable.blue));
		db.addNewCategory(new Category("Home", R.drawable.green));

		// getLaunchIntentForPackage resolves the manifest's launcher entry, so this checks which
		// screen a user really lands on at start.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alsalio.mynotesapp");
		assertEquals(CategoriesAct.class.getName(), launch.getComponent().getClassName());
		CategoriesAct act = Ui.start(CategoriesAct.class, launch);

		ListView list = (ListView) act.findViewById(R.id.lvCategoryList);
		assertEquals(2, Ui.rows(list));
		assertEquals("Work", Ui.text(Ui.row(list, 0), R.id.tvCategoryTitleInCategoryRow));
		assertEquals("Home", Ui.text(Ui.row(list, 1), R.id.tvCategoryTitleInCategoryRow));
	}
}
