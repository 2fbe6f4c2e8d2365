package errors;

import g9.g_2;

/**
 * Attaches the second throwable to the first as suppressed; both must be non-null.
 */
public class SuppressedExceptionHandler extends b9.a_2 {

  @Override
  public void a(Throwable throwable, Throwable throwable1) {
    g_2.e(throwable, "cause");
    g_2.e(throwable1, "exception");
    throwable.addSuppressed(throwable1);
  }
}
