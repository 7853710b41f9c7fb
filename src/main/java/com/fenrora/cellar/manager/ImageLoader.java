/*
 * Wraps the Universal Image Loader singleton to show remote, relative or local images in
 * ImageViews with shared placeholder and caching options. Every display method ends in
 * displayImageWithOptionsAndListener, which prefixes relative paths with the API base and hands
 * the request to the library. The convenience methods other than displayImageWithListener attach a
 * fresh ScaleRestoringListener. init must run first, so that the library is configured before any
 * display call.
 */
package com.fenrora.cellar.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenrora.cellar.http.ApiEndpoints;
import com.fenrora.cellar.http.HttpApi;
import com.fenrora.cellar.util.TextUtils;
import com.dradetro.app.R;

import java.io.File;

// 第三方library，imageloader。 图片加载。 下载图片和网络缓存

public class ImageLoader extends com.fenrora.cellar.base.AppBase {
	/**
	 * Created eagerly when the class loads, so getInstance returns this object at once, while the
	 * library itself stays unconfigured until init is called.
	 */
	private static ImageLoader instance = new ImageLoader();
	private static int placeholderRes = R.drawable.zhan;
	/**
	 * Shared defaults use one placeholder for the loading, empty-URI and failure states. They
	 * cache on disk only, with no memory cache, and scale to the exact view size. Bitmaps are
	 * RGB_565, which uses 2 bytes per pixel instead of 4 and drops alpha.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zhan).showImageForEmptyUri(R.drawable.zhan)
			.showImageOnFail(R.drawable.zhan).cacheInMemory(false).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public static ImageLoader getInstance() {
		return instance;
	}

	public void init() {
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Configures the library with its default configuration, built from the application
		// context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getAppContext()));
	}

	public <T extends View> void displayImage(ImageView imageView, String imageUrl) {
		displayImageWithOptionsAndListener(imageView, imageUrl, displayOptions,
				new ScaleRestoringListener());
	}

	public <T extends View> void displayImage(ImageView imageView, String imageUrl,
			@android.support.annotation.DrawableRes int defaultDrawableResId) {
		// Copies the shared options and swaps in the given drawable for the loading, empty and
		// failure states, leaving caching and scaling as they were.
		displayImageWithOptions(imageView, imageUrl, new DisplayImageOptions.Builder().cloneFrom(displayOptions)
				.showImageOnLoading(defaultDrawableResId).showImageForEmptyUri(defaultDrawableResId)
				.showImageOnFail(defaultDrawableResId).build());
	}

	public <T extends View> void displayImageWithOptions(ImageView imageView, String imageUrl,
			@NonNull DisplayImageOptions options) {
		displayImageWithOptionsAndListener(imageView, imageUrl, options,
				new ScaleRestoringListener());
	}

	public <T extends View> void displayImageWithListener(ImageView imageView, String imageUrl,
			@Nullable SimpleImageLoadingListener listener) {
		// The caller's listener replaces ScaleRestoringListener, so the view's scale type is not
		// switched during loading. A null listener is passed on as is.
		displayImageWithOptionsAndListener(imageView, imageUrl, displayOptions, listener);
	}

	public <T extends View> void displayImageWithOptionsAndListener(ImageView imageView,
			String imageUrl, @Nullable DisplayImageOptions options, @Nullable SimpleImageLoadingListener listener) {
		// When TextUtils.isNotEmpty rejects the URL, nothing is requested, so the view keeps its
		// current image and no placeholder appears.
		if (TextUtils.isNotEmpty(imageUrl)) {
			if (imageUrl.indexOf("http") <= -1 && imageUrl.indexOf("sdcard") <= -1) {
				imageUrl = ApiEndpoints.buildUrl(imageUrl);
			}
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, imageView, options, listener);
		}

	}

	public <T extends View> void displayDefaultImage(ImageView imageView,String imageUrl) {
		displayImage(imageView, imageUrl,placeholderRes);
	}

	public void clearCache() {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Passing the context's Resources lets the drawable take the display density.
	 */
	public Drawable toBitmapDrawable(Bitmap bitmap, Context context) {
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		return drawable;
	}

	public <T extends View> void displayLocalImage(ImageView imageView, String imageUrl) {
		// The argument is appended directly to HttpApi.saveDir. When that file is missing, nothing
		// is displayed and the view is left as it was.
		imageUrl = HttpApi.saveDir + imageUrl;
		File file = new File(imageUrl);
		if (file.exists()) {
			displayImage(imageView, ImageDownloader.Scheme.FILE.wrap(imageUrl));
		}

	}

	// 加载期间居中显示，加载完成后恢复原来的缩放方式
	class ScaleRestoringListener extends SimpleImageLoadingListener {

		/**
		 * Each display call creates its own listener, so this saved value belongs to one request
		 * only.
		 */
		private ImageView.ScaleType originalScaleType;

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
			// Saves the view's current scale type before switching to CENTER_INSIDE;
			// onLoadingComplete, onLoadingFailed and onLoadingCancelled put it back.
			if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				originalScaleType = imageView.getScaleType();
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			if (view instanceof ImageView) {
				((ImageView) view).setScaleType(originalScaleType);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			// Restores what onLoadingStarted saved for this view.
			if (view instanceof ImageView) {
				((ImageView) view).setScaleType(originalScaleType);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
			if (view instanceof ImageView) {
				((ImageView) view).setScaleType(originalScaleType);
			}
		}

	}

}
