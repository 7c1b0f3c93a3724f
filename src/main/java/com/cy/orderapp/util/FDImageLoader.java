/*
 * Loads images into ImageViews through three layers: an in-memory LRU cache keyed by URL, one file
 * per URL in a cache folder, and an HTTP download that fills that file. Loading and decoding run
 * on a fixed thread pool, and results are posted to the main thread, where a weak map holding each
 * view's latest URL decides whether the view still wants the image. One shared instance is built
 * from the application context; its folder, size limit, show flag and corner radius are shared by
 * all callers and apply only to images not yet held in memory.
 */
package com.cy.orderapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import x.y.afinal.app.Configure;
import x.y.afinal.utils.Utils;

/**
 * 图片加载：内存缓存 -> 文件缓存 -> 网络下载，后台线程加载，主线程显示
 */
public class FDImageLoader {
	private static FDImageLoader instance;
	private Context context;
	private LruCache<String, Bitmap> memoryCache;
	/**
	 * The pool size from Configure caps how many downloads and decodes run at the same time.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(Configure.bitmapLoadThreadSize);
	/**
	 * Bound to the main looper so setImageBitmap runs on the UI thread even though loads run in
	 * the pool.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/** 每个ImageView最后请求的地址（列表复用时只显示最后一张） */
	private Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	private File cacheDir;
	/**
	 * 0 means no size limit; the sampling loop in loadBitmap only runs when this is positive.
	 */
	private int upperLimitPix = 0;
	private boolean bitmapShow = true;
	/**
	 * Corner radius in pixels; 0 or less leaves bitmaps square.
	 */
	private int round = 0;

	private FDImageLoader(Context context) {
		this.context = context;
		this.cacheDir = context.getCacheDir();
		memoryCache = new LruCache<String, Bitmap>(Configure.bitmapMemorySize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entries are weighed in bytes (row bytes times height), so
				// Configure.bitmapMemorySize is a byte budget, not an entry count.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/** 共用一个加载器 */
	public static synchronized FDImageLoader getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context stops the singleton from holding on to whichever
			// Activity asked first; contexts passed in later calls are ignored.
			instance = new FDImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/** 图片缓存子目录（在应用缓存目录下） */
	public void setImageSubDirInSDCard(String dir) {
		// Replaces the default of the app cache directory itself, so files already cached in the
		// previous folder are no longer found.
		cacheDir = new File(context.getCacheDir(), dir);
		Utils.createFolder(cacheDir.getPath());
	}

	/** 图片最大边长（像素），超过则缩小 */
	public void setImageUpperLimitPix(int pix) {
		this.upperLimitPix = pix;
	}

	/** 是否显示图片 */
	public void setBitmapShow(boolean show) {
		this.bitmapShow = show;
	}

	/** 圆角半径（像素） */
	public void setRound(int round) {
		this.round = round;
	}

	/**
	 * 显示图片
	 */
	public void displayImage(final String url, final ImageView imageView) {
		// Recorded before any early return, so a recycled view that is given an empty URL also
		// drops the pending image for its previous URL.
		viewUrls.put(imageView, url);
		// Cleared first so a reused list row never shows the previous row's picture while its own
		// image loads.
		imageView.setImageBitmap(null);
		if (!bitmapShow || TextUtils.isEmpty(url)) {
			return;
		}
		// A memory hit is shown at once on the calling thread, with no hop to the pool.
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap(url);
				if (bitmap == null) {
					return;
				}
				// Cached even if the view has moved on, so the next request for this URL is a
				// memory hit.
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Example: a row asked for A and was then reused for B; when A finishes,
						// the map holds B, so A is cached but not shown.
						if (url.equals(viewUrls.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	// 先读文件缓存，没有则下载后写入文件缓存
	private Bitmap loadBitmap(String url) {
		// The file name is the URL's hashCode as decimal text, so the same URL always maps to the
		// same file.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(Configure.timeOut);
				conn.setReadTimeout(Configure.timeOut);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				// The body goes to a .tmp file and is renamed only after the whole stream is
				// written, so an interrupted download leaves nothing under the final name that the
				// exists check would accept.
				File tmp = new File(cacheDir, file.getName() + ".tmp");
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.close();
				in.close();
				tmp.renameTo(file);
			}
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// First pass reads only width and height, without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), opts);
			opts.inSampleSize = 1;
			// Doubles the sample size until the longer side divided by it fits the limit: a
			// 3000x2000 image with limit 800 tries 3000, then 1500, then 750, ending at
			// inSampleSize 4.
			while (upperLimitPix > 0 && Math.max(opts.outWidth, opts.outHeight) / opts.inSampleSize > upperLimitPix) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
			// A failed decode returns null, which makes the caller skip both caching and display.
			return bitmap == null || round <= 0 ? bitmap : toRound(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 圆角
	private Bitmap toRound(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Drawing a rounded rectangle with a shader of the source copies its pixels only inside
		// the rectangle, so the cut corners stay transparent in the ARGB_8888 output.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), round, round, paint);
		return output;
	}
}
