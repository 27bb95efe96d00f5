/*
 * Reads a whole file into a byte array and decodes a byte array into a Bitmap.
 */
package com.dorvovik.wallpageproject.wallPager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

public class BitmapUtils {

    public static byte[] image2Bytes(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] bytes = new byte[(int) file.length()];
            // readFully keeps reading until the array is full, or throws EOFException if the file
            // ends first.
            file.readFully(bytes);
            return bytes;
        }
    }

    public static Bitmap getBitmapFromByte(byte[] bytes) {
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
