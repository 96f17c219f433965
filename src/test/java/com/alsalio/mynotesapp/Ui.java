/*
 * Gathers the gestures the tests use. Each one drives the real view or dialog and then runs the
 * main looper, so posted work such as listener calls and new dialogs has happened before the
 * caller checks anything. Screens are built with Robolectric's activity controller and chained
 * together by reading the intent a screen started last.
 */
package com.alsalio.mynotesapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.alsalio.Dal.MyNotesDbHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What a user does on the screens, done the way the framework does it. */
final class Ui
{
	static MyNotesDbHelper db()
	{
		// Each call returns a new helper on the same named database, so rows seeded through one
		// helper are seen through another.
		return new MyNotesDbHelper(RuntimeEnvironment.getApplication(), "mynotes.db", null, 1);
	}

	static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent)
	{
		// setup takes the screen through create, start, resume and visible, and the idle after it
		// runs whatever work those steps posted.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle();
		return controller;
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent)
	{
		return launch(screen, intent).get();
	}

	/** Starts the screen that the activity started last, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> screen)
	{
		// getNextStartedActivity consumes the intent, so a second follow on the same activity gets
		// the next started intent instead.
		Intent next = shadowOf(from).getNextStartedActivity();
		return start(screen, next);
	}

	/** Taps a row of the launcher's category list and opens the notes screen it starts. */
	static ActivityController<NotesAct> openCategory(int position)
	{
		CategoriesAct categories = start(CategoriesAct.class, null);
		tap((ListView) categories.findViewById(R.id.lvCategoryList), position);
		return launch(NotesAct.class, shadowOf(categories).getNextStartedActivity());
	}

	static View row(AdapterView<?> list, int position)
	{
		// populateItems lays out the adapter's rows so that getChildAt has a view to return.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void tap(AdapterView<?> list, int position)
	{
		// performItemClick calls the list's item click listener with the row, position and adapter
		// id, just as a tap does.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	/** Holds a finger on the row past the long-press timeout, then lifts it, through the list's touch handling. */
	static void longPress(AdapterView<?> list, int position)
	{
		View row = row(list, position);
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper clock by two seconds lets the posted long-press check run before
		// ACTION_UP arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static void pick(Gallery gallery, int position)
	{
		// Builds a fresh item view from the adapter because the gallery may not have laid out that
		// child; the position also serves as the id.
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
	}

	static AlertDialog alert()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		idle();
	}

	static int rows(ListView list)
	{
		shadowOf(list).populateItems();
		return list.getChildCount();
	}

	static void idle()
	{
		// Runs every task on the main looper that is due now, without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
