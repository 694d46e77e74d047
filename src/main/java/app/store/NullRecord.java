package app.store;

import callback.Listener;

/** The purchase request being served: its product, the caller's request code, extra value and callback, and the dialog text. */
public class NullRecord {
    public String productId;
    public int requestCode;
    public Object extra;
    public Listener callback;
    public String title;
    public String message;
}
