package callbacks;

public interface Completion {
    void onComplete();
}
