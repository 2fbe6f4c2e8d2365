package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/** Parses the orientation and type of the rotation from the image, if available. */
public final class d_2 {

  /**
   * Returns the orientation from the image data in the {@link
   * com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} if an orientation is available and
   * -1 if no orientation is available.
   *
   * <p>Note - this method will attempt to read the {@link java.io.FileDescriptor} from the {@link
   * com.bumptech.glide.load.data.ParcelFileDescriptorRewinder}</p>.
   *
   * @param parsers An {@link List} of parsers to use for parsing the rotation data.
   * @param rewinder {@link com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} that wraps an
   *  {@link java.io.FileDescriptor}
   * @param byteArrayPool A pool that lets the parser reuse internal loading buffers.
   */
  public static int a(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool) throws IOException {
    // Each parser gets a new stream from the rewound descriptor, so one parser's reads cannot
    // shift the next parser's start.
    return c(parsers, new f_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          // is stays null if opening the stream threw. Close errors are ignored so the parser's
          // result or exception is what surfaces.
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          // The descriptor is rewound again after closing, so the next parser or the caller starts
          // at the beginning.
          rewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Returns the orientation from the image data in the given InputStream if an orientation is
   * available and -1 if no orientation is available.
   *
   * <p>Note - this method will attempt to mark and reset the {@link
   * java.io.InputStream}.</p>
   *
   * @param parsers An {@link List} of parsers to use for parsing the rotation data.
   * @param is An {@link java.io.InputStream} to read data from.
   * @param byteArrayPool A pool that lets the parser reuse internal loading buffers.
   */
  public static int b(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream returns -1 without asking any parser.
    if (is == null) {
      return -1;
    }

    // The same stream is reread by each parser through mark and reset, so a stream without mark
    // support is wrapped first. The mark limit is 5242880 bytes (5 * 1024 * 1024).
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // 5MB.
    is.mark(5242880);
    // A final copy is needed because the anonymous class can only capture effectively final
    // locals, and is may be reassigned above.
    final InputStream finalIs = is;
    return c(parsers, new f_2() {
      @Override
      public int a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(finalIs, byteArrayPool);
        } finally {
          // Reset runs in finally, so the next parser starts at the mark even if this one throws.
          finalIs.reset();
        }
      }
    });
  }

  private static int c(List<ImageHeaderParser> parsers,
      f_2 parseAction) throws IOException {
    // List order is priority: the first result other than -1 wins. An empty list or no match gives
    // -1.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int result = parseAction.a(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Returns the type of image data from the image data in the {@link
   * com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} if a type is available and
   * {@link com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN}
   * if no type is available.
   *
   * <p>Note - this method will attempt to read the {@link java.io.FileDescriptor} from the {@link
   * com.bumptech.glide.load.data.ParcelFileDescriptorRewinder}</p>.
   *
   * @param parsers An {@link List} of parsers to use for parsing the rotation data.
   * @param rewinder {@link com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} that wraps an
   *  {@link java.io.FileDescriptor}
   * @param byteArrayPool A pool that lets the parser reuse internal loading buffers.
   */
  public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool) throws IOException {
    // This is the type lookup with the same per-parser fresh stream and rewind as the orientation
    // lookup above.
    return g(parsers, new g_2() {
      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        InputStream is = null;
        try {
          is = new RecyclableBufferedInputStream(
              new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
          return parser.getType(is);
        } finally {
          if (is != null) {
            try {
              is.close();
            } catch (IOException e) {
              // Ignored.
            }
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Returns the type of image data from the image data in the given InputStream if a type is
   * available and {@link com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN} is no type is
   * available.
   *
   * <p>Note - this method will attempt to mark and reset the {@link InputStream}.</p>
   *
   * @param parsers An {@link List} of parsers to use for parsing the rotation data.
   * @param is An {@link java.io.InputStream} to read data from.
   * @param byteArrayPool A pool that lets the parser reuse internal loading buffers.
   */
  public static ImageType e(List<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // A null stream returns UNKNOWN without asking any parser.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // 5MB.
    is.mark(5242880);
    final InputStream finalIs = is;
    // Each parser reads from the mark and the stream is reset afterwards, even on an exception.
    return g(parsers, new g_2() {
      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(finalIs);
        } finally {
          finalIs.reset();
        }
      }
    });
  }

  /**
   * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} of image data read
   * from the {@link ByteBuffer}, if a type was available or {@link
   * com.bumptech.glide.load.ImageHeaderParser.ImageType#UNKNOWN} if no type is available.
   *
   * @param parsers An {@link List} of parsers to use for parsing the rotation data.
   * @param byteBuffer A {@link ByteBuffer} containing the image data.
   */
  public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers,
      final ByteBuffer byteBuffer) throws IOException {
    // A null buffer returns UNKNOWN without asking any parser.
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Every parser gets the same buffer, rewound afterwards, even on an exception.
    return g(parsers, new g_2() {
      @Override
      public ImageType a(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(byteBuffer);
        } finally {
          byteBuffer.rewind();
        }
      }
    });
  }

  private static ImageType g(List<ImageHeaderParser> parsers,
      g_2 parseAction) throws IOException {
    // The first type other than UNKNOWN wins. An empty list or no match gives UNKNOWN.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageType type = parseAction.a(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * The per-parser action returns an orientation, or -1 when that parser has none.
   */
  private interface f_2 {
    int a(ImageHeaderParser imageHeaderParser) throws IOException;
  }

  /**
   * The per-parser action returns a type, or UNKNOWN when that parser has none.
   */
  private interface g_2 {
    ImageType a(ImageHeaderParser parser) throws IOException;
  }
}
