/*
 * Resolves an image name either to a bundled drawable or to a download through the inherited
 * ImageFileDownloader. A name starting with "preset" that matches the fixed list is decoded from
 * resources, subsampled when both target sizes are positive. Any other name, an unmatched preset
 * name, or a resource decode that throws falls through to downloadBinaryFile, using the sized
 * overload only when both sizes are positive. A null context or name returns null without
 * downloading.
 */
package com.zalmevik.store.tv.crashreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalmevik.cde.store.util.ImageFileDownloader;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

/**
 * UTILS - ImageDownloader
 * 
 * Loads preset images from bundled drawables, otherwise downloads the remote bitmap file.
 */
public class PresetImageDownloader extends ImageFileDownloader {

	/**
	 * Instantiating a new PresetImageDownloader constructor for ImageDownloader
	 * to call super class.
	 */
	public PresetImageDownloader(String baseUrl) {
		// Passes the base URL to the downloader superclass, which uses it for the downloads below.
		super(baseUrl);
	}

	/**
	 * Passing -1 for both sizes makes loadBitmapSized skip subsampling and pick the unsized
	 * download.
	 */
	public Bitmap loadBitmap(Context context, String presetName, String urlPicture, String pictureName) {
		return loadBitmapSized(context, presetName, urlPicture, pictureName, -1, -1);
	}

