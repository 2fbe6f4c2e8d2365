/*
 * Supplies the ClassInfo describing a given class.
 */
package reflect;

public interface InfoProvider {
  ClassInfo getInfo(Class<?> clazz);
}
