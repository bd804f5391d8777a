/*
 * Loads a raw resource as text, which ShaderUtils uses to read GLSL sources.
 */
package com.ixvoro.a3d.backgrounds.live.parallax.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * read the file contents and return string
     */
    public static String readTextFromRaw(Context context, int resId) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        // Read and lookup failures are only printed, so a missing resource yields whatever was
        // read, an empty string if nothing was.
        try {
            InputStream inputStream = context.getResources().openRawResource (resId);
            // No charset is given, so the platform default decodes the bytes.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                // Every line, the last included, ends with CRLF whatever the original line ending
                // was.
                sb.append("\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
