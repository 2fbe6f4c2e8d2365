package errors;

import kotlin.jvm.internal.Intrinsics;

/**
 * Attaches the second throwable to the first as suppressed; both must be non-null.
 */
public class SuppressedExceptionHandler extends kotlin.internal.PlatformImplementations {

  @Override
  public void addSuppressed(Throwable throwable, Throwable throwable1) {
    Intrinsics.checkNotNullParameter(throwable, "cause");
    Intrinsics.checkNotNullParameter(throwable1, "exception");
    throwable.addSuppressed(throwable1);
  }
}
