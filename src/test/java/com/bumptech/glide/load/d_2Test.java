/*
 * Robolectric tests for the static helpers of d_2, run over a list of two header parsers: one that
 * reads stream bytes and never answers, followed by Glide's DefaultImageHeaderParser. A small JPEG
 * and a small PNG are fed in as an unmarkable file stream, an in-memory stream, a ByteBuffer and
 * ParcelFileDescriptor rewinders. The tests compare the orientation and ImageType returned, and
 * expect -1 or UNKNOWN for null input or when no parser answers.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import android.os.ParcelFileDescriptor;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HexFormat;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class d_2Test {
  private static final byte[] JPEG = HexFormat.of().parseHex("ffd8" // SOI, then an APP1 Exif
      + "ffe10022457869660000" + "4d4d002a00000008" // segment: big-endian TIFF, IFD at 8,
      + "0001" + "0112000300000001" + "00060000" + "00000000"); // one tag: orientation 6
  private static final byte[] PNG = HexFormat.of().parseHex("89504e470d0a1a0a" // signature, IHDR
      + "0000000d49484452" + "0000000100000001" + "0802"); // to colour type 2 (no alpha)
  /**
   * Array pool passed to the stream and descriptor calls; the ByteBuffer calls take none.
   */
  private final ArrayPool pool = new LruArrayPool();
  private final ImageHeaderParser glide = new DefaultImageHeaderParser();

  /** Reads from a stream and answers nothing, so the next parser must start at the mark. */
  private final ImageHeaderParser skimmer = new ImageHeaderParser() {
    @Override public ImageType getType(InputStream is) throws IOException {
      is.skip(4);
      return ImageType.UNKNOWN;
    }
    @Override public ImageType getType(ByteBuffer bb) { return ImageType.UNKNOWN; }
    @Override public int getOrientation(InputStream is, ArrayPool p) throws IOException {
      is.skip(4);
      return -1;
    }
    @Override public int getOrientation(ByteBuffer bb, ArrayPool p) { return -1; }
  };
  /**
   * The skimmer comes first, so any answer has to come from the Glide parser after the skimmer has
   * already read.
   */
  private final List<ImageHeaderParser> parsers = List.of(skimmer, glide);

  @Test
  public void readsOrientationAndTypeFromStreamBufferAndDescriptor() throws IOException {
    File jpeg = File.createTempFile("img", ".jpg");
    jpeg.deleteOnExit();
    Files.write(jpeg.toPath(), JPEG);
    try (InputStream unmarkable = new FileInputStream(jpeg)) {
      // FileInputStream does not support mark, yet the expected 6 needs the Glide parser to see
      // the bytes from the start after the skimmer has skipped four.
      assertEquals(6, d_2.b(parsers, unmarkable, pool));
    }
    assertEquals(ImageType.PNG, d_2.e(parsers, new ByteArrayInputStream(PNG), pool));
    assertEquals(ImageType.JPEG, d_2.f(parsers, ByteBuffer.wrap(JPEG)));
    // On the JVM, closing a FileInputStream closes the shared descriptor (Android's does not), so
    // each descriptor here serves one parser once.
    assertEquals(6, d_2.a(List.of(glide), rewinder(jpeg), pool));
    assertEquals(ImageType.JPEG, d_2.d(List.of(glide), rewinder(jpeg), pool));
  }

  @Test
  public void nullInputOrNoAnswerGivesUnknown() throws IOException {
    assertEquals(-1, d_2.b(parsers, null, pool));
    assertEquals(ImageType.UNKNOWN, d_2.e(parsers, null, pool));
    assertEquals(ImageType.UNKNOWN, d_2.f(parsers, null));
    // Neither parser reports an orientation for the PNG bytes, so the expected result is -1.
    assertEquals(-1, d_2.b(parsers, new ByteArrayInputStream(PNG), pool));
  }

  private static ParcelFileDescriptorRewinder rewinder(File file) throws IOException {
    // Each call opens a new read-only descriptor on the file, so the two descriptor checks never
    // share one.
    return new ParcelFileDescriptorRewinder(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
  }
}
