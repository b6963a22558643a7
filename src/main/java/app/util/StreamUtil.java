package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Neither method closes the streams it is given.
 */
public class StreamUtil {

  /**
   * Reads a stream fully into a byte array.
   *
   * @param in the stream to read
   * @return the bytes read from the stream
   * @throws IOException if something goes wrong
   */
  public static byte[] readStreamBytes(InputStream in) throws IOException {
    ByteArrayOutputStream byteArrayBuilder = new ByteArrayOutputStream();
    copyStream(in, byteArrayBuilder);
    // Closing a ByteArrayOutputStream has no effect, and toByteArray still works afterwards.
    byteArrayBuilder.close();
    return byteArrayBuilder.toByteArray();
  }

  /**
   * Copies all of the bytes from {@code in} to {@code out}.
   *
   * @param in the source stream
   * @param out the destination stream
   * @throws IOException if something goes wrong
   */
  public static void copyStream(InputStream in, OutputStream out) throws IOException {
    // The stream is copied in chunks of up to 4096 bytes until read returns -1.
    byte[] buffer = new byte[4096];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }

}
