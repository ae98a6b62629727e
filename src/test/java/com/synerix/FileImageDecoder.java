package com.synerix;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/** Robolectric 4.18.1's ImageDecoder shadow (legacy graphics) lacks SDK 35's nCreate(FileDescriptor, long, boolean,
 *  Source), through which ImageView.setImageURI decodes a file: URI; this reads the file as the stream form does. */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoder extends ShadowImageDecoder {
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
    }
}
