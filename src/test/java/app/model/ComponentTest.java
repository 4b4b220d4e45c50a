/*
 * Checks Component through an anonymous subclass whose kind is panel: validity, placeholder
 * sanitizing, the limit of 20, and what render hands its renderer.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ComponentTest {

	private static Component component(String name, Dimension dimension) {
		Component component = new Component(name) {
			@Override
			public String getKind() {
				return "panel";
			}
		};
		component.setDimension(dimension);
		return component;
	}

	@Test
	public void validWithAProperNameAndDimensionOnly() {
		assertTrue(component("Door", new Dimension(15)).isValid());
		// Each false case changes one thing from the valid Door at 15: no dimension, a placeholder
		// name, no name, or a dimension of 9 or 21.
		assertFalse(component("Door", null).isValid());
		assertFalse(component(" unknown ", new Dimension(15)).isValid());
		assertFalse(component(null, new Dimension(15)).isValid());
		assertFalse(component("Door", new Dimension(9)).isValid());
		assertFalse(component("Door", new Dimension(21)).isValid());
	}

	@Test
	public void sanitizeDropsPlaceholders() {
		Component component = component("Door", null);
		// Empty, 0 and Unknown, even padded, give null, as does null; other text comes back
		// trimmed.
		assertNull(component.sanitize(""));
		assertNull(component.sanitize(" 0 "));
		assertNull(component.sanitize("Unknown"));
		assertNull(component.sanitize(null));
		assertEquals("Oak door", component.sanitize("  Oak door "));
	}

	@Test
	public void limitIsTwentyInclusive() {
		// 20 passes and 21 fails; no dimension counts as within the limit.
		assertTrue(component("Door", new Dimension(20)).isWithinLimit());
		assertFalse(component("Door", new Dimension(21)).isWithinLimit());
		assertTrue(component("Door", null).isWithinLimit());
	}

	@Test
	public void rendererGetsTheComponent() {
		Component component = component("Door", new Dimension(15));
		List<Component> rendered = new ArrayList<>();
		// rendered::add is the renderer; exactly one call with the same instance is expected.
		component.render(rendered::add);
		assertEquals(1, rendered.size());
		assertSame(component, rendered.get(0));
	}
}
