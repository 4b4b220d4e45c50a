package app.model;

// Draws the components that are handed to it.
public interface Renderer {

	void render(Component component);
}
