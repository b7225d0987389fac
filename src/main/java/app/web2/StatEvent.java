package app.web2;

public final class StatEvent {
    public String text;
    public final int type;

    public StatEvent(int type) {
        this.type = type;
    }
}
