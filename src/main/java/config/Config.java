package config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Config {

    public enum Status {
        OK, BAD_CONFIG
    }

    @NonNull
    public static Config.Builder builder() {
        return new AutoValue_Config.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder {
        @NonNull
        public abstract Builder setStatus(@NonNull Status status);

        @NonNull
        public abstract Builder setUrl(@NonNull String url);

        @NonNull
        public abstract Builder setLabel(@NonNull String label);

        @NonNull
        public abstract Builder setSecret(@NonNull String secret);

        @NonNull
        public abstract Builder setOptions(@NonNull Options options);

        @NonNull
        public abstract Config build();
    }

    @Nullable
    public abstract Status getStatus();

    @Nullable
    public abstract String getUrl();

    @Nullable
    public abstract String getLabel();

    @Nullable
    public abstract String getSecret();

    @Nullable
    public abstract Options getOptions();
}
