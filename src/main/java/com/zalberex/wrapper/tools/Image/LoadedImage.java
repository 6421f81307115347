/*
 * Decodes a bitmap off the UI thread and shows it in an ImageView. The constructor used decides
 * the source: a file path is decoded and resized, while a media id fetches a micro thumbnail
 * through MediaStore. The execute parameters are ignored.
 */
package com.zalberex.wrapper.tools.Image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zalberex.wrapper.AppApplication;

// 圖片加載非同步執行續
public class LoadedImage extends AsyncTask<String, String, Bitmap>  {

    private ImageView view;
    private Long id;
    private String path;

    public LoadedImage(ImageView view, Long id) {
        this.view = view;
        this.id = id;
    }

    public LoadedImage(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if(path!=null){
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Resized so the diagonal equals the screen height in pixels; a file that does not
            // decode gives null, which leaves the view unchanged.
            return bitmap == null ? null : Image.resize(bitmap, AppApplication.ScreenMetrics().heightPixels);
        }
        else {
            // Reached when the id constructor was used, since path is then null.
            return MediaStore.Images.Thumbnails.getThumbnail(AppApplication.getContext().getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        if (bitmap != null) {
            // onPostExecute runs on the UI thread, and the bitmap is set after a further 500 ms
            // delay through the view's own message queue.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setImageBitmap(bitmap);
                }
            }, 500);

        }
    }
}
