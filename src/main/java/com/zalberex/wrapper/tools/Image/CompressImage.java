/*
 * Loads an image file scaled toward the screen size, then re-encodes it as JPEG until it fits a
 * size limit. getBitmap first reads only the image bounds, picks an integer sample size by
 * comparing the longer side with the matching screen dimension, decodes with it, and hands the
 * result to compressImage with a 500 KiB limit. The bm field holds the latest decoded bitmap
 * between these steps.
 */
package com.zalberex.wrapper.tools.Image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

//文件大小壓縮
public class CompressImage {

    private String filePath;
    private Activity context;
    private Bitmap bm;

    public CompressImage(Activity context,String filePath) {
        this.filePath=filePath;
        this.context=context;
    }

    public Bitmap getBitmap() throws  Exception{
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        bm = BitmapFactory.decodeFile(filePath, option);
        //获取的bitmap宽高，并不是我们期望的宽高，因为我们设置了inJustDecodeBounts = true
        int imgWidth=option.outWidth;//获取的图像宽度
        int imgHeight=option.outHeight;//获取的图像高度
        @SuppressWarnings("deprecation")
        //设备屏幕的宽高
                Display display = context.getWindowManager().getDefaultDisplay();
        int screenWidth=display.getWidth();
        int screenHeight=display.getHeight();
        //设置缩放比
        option.inSampleSize=1;
        //下面会根据屏幕的大小对图片进行等比例缩放
        if(imgWidth>imgHeight){//如果宽度大的话根据宽度固定大小缩放
            if(imgWidth>screenWidth){
                // Integer division gives the sample size: a 4000x3000 file on a 1080-wide screen
                // gets 4000/1080 = 3. A square image takes the height branch, and an image no
                // larger than the screen keeps 1.
                option.inSampleSize=imgWidth/screenWidth;
            }
        }else{//如果高度高的话根据高度固定大小缩放
            if(imgHeight>screenHeight){
                option.inSampleSize=imgHeight/screenHeight;
            }
        }
        //这里一定要重新设置为false，因为上面我们将其设置为true来获取图片尺寸了
        option.inJustDecodeBounds=false;
        bm = BitmapFactory.decodeFile(filePath, option);
        // A file that fails to decode leaves bm null; compressImage then catches the failure and
        // returns null.
        return compressImage(bm, 500);
    }

    /*** * 图片的大小压缩 * * @param bitmap 位图 * @param maxSize * 最大大小 * @return */
    private Bitmap compressImage(Bitmap bitmap, int maxSize) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // quality starts at 100, and each loop pass encodes at the current value and then
            // lowers it by 10. Size is checked in whole KiB by integer division, so 512,999 bytes
            // counts as 500 and passes a limit of 500. If quality falls below 0, compress throws
            // and the catch returns null.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // 循环判断压缩后图片是否超过限制大小
            while (baos.toByteArray().length / 1024 > maxSize) {
                // 重置baos即清空baos
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                // 每次都减少10
                quality -= 10;
            }
            // 将压缩后的图片baos存放到ByteArrayInputStream中
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // 将ByteArrayInputStream生成图片
            return BitmapFactory.decodeStream(bais, null, null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }
}
