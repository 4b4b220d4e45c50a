/*
 * Abstract model part that stores a name, an optional dimension and an item list, and judges
 * validity: isValid passes only when the name survives sanitize and the dimension length lies from
 * 10 to 20 inclusive. Subclasses supply getKind, and render hands the component to a Renderer.
 */
package app.model;

import java.util.List;
import java.util.Locale;

public abstract class Component {

	private final String name;

	private Dimension dimension;

	private List<Item> items;

	private final int minLength = 10;

	private final int maxLength = 20;

	public abstract String getKind();

	public Component(final String name) {
		this.name = name;
	}

	public boolean isValid() {
		return hasNameAndDimension();
	}

	public String getName() {
		return this.name;
	}

	public boolean isWithinLimit() {
		// A null dimension counts as within the limit; a length of 20 passes and 21 fails.
		return this.dimension == null || this.dimension.getLength() <= this.maxLength;
	}

	public Dimension getDimension() {
		return this.dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public List<Item> getItems() {
		return this.items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	// Returns the trimmed value, or null if it is empty, "0" or "unknown".
	public String sanitize(String str) {
		String description = null;
		if (str != null) {
			final String currentDescription = str.trim();
			if (currentDescription.length() != 0
					&& !"0".equals(currentDescription) && !"unknown"
						.equals(currentDescription
							.toLowerCase(Locale.US))) {
				description = currentDescription;
			}
		}
		return description;
	}

	// Hands this component to the renderer.
	public void render(Renderer renderer) {
		renderer.render(this);
	}

	// Holds together: a real name, and a dimension from minLength to maxLength.
	private boolean hasNameAndDimension() {
		// The null check runs before getLength, so a missing dimension fails here even though
		// isWithinLimit alone would accept it; a length of 9 fails and 10 passes.
		return sanitize(this.name) != null && this.dimension != null
				&& this.dimension.getLength() >= this.minLength && isWithinLimit();
	}

}
