package com.fenrora.cellar.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.a.y;
import android.support.a.z;
import android.view.View;
import android.widget.ImageView;

import com.c.a.b.c_2;
import com.c.a.b.e_2;
import com.c.a.b.g_2;
import com.fenrora.cellar.e.ApiEndpoints;
import com.fenrora.cellar.e.HttpApi;
import com.fenrora.cellar.util.TextUtils;
import com.dradetro.app.R;

import java.io.File;

// 第三方library，imageloader。 图片加载。 下载图片和网络缓存

public class ImageLoader extends com.fenrora.cellar.base.AppBase {
	/**
	 * Created eagerly when the class loads, so every caller shares one instance.
	 */
	private static ImageLoader instance = new ImageLoader();
	private static int placeholderRes = R.drawable.zhan;
	private c_2 displayOptions = new c_2.a_2().b(R.drawable.zhan).c(R.drawable.zhan)
			.d(R.drawable.zhan).b(false).d(true).e(true).a(com.c.a.b.a.d.EXACTLY)
			.a(Bitmap.Config.RGB_565).d();
	private g_2 imageLoader;

	public static ImageLoader getInstance() {
		return instance;
	}

	public void init() {

	}

	public <T extends View> void displayImage(ImageView imageView, String imageUrl) {
		// A new listener per call, because it holds the scale type of the one view it is loading
		// into.
		displayImageWithOptionsAndListener(imageView, imageUrl, displayOptions,
				new ScaleRestoringListener());
	}

	public <T extends View> void displayImage(ImageView imageView, String imageUrl,
			@android.support.a.m int defaultDrawableResId) {
		displayImageWithOptions(imageView, imageUrl, displayOptions);
	}

	public <T extends View> void displayImageWithOptions(ImageView imageView, String imageUrl,
			@y c_2 options) {
		displayImageWithOptionsAndListener(imageView, imageUrl, options,
				new ScaleRestoringListener());
	}

	public <T extends View> void displayImageWithListener(ImageView imageView, String imageUrl,
			@z com.c.a.b.f.d listener) {
		displayImageWithOptionsAndListener(imageView, imageUrl, displayOptions, listener);
	}

	public <T extends View> void displayImageWithOptionsAndListener(ImageView imageView,
			String imageUrl, @z c_2 options, @z com.c.a.b.f.d listener) {
		// A null or empty url loads nothing and leaves the view showing whatever it had.
		if (TextUtils.isNotEmpty(imageUrl)) {
			// Strings containing "http" or "sdcard" anywhere pass through as is; all others are
			// rewritten first.
			if (imageUrl.indexOf("http") <= -1 && imageUrl.indexOf("sdcard") <= -1) {
				imageUrl = imageUrl + ApiEndpoints.buildUrl(imageUrl);
			}
			e_2.a().a(imageUrl, imageView, options, listener);
		}

	}

	public <T extends View> void displayDefaultImage(ImageView imageView,String imageUrl) {
		displayImage(imageView, imageUrl,placeholderRes);
	}

	public <T extends View> void displayDefaultImage2(ImageView imageView, String imageUrl) {
		displayImage(imageView, imageUrl,placeholderRes);
	}
	public <T extends View> void displayDefaultImage3(ImageView imageView, String imageUrl) {
		displayImage(imageView, imageUrl,placeholderRes);
	}

	public <T extends View> void displayImage2(ImageView imageView, String imageUrl,
			int defaultDrawableResId) {
		displayImage(imageView, imageUrl, defaultDrawableResId);
	}

	public <T extends View> void displayImageWithListenerDefault(ImageView imageView,
			String imageUrl, @z com.c.a.b.f.d listener) {
		displayImageWithOptionsAndListener(imageView, imageUrl, displayOptions, listener);
	}

	public void clearCache() {
		e_2.a().h();
		e_2.a().d();
	}

	public Drawable toBitmapDrawable(Bitmap bitmap, Context context) {
		// The context's resources give the drawable the screen density.
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		return drawable;
	}

	public <T extends View> void displayLocalImage(ImageView imageView, String imageUrl) {
		// imageUrl is a path relative to HttpApi.saveDir; if that file is absent the view is left
		// unchanged.
		imageUrl = HttpApi.saveDir + imageUrl;
		File file = new File(imageUrl);
		if (file.exists()) {
			displayImage(imageView, com.c.a.b.d.c.a_2.FILE.b(imageUrl));
		}

	}

	// 加载期间居中显示，加载完成后恢复原来的缩放方式
	class ScaleRestoringListener extends com.c.a.b.f.d {

		/**
		 * Held per listener instance; each display call creates its own listener, so loads in
		 * progress don't share it.
		 */
		private ImageView.ScaleType originalScaleType;

		@Override
		public void a(String imageUri, View view) {
			super.a(imageUri, view);
			// Saves the view's current scale type before switching to CENTER_INSIDE; the overload
			// receiving the loaded Bitmap puts it back.
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				originalScaleType = imageView.getScaleType();
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}

		}

		@Override
		public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
			super.a(imageUri, view, failReason);
		}

		@Override
		public void a(String imageUri, View view, Bitmap loadedImage) {
			super.a(imageUri, view, loadedImage);
			// Restores what the two-argument a() saved for this view.
			if (view instanceof ImageView) {
				((ImageView) view).setScaleType(originalScaleType);
			}
		}

		@Override
		public void b(String imageUri, View view) {
			super.b(imageUri, view);
		}

	}

}
