package callbacks;

public interface Progress {
    void onStart();

    void onProgress(float progress);
}
