/*
 * Describes a class for reflection: its type, its fields and its superclass's info.
 */
package reflect;

import meta.FieldInfo;

public interface ClassInfo {
  ClassInfo getSuperInfo();
  FieldInfo[] getFields();
  Class<?> getClassType();
}
