package com.beltetia.thaiexhibition.utilities;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads a picture from its address into an image view through the shared image loader, showing
 * the stub picture meanwhile.
 */
public class ImageLoaders {

	private ImageLoader imgLoader = ImageLoader.getInstance();

	public ImageLoaders(Context context) {
		// The loader is one shared instance, so every ImageLoaders configures and uses the same
		// one.
		imgLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	public void DisplayImage(String url, int stubId, ImageView imageView) {
		// The stub picture shows until the loaded one replaces it.
		imgLoader.displayImage(url, imageView,
				new DisplayImageOptions.Builder().showStubImage(stubId).build());
	}
}
