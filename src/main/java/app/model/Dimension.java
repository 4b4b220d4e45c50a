/*
 * Holds one length, fixed when the object is made.
 */
package app.model;

public class Dimension {

	private final int length;

	public Dimension(final int length) {
		this.length = length;
	}

	public int getLength() {
		return this.length;
	}
}
