// Stand-in for the channel reader of the packaging tool: reads the channel that packaging wrote into the
// installed package file as its ZIP comment; null where the file or the comment is missing.
package com.tencent.vasdolly.helper;

import android.content.Context;

import java.util.zip.ZipFile;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        try (ZipFile zip = new ZipFile(context.getPackageCodePath())) {
            String comment = zip.getComment();
            return comment == null || comment.isEmpty() ? null : comment;
        } catch (Exception e) {
            return null;
        }
    }
}
