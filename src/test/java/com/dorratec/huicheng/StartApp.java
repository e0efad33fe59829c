/*
 * Runs the app under Robolectric on a 360×720 dp screen with native graphics: after Harness.server
 * it sets up the main tab, then the home screen with the tab host's intent, waits for the home
 * list to fill, prints every visible non-empty text and saves a PNG of the window.
 */
package com.dorratec.huicheng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorratec.huicheng.activity.HomeActivity;
import com.dorratec.huicheng.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app against the backend stand-in: `mvn -q test -Dtest=StartApp`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Harness.server();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// On a device the tab host launches the current tab, home, with this intent.
		Intent homeIntent = new Intent(main, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Activity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		ListView list = home.findViewById(R.id.fragment_conter_list);
		// The adapter count includes the header views, so this holds only once at least one
		// further row is in the list; with 2 headers, for example, the count must reach 3.
		Harness.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		View root = home.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println(texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// or the stream constructor throws.
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Walks the tree depth-first in child order; a view that is not VISIBLE cuts off its whole
	 * subtree, so its children's text is skipped too.
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
