package meta;

/**
 * Describes one field of a class described by reflect.ClassInfo.
 */
public interface FieldInfo {
}
