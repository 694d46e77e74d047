package messages;

/** The event that an Envelope carries (field 1); the code only passes it on. */
public final class Payload {
}
