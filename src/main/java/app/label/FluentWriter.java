package app.label;

/**
 * Fluent base for passing named values to a {@link gfx.Shader}.
 *
 * The put methods open a session on the shader lazily on first use and leave it
 * open until {@link #endIfStarted()}; the write methods open and close one session
 * per value. {@link #close()} runs the body and then a session of its own, wrapped
 * by the linked {@link #next} target when one is set.
 *
 * @param <T> concrete writer type returned by the fluent methods, so callers can
 *            keep chaining on the most-derived type.
 */
public abstract class FluentWriter<T> {

    /**
     * Shared by every writer: close() applies this same stepper in its own session after each
     * body.
     */
    protected static final render.Stepper helper = new render.Stepper();

    /** Texture set through {@link #setKey} or {@link #copyKeyFrom}. */
    protected images.Texture valueKey = null;
    /** Optional target opened before and ended after {@link #close()}. */
    protected gfx.FrameBuffer next = null;

    /**
     * True only while a session opened by a put method is still open. Only endIfStarted() clears
     * it.
     */
    private boolean started = false;
    protected gfx.Shader writer;

    public FluentWriter(gfx.Shader writer) {
        this.writer = writer;
    }

    /**
     * The body runs first, so any put session it opens is already in place before the stepper gets
     * a separate begin/end of its own.
     */
    private void finishWrite() {
        this.writeBody();
        this.writer.begin();
        helper.applyTo(this.writer);
        this.writer.end();
    }

    /**
     * Only the first put opens a session; later puts write into it until endIfStarted(). The cast
     * to T holds only when a subclass passes its own type as T.
     */
    protected T putInt(FluentWriter.Key key, int value) {
        if (!this.started) {
            this.started = true;
            this.writer.begin();
        }

        this.writer.setInt(key.label(), value);
        return (T)this;
    }

    public T copyKeyFrom(gfx.FrameBuffer source) {
        return this.setKey(source.getTexture());
    }

    /**
     * When next is set, both the body and the stepper session run between the target's begin and
     * end.
     */
    public final void close() {
        gfx.RenderTarget target = this.next;
        if (target != null) {
            target.begin();
            this.finishWrite();
            this.next.end();
        } else {
            this.finishWrite();
        }
    }

    protected T putFloat(FluentWriter.Key key, float value) {
        if (!this.started) {
            this.started = true;
            this.writer.begin();
        }

        this.writer.setFloat(key.label(), value);
        return (T)this;
    }

    protected T putObject(FluentWriter.Key key, geom.Matrix value) {
        if (!this.started) {
            this.started = true;
            this.writer.begin();
        }

        this.writer.setMatrix(key.label(), value);
        return (T)this;
    }

    /**
     * Opens and ends its own session, and neither reads nor changes the started flag.
     */
    protected void writeInt(FluentWriter.Key key, int value) {
        this.writer.begin();
        this.writer.setInt(key.label(), value);
        this.writer.end();
    }

    protected T putRecord(FluentWriter.Key key, geom.Transform value) {
        if (!this.started) {
            this.started = true;
            this.writer.begin();
        }

        this.writer.setTransform(key.label(), value);
        return (T)this;
    }

    protected void writeRecord(FluentWriter.Key key, geom.Transform value) {
        this.writer.begin();
        this.writer.setTransform(key.label(), value);
        this.writer.end();
    }

    protected void writeObject(FluentWriter.Key key, geom.Matrix value) {
        this.writer.begin();
        this.writer.setMatrix(key.label(), value);
        this.writer.end();
    }

    /** Passes a float array under the given key, picking the setter from the key's slot. */
    protected T putArray(FluentWriter.Key key, float[] values, int offset, int length) {
        if (!this.started) {
            this.started = true;
            this.writer.begin();
        }

        // The slot picks the element width: 2, 3 and 4 go to the vector-array setters. Any other
        // value, 0 and 1 included, goes to the plain float array setter. Offset and length pass
        // through unchanged.
        int slot = key.slot();
        switch (slot) {
        case 2:
            this.writer.setVector2Array(key.label(), values, offset, length);
            break;
        case 3:
            this.writer.setVector3Array(key.label(), values, offset, length);
            break;
        case 4:
            this.writer.setVector4Array(key.label(), values, offset, length);
            break;
        default:
            this.writer.setFloatArray(key.label(), values, offset, length);
        }

        return (T)this;
    }

    public T setNext(gfx.FrameBuffer target) {
        this.next = target;
        return (T)this;
    }

    public T setKey(images.Texture texture) {
        this.valueKey = texture;
        return (T)this;
    }

    /**
     * Does nothing when no put opened a session. After it runs, the next put opens a new session.
     */
    protected void endIfStarted() {
        if (this.started) {
            this.writer.end();
            this.started = false;
        }
    }

    protected void writeFloat(FluentWriter.Key key, float value) {
        this.writer.begin();
        this.writer.setFloat(key.label(), value);
        this.writer.end();
    }

    public void flush() {
        this.writer.flush();
    }

    protected abstract void writeBody();

    /** Identifies a value: its label and slot. */
    public interface Key {
        String label();

        int slot();
    }
}
