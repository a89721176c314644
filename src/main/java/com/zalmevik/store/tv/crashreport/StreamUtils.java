/*
 * Reads whole streams and asset files into strings as UTF-8; readAssetAsString opens the asset and
 * passes its stream to readStream.
 */
package com.zalmevik.store.tv.crashreport;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class StreamUtils {
    public static String readStream(InputStream in) {
        // A null stream gives an empty string. Otherwise the text is copied in 1024-char chunks,
        // and the input is closed even when reading fails. After a read error, the text read so
        // far is returned.
        String str = "";
        if (in != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(in,
                        "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            str = writer.toString();
        }

        return str;
    }

    /**
     * read asset file as String.
     * 
     * @param context
     *            context
     * @param assetFileName
     *            assert文件名称
     * @return 文件内容
     */
    public static String readAssetAsString(Context context,String assetFileName) {
        String str="";
        try
        {
            // An asset that cannot be opened yields an empty string rather than an exception.
            InputStream in=context.getAssets().open(assetFileName);
            str=StreamUtils.readStream(in);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return str;
    }
}
