package app.player;

public interface Host {
    int getWidth();

    int getHeight();

    int getDuration();

    int getPosition();
}
