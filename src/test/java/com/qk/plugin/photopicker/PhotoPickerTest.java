/*
 * Tests the photo picker and preview activities under Robolectric, with a content provider
 * registered under the media authority to act as the device's image store. putPictures writes PNG
 * files to the cache directory and inserts a row for each; the tests then check the grid's size,
 * the order of the selected paths, each thumbnail's width and the preview bar's toggling.
 */
package com.qk.plugin.photopicker;

import static com.torrora.android.sdk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.qk.plugin.photopicker.view.PhotoPickerActivity;
import com.qk.plugin.photopicker.view.PhotoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * The device's media store, holding the pictures that a test puts into it.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * One MatrixCursor holds every inserted row and answers every image query.
         */
        private final MatrixCursor images = new MatrixCursor(
                new String[] {"_id", "bucket_id", "bucket_display_name", "_data", "_display_name"});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any uri other than the external images uri gets null.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // _id is the row count plus one, so rows get 1, 2, 3 in insertion order; the other
            // columns come from the values as given.
            images.addRow(new Object[] {images.getCount() + 1, values.get("bucket_id"), values.get("bucket_display_name"),
                    values.get("_data"), values.get("_display_name")});
            // Returns the uri it was given rather than a row uri; putPictures ignores it.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A picture whose width (ten pixels a letter of its name) tells it apart from the others.
     */
    public static String picture(String name) throws Exception {
        // Written to the cache directory so the returned path names a real PNG file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Width is ten pixels per character of the name and height 30: a.png gives 50 and
            // bb.png 60.
            Bitmap.createBitmap(10 * name.length(), 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static String[] putPictures(String... names) throws Exception {
        // Registers MediaProvider under MediaStore's media authority, so the resolver's inserts
        // below reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            paths[i] = picture(names[i]);
            ContentValues values = new ContentValues();
            // Every picture goes into one bucket, camera, shown as Camera.
            values.put("bucket_id", "camera");
            values.put("bucket_display_name", "Camera");
            values.put("_data", paths[i]);
            values.put("_display_name", names[i]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return paths;
    }

    private static View button(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void selectedPicturesAreReturnedOnConfirm() throws Exception {
        String[] paths = putPictures("a.png", "b.png", "c.png");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        GridView grid = (GridView) button(picker, "qk_photo_grid");
        assertEquals(3, grid.getAdapter().getCount());
        // Preview starts disabled since nothing is selected yet.
        assertFalse(button(picker, "btn_photo_preview").isEnabled());

        // Clicks pick 2, then 0, then 1; the second click on 1 is expected to deselect it, leaving
        // 2 and 0 in click order.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 1, 1);
        assertTrue(button(picker, "btn_photo_preview").isEnabled());
        button(picker, "btn_photo_preview").performClick();
        // Preview is expected to open the first pick, paths[2], through the path extra.
        assertEquals(paths[2], shadowOf(picker).getNextStartedActivity().getStringExtra("path"));

        button(picker, "btn_photo_confirm").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result keeps selection order, so paths[2] precedes paths[0] and the deselected
        // paths[1] is absent.
        assertEquals(new ArrayList<>(Arrays.asList(paths[2], paths[0])),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("paths"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void gridShowsEachPicture() throws Exception {
        putPictures("a.png", "bb.png");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        GridView grid = (GridView) button(picker, "qk_photo_grid");
        for (int i = 0; i < 2; i++) {
            // getView builds each item view; the bitmap is waited for because the test does not
            // expect it to be set when getView returns.
            ImageView image = (ImageView) grid.getAdapter().getView(i, null, grid)
                    .findViewById(picker.getResources().getIdentifier("qk_photo_item_image", "id", picker.getPackageName()));
            waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
            // i 0 is a.png at 50 pixels wide and i 1 is bb.png at 60, so each item must show its
            // own picture.
            assertEquals(50 + 10 * i, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void emptyAlbumShowsAnEmptyGridAndBackFinishes() {
        // Registered with no rows, so the picker's query gets an empty cursor.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class).setup().get();
        assertEquals(0, ((GridView) button(picker, "qk_photo_grid")).getAdapter().getCount());
        // Back with nothing selected is expected to finish the picker.
        button(picker, "btn_photo_back").performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void previewShowsThePictureAndATapTogglesItsBar() throws Exception {
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
                new Intent().putExtra("path", picture("a.png"))).setup().get();
        ImageView photo = (ImageView) button(preview, "qk_photo_view");
        View bar = button(preview, "qk_photo_preview_bar");
        assertNotNull(photo.getDrawable());
        // The first tap is expected to hide the bar at once; the second is checked only after the
        // main looper is idled.
        preview.onViewTap(photo, 1, 1);
        assertEquals(View.GONE, bar.getVisibility());
        preview.onViewTap(photo, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bar.getVisibility());
        button(preview, "btn_photo_preview_back").performClick();
        assertTrue(preview.isFinishing());
    }
}
