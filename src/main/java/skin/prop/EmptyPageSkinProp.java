/*
 * Adds no fields or methods, so it stores and prints exactly like DefaultPageSkinProp.
 */
package skin.prop;

public class EmptyPageSkinProp extends DefaultPageSkinProp{
}
