package app.model;

// One of the things that a component holds.
public class Item {
}
