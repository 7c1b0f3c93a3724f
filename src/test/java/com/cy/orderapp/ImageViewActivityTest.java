/*
 * Tests the picture screen. A URL passed as "path" is fetched through FDImageLoader, shown, and
 * stored in the loader's cache directory under a file named by the URL's hashCode. An empty path
 * leaves the launcher icon in place.
 */
package com.cy.orderapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.cy.orderapp.fragmant.order.ImageViewActivity;
import com.cy.orderapp.util.FDImageLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

	private ImageView open(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class).putExtra("path", path);
		return (ImageView) Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get()
				.findViewById(R.id.order_image_tu_two);
	}

	@Test
	public void photoIsFetchedCachedAndShown() throws Exception {
		Jobs.serve();
		String url = "http://orders.example:8888/pic/030201.png";
		final ImageView image = open(url);
		// Loading is asynchronous, so the test waits until any drawable has been set.
		Jobs.waitFor(() -> image.getDrawable() != null);
		assertEquals(32, image.getDrawable().getIntrinsicWidth());
		// cacheDir is private, so it is read by reflection from the loader singleton; renaming the
		// field breaks this test.
		Field dir = FDImageLoader.class.getDeclaredField("cacheDir");
		dir.setAccessible(true);
		File cacheDir = (File) dir.get(FDImageLoader.getInstance(RuntimeEnvironment.getApplication()));
		assertEquals("OrderApp", cacheDir.getName());
		// The cached file must match the served image byte for byte, and its name is
		// String.valueOf(url.hashCode()).
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/placeholder.png")),
				Files.readAllBytes(new File(cacheDir, String.valueOf(url.hashCode())).toPath()));
	}

	@Test
	public void emptyPathLoadsNothing() {
		ImageView image = open("");
		// No server is started in this test; an empty path makes no request, and the view keeps
		// the drawable created from ic_launcher.
		assertEquals(R.drawable.ic_launcher, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
