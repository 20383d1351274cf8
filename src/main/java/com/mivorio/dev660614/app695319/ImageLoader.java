package com.mivorio.dev660614.app695319;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads asset photos as drawables, one shared instance per app. A cached drawable is returned at
 * once; otherwise the asset is decoded off the main thread and handed to the callback on it.
 */
public final class ImageLoader
{
	public interface Callback
	{
		void onBitmapLoaded(BitmapDrawable bitmapDrawable);
	}

	private static ImageLoader instance;

	private final AssetManager assets;
	private final Resources resources;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final LruCache<String, BitmapDrawable> cache;

	private ImageLoader(Context context)
	{
		assets = context.getAssets();
		resources = context.getResources();
		// An eighth of the heap, counted in bytes.
		cache = new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8))
		{
			@Override
			protected int sizeOf(String key, BitmapDrawable value)
			{
				return value.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized ImageLoader getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable, or null after starting a load that ends in callback.
	 */
	public BitmapDrawable load(final String assetPath, final Callback callback)
	{
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null)
		{
			return cached;
		}

		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final Bitmap bitmap = decode(assetPath);
				if (bitmap != null)
				{
					final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
					cache.put(assetPath, drawable);
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							callback.onBitmapLoaded(drawable);
						}
					});
				}
			}
		});
		return null;
	}

	/**
	 * Halves the size until the bitmap fits within TextureLimits.
	 */
	private Bitmap decode(String assetPath)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = assets.open(assetPath);
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > TextureLimits.maxTextureWidth
					|| options.outHeight / options.inSampleSize > TextureLimits.maxTextureHeight)
			{
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;

			in = assets.open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
