/*
 * Static bitmap helpers: resize scales an image so that its diagonal matches a given length,
 * centerSquareScaleBitmap scales and center-crops to a square, fileCompress runs CompressImage and
 * writes the result as a JPEG under tmpImages on external storage, and deleteTempImage empties
 * that folder. fileCompress and deleteTempImage build the same directory path, so files written by
 * one are removed by the other.
 */
package com.zalberex.wrapper.tools.Image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class Image {

    //圖片等比縮放
    public static Bitmap resize(Bitmap bitmap, int fixed) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double proportion = width * 1.0 / height; //判斷圖片的比例
        double root = Math.sqrt(proportion * proportion + 1); //對角線平方根
        // With p = width/height, X = fixed*p/sqrt(p²+1) and Y = fixed/sqrt(p²+1) keep the aspect
        // ratio and make X² + Y² = fixed², so fixed becomes the new diagonal. For 300x400 and
        // fixed 1000: p = 0.75, root = 1.25, X = 600, Y = 800, and both scale factors are 2.
        double X = fixed * (proportion / root); //X軸比例乘值
        double Y = fixed * (1 / root); // Y軸比例乘值
        Matrix matrix = new Matrix();
        matrix.postScale((float)( X / width), (float)(Y / height)); //等比縮放
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true); //繪出圖片
    }

    /**
     * 將圖片等比縮放成正方形
     *
     * @param bitmap
     * @param edgeLength 希望得到的正方形部分的邊長
     * @return 縮放截取正中部分後的位圖。
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        // A square input skips scaling and is returned as the same object, whatever edgeLength is.
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg != heightOrg) {
            //若寬不等於高，將圖片縮放為等高的圖片。
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //從等高的圖片，截取正中間的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The intermediate scaled bitmap is recycled once the crop exists; the input
                // bitmap is left to the caller.
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }

    //圖片壓縮處理
    public static File fileCompress(Activity acty, String filePath) {
        CompressImage compressImage = new CompressImage(acty, filePath);
        File picFile = null;
        try {
            Bitmap bitmap = compressImage.getBitmap();
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmpImages");
            if (!file.exists()) {
                file.mkdirs();
            }

            // File names use the current time in milliseconds; the folder is created first because
            // FileOutputStream cannot create missing directories.
            String picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmpImages/" + System.currentTimeMillis() + ".jpg";
            // Quality 50 is applied on top of CompressImage's size reduction; any failure leaves
            // picFile null. The file is complete once the stream is closed.
            try (FileOutputStream out = new FileOutputStream(new File(picPath))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            }
            picFile = new File(picPath);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return picFile;
    }

    //刪除暫存圖檔
    public static void deleteTempImage() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tmpImages");
        if (file.isDirectory()) {
            // Only direct children are deleted; File.delete fails on a non-empty subdirectory, so
            // such folders and their contents remain.
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }

}
