/*
 * UI helpers for the customer service plugin. Images take two decode passes: the first reads only
 * the size, calculateInSampleSize picks a power-of-two step down toward 480 by 800, and the second
 * decodes at that scale. encodeImageToBase64 then stores the result as single-line Base64 JPEG for
 * a form post, and decodeBase64Bitmap turns such text back into a bitmap. showDialog fills the
 * screen with a view and gives a PhotoView a DialogTapListener for its dialog.
 */
package com.qk.plugin.customservice.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

public final class ViewUtils {
	public final static String TAG = "QK.Plugin.CustomService";
	public final static String VERSION = "1.0.4";
	
	@SuppressWarnings("deprecation")
	private static int getScreenSize(Activity activity, String type)
	{
        int dimension = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager window = activity.getWindowManager();

        window.getDefaultDisplay().getMetrics(metrics);

        // Any type other than "width" or "height" gives 0.
        if (type.equals("width"))
            dimension = metrics.widthPixels;
        else if (type.equals("height"))
            dimension = metrics.heightPixels;

        return dimension;
	}
	
	private static int calculateInSampleSize(BitmapFactory.Options options) {
        final int reqHeight = 800;
        final int reqWidth = 480;
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        
        int inSampleSize = 1;
        // An image that fits within 480 by 800 keeps step 1.
        if (height > reqHeight || width > reqWidth) {
        	final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Both halves must stay above the target, so each side keeps at least the requested
            // size. For a 3000-wide, 4000-high image the halves are 1500 and 2000. The step
            // doubles to 2 and then to 4, and stops at 4 because 500 is not above 800, which gives
            // 750 by 1000.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }  
	
	public static Bitmap decodeSampledBitmap(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options);
		options.inJustDecodeBounds = false;
		Bitmap bp = BitmapFactory.decodeFile(imagePath, options);
		return bp;
	}
	
	private static String getDeviceModel()
	{
		String model = Build.MODEL;
		// Spaces are removed, so "Ab Cd" becomes "AbCd".
		return model.trim().replaceAll(" ", "");
	}
	
	private static String getSdkVersion()
	{
		return String.valueOf(Build.VERSION.SDK_INT);
	}
	
	private static String getLanguage(Context ctx)
	{
		return ctx.getResources().getConfiguration().locale.getLanguage();
	}
	
	public static Bitmap decodeBase64Bitmap(String value)
	{
		 byte[] bytes = Base64.decode(value, Base64.DEFAULT);
		 // decodeByteArray returns null when the bytes are not an image, and malformed Base64
		 // makes Base64.decode throw.
		 return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
	
	public static String encodeImageToBase64(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateInSampleSize(options);
		options.inJustDecodeBounds = false;
		Bitmap bp = BitmapFactory.decodeFile(imagePath, options); 
		if (bp == null) {
			// null when the file is missing or is not an image; QKCustomService then sends
			// nothing.
			return null;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// NO_WRAP keeps the text on one line, so the form value has no newlines.
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP); 
	}
	
	public static void showDialog(Context ctx, View view) {
		AlertDialog dialog = new AlertDialog.Builder(
				ctx,
				ResourceHelper.getStyleId(ctx,
						"qk_cs_fullScreenDialog")).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The content view and the full-screen size are applied only after show(), once the
		// dialog's window exists.
		Window window = dialog.getWindow();
		window.setContentView(view);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		
		if(view  instanceof PhotoView) {
			PhotoView photoView = (PhotoView)view;
			DialogTapListener dialogTapListener = new DialogTapListener(dialog);
			photoView.setOnViewTapListener(dialogTapListener);
		}
		
	}
	
	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 
        // No active network gives false rather than a NullPointerException.
        return (cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable() : false); 
	}

	public static int countAssets(Context context, String path) {
		int count = 0; 
		try {
			// Counts the names directly under path; an IOException gives 0.
			count = context.getAssets().list(path).length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}
	
    
}
