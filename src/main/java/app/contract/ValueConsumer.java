package app.contract;

public interface ValueConsumer {
	void onComplete(Object value);
}
