/*
 * Replaces Kotlin's platform hook for suppressed exceptions. It checks that both arguments are
 * non-null, then calls Throwable.addSuppressed on cause.
 */
package errors;

import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionHandler extends kotlin.internal.PlatformImplementations {

  @Override
  public void addSuppressed(Throwable cause, Throwable exception) {
    Intrinsics.checkNotNullParameter(cause, "cause");
    Intrinsics.checkNotNullParameter(exception, "exception");
    cause.addSuppressed(exception);
  }
}
