package app.web;

public abstract class EmptyHolder {
}
