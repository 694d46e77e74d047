/*
 * Holds one immutable Payload, set through Builder, where an unset payload stays null. getPayload
 * is marked with ProtoTag tag 1, and toByteArray produces bytes by passing the whole envelope to
 * m4s55ksYv8330.tOY352.
 */
package messages;

import com.google.firebase.messaging.m4s55ksYv8330;

import i4.ProtoTag;

public final class Envelope {
  private final Payload payload;
  Envelope(Payload payload) {
    this.payload = payload;
  }

  public static final class Builder {
    Builder() {
    }

    private Payload payload = null;

    public Builder setPayload(Payload value) {
      this.payload = value;
      return this;
    }

    public Envelope build() {
      return new Envelope(payload);
    }
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private static final Envelope defaultInstance = new Builder().build();

  @ProtoTag(tag=1)
  public Payload getPayload() {
    return payload;
  }

  public byte[] toByteArray() {
    return m4s55ksYv8330.tOY352(this);
  }
}