	public Bitmap loadBitmapSized(Context context, String presetName, String urlPicture, String pictureName,
			int viewWidth, int viewHeight) {
		Bitmap bitmap = null;
		// A null presetName returns null even when urlPicture is given, since the name is needed
		// for both lookup and download.
		if (context == null || presetName == null) {
			return null;
		} else {
			// Only names with this exact, case-sensitive prefix are looked up among the bundled
			// drawables.
			if (presetName.startsWith("preset")) {
				int id = -1;
				// Exact-match chain mapping each name to the drawable of the same name; all names
				// are distinct, so their order does not change the result.
				if (presetName.equals("preset_software_icon_all")) {
					id = R.drawable.preset_software_icon_all;

				} else if (presetName.equals("preset_software_icon_1")) {
					id = R.drawable.preset_software_icon_1;

				} else if (presetName.equals("preset_software_icon_2")) {
					id = R.drawable.preset_software_icon_2;

				} else if (presetName.equals("preset_software_icon_3")) {
					id = R.drawable.preset_software_icon_3;

				} else if (presetName.equals("preset_software_icon_4")) {
					id = R.drawable.preset_software_icon_4;

				} else if (presetName.equals("preset_software_icon_5")) {
					id = R.drawable.preset_software_icon_5;

				} else if (presetName.equals("preset_software_icon_6")) {
					id = R.drawable.preset_software_icon_6;

				} else if (presetName.equals("preset_recommend_topic_1")) {
					id = R.drawable.preset_recommend_topic_1;

				} else if (presetName.equals("preset_recommend_topic_2")) {
					id = R.drawable.preset_recommend_topic_2;

				} else if (presetName.equals("preset_recommend_topic_3")) {
					id = R.drawable.preset_recommend_topic_3;

				} else if (presetName.equals("preset_recommend_topic_4")) {
					id = R.drawable.preset_recommend_topic_4;

				} else if (presetName.equals("preset_recommend_topic_5")) {
					id = R.drawable.preset_recommend_topic_5;

				} else if (presetName.equals("preset_recommend_topic_6")) {
					id = R.drawable.preset_recommend_topic_6;

				} else if (presetName.equals("preset_recommend_topic_7")) {
					id = R.drawable.preset_recommend_topic_7;

				} else if (presetName.equals("preset_recommend_topic_8")) {
					id = R.drawable.preset_recommend_topic_8;

				} else if (presetName.equals("preset_recommend_topic_9")) {
					id = R.drawable.preset_recommend_topic_9;

				} else if (presetName.equals("preset_recommend_topic_10")) {
					id = R.drawable.preset_recommend_topic_10;

				} else if (presetName.equals("preset_recommend_software_1")) {
					id = R.drawable.preset_recommend_software_1;

				} else if (presetName.equals("preset_recommend_software_2")) {
					id = R.drawable.preset_recommend_software_2;

				} else if (presetName.equals("preset_recommend_software_3")) {
					id = R.drawable.preset_recommend_software_3;

				} else if (presetName.equals("preset_recommend_software_4")) {
					id = R.drawable.preset_recommend_software_4;

				} else if (presetName.equals("preset_recommend_software_5")) {
					id = R.drawable.preset_recommend_software_5;

				} else if (presetName.equals("preset_recommend_software_6")) {
					id = R.drawable.preset_recommend_software_6;

				} else if (presetName.equals("preset_recommend_software_7")) {
					id = R.drawable.preset_recommend_software_7;

				} else if (presetName.equals("preset_recommend_index_1")) {
					id = R.drawable.preset_recommend_index_1;

				} else if (presetName.equals("preset_recommend_index_2")) {
					id = R.drawable.preset_recommend_index_2;

				} else if (presetName.equals("preset_recommend_index_3")) {
					id = R.drawable.preset_recommend_index_3;

				} else if (presetName.equals("preset_recommend_index_4")) {
					id = R.drawable.preset_recommend_index_4;

				} else if (presetName.equals("preset_recommend_index_5")) {
					id = R.drawable.preset_recommend_index_5;

				} else if (presetName.equals("preset_recommend_index_6")) {
					id = R.drawable.preset_recommend_index_6;

				} else if (presetName.equals("preset_recommend_index_7")) {
					id = R.drawable.preset_recommend_index_7;

				} else if (presetName.equals("preset_recommend_index_8")) {
					id = R.drawable.preset_recommend_index_8;

				} else if (presetName.equals("preset_recommend_game_1")) {
					id = R.drawable.preset_recommend_game_1;

				} else if (presetName.equals("preset_recommend_game_2")) {
					id = R.drawable.preset_recommend_game_2;

				} else if (presetName.equals("preset_recommend_game_3")) {
					id = R.drawable.preset_recommend_game_3;

				} else if (presetName.equals("preset_recommend_game_4")) {
					id = R.drawable.preset_recommend_game_4;

				} else if (presetName.equals("preset_recommend_game_5")) {
					id = R.drawable.preset_recommend_game_5;

				} else if (presetName.equals("preset_recommend_game_6")) {
					id = R.drawable.preset_recommend_game_6;

				} else if (presetName.equals("preset_recommend_game_7")) {
					id = R.drawable.preset_recommend_game_7;

				} else if (presetName.equals("preset_game_icon_all")) {
					id = R.drawable.preset_game_icon_all;

				} else if (presetName.equals("preset_game_icon_1")) {
					id = R.drawable.preset_game_icon_1;

				} else if (presetName.equals("preset_game_icon_2")) {
					id = R.drawable.preset_game_icon_2;

				} else if (presetName.equals("preset_game_icon_3")) {
					id = R.drawable.preset_game_icon_3;

				} else if (presetName.equals("preset_game_icon_4")) {
					id = R.drawable.preset_game_icon_4;

				} else if (presetName.equals("preset_game_icon_5")) {
					id = R.drawable.preset_game_icon_5;

				} else if (presetName.equals("preset_game_icon_6")) {
					id = R.drawable.preset_game_icon_6;

				} else if (presetName.equals("preset_game_icon_7")) {
					id = R.drawable.preset_game_icon_7;

				} else if (presetName.equals("preset_rank_1")) {
					id = R.drawable.preset_rank_1;

				} else if (presetName.equals("preset_rank_2")) {
					id = R.drawable.preset_rank_2;

				} else if (presetName.equals("preset_rank_3")) {
					id = R.drawable.preset_rank_3;

				} else if (presetName.equals("preset_rank_4")) {
					id = R.drawable.preset_rank_4;

				} else if (presetName.equals("preset_rank_5")) {
					id = R.drawable.preset_rank_5;

				} else if (presetName.equals("preset_rank_6")) {
					id = R.drawable.preset_rank_6;

				} else if (presetName.equals("preset_rank_8")) {
					// The rank entries go from preset_rank_6 to preset_rank_8, so "preset_rank_7"
					// reaches the final else and is downloaded instead.
					id = R.drawable.preset_rank_8;

				} else if (presetName.equals("preset_rank_9")) {
					id = R.drawable.preset_rank_9;

				} else if (presetName.equals("preset_rank_10")) {
					id = R.drawable.preset_rank_10;

				} else if (presetName.equals("preset_rank_11")) {
					id = R.drawable.preset_rank_11;

				} else if (presetName.equals("preset_rank_12")) {
					id = R.drawable.preset_rank_12;

				} else {
					// An unmatched preset name keeps -1, so the resource branch is skipped and the
					// name goes to the download path.
					id = -1;
				}

				if (id != -1) {
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();

						int inSampleSize = 1;

						// Subsampling happens only when both target sizes are positive; a zero or
						// negative size in either decodes at full size.
						if (viewHeight > 0 && viewWidth > 0) {

							// First decode with inJustDecodeBounds=true to
							// check
							// dimensions
							final BitmapFactory.Options optionsT = new BitmapFactory.Options();
							// A bounds-only decode fills outWidth and outHeight without allocating
							// pixels, so the real size is known cheaply.
							optionsT.inJustDecodeBounds = true;
							BitmapFactory.decodeResource(context.getResources(), id, optionsT);

							// Raw height and width of image
							final int height = optionsT.outHeight;
							final int width = optionsT.outWidth;

							// If the drawable already fits within the target on both axes,
							// inSampleSize stays 1; images are never scaled up here.
							if (height > viewHeight || width > viewWidth) {

								// Calculate ratios of height and width to
								// requested height and width
								final int heightRatio = Math.round((float) height / (float) viewHeight);
								final int widthRatio = Math.round((float) width / (float) viewWidth);

								// Choose the larger ratio as inSampleSize
								// value, if it is positive.
								final int ratio = heightRatio > widthRatio ? heightRatio : widthRatio;
								if (ratio > 0) {
									inSampleSize = ratio;
								}
							}
							optionsT.inJustDecodeBounds = false;
						}

						HiLog.d("CEXX", "ImageDownloader--Preset--viewHeight : " + viewHeight);
						HiLog.d("CEXX", "ImageDownloader--Preset--viewWidth : " + viewWidth);
						HiLog.d("CEXX", "ImageDownloader--Preset--inSampleSize : " + inSampleSize);

						// The pixel decode uses the separate options object, which carries only
						// the chosen inSampleSize.
						options.inSampleSize = inSampleSize;

						// The result is returned even if decoding yields null, so a resolved
						// preset name never falls back to download.
						bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
						return bitmap;
					} catch (Exception e) {
						// Only an exception from decoding continues to the download below, with
						// presetName passed as the first argument.
						e.printStackTrace();
					}
				}
			}

			// The sized download overload is chosen only when both target sizes are positive,
			// matching the subsampling rule above.
			if (viewWidth > 0 && viewHeight > 0) {
				bitmap = super.downloadBinaryFile(presetName, urlPicture, pictureName, viewWidth, viewHeight);
			} else {
				bitmap = super.downloadBinaryFile(presetName, urlPicture, pictureName);
			}

			return bitmap;
		}
	}

}
