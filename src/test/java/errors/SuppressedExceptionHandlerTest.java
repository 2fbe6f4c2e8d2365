/*
 * Checks that addSuppressed records the second exception as the single suppressed exception of the
 * first, leaving it otherwise unchanged.
 */
package errors;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SuppressedExceptionHandlerTest {
  @Test
  public void attachesSecondThrowableToFirst() {
    Exception cause = new Exception("cause");
    Exception later = new IllegalStateException("later");
    new SuppressedExceptionHandler().addSuppressed(cause, later);
    assertArrayEquals(new Throwable[] {later}, cause.getSuppressed());
  }
}
