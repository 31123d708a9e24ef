/*
 * Empty package-private class with no members or behavior.
 */
package gui.trend;

class Placeholder {

}
