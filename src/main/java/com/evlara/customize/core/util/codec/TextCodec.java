package com.evlara.customize.core.util.codec;

import java.io.UnsupportedEncodingException;

/**
 * Holds only the nested ByteStringCodec. Its transcode encodes the text to UTF-8 and decodes it
 * again; Java always supports UTF-8, so the declared exception is not thrown.
 */
public final class TextCodec {

    public static final class ByteStringCodec {

        /**
         * The text as it comes back from its UTF-8 bytes.
         */
        public static String transcode(String text) throws UnsupportedEncodingException {
            return new String(text.getBytes("UTF-8"), "UTF-8");
        }
    }
}
