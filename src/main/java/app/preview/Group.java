/*
 * Adds nothing to RectangleElement; it is a RectangleElement under another type name.
 */
package app.preview;

public class Group extends RectangleElement {
}
