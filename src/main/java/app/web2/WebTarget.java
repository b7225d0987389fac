package app.web2;

// Marks a screen that WebLoadHandler mode 0 may hold as its weak target.
public interface WebTarget {
}
