package config;

/** Config's value class, as AutoValue's processor makes it for @AutoValue Config (written out: the build runs no processor). */
final class AutoValue_Config extends Config {
    private final Status status;
    private final String url;
    private final String label;
    private final String secret;
    private final Options options;

    private AutoValue_Config(Status status, String url, String label, String secret, Options options) {
        this.status = status;
        this.url = url;
        this.label = label;
        this.secret = secret;
        this.options = options;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public Options getOptions() {
        return options;
    }

    static final class Builder extends Config.Builder {
        private Status status;
        private String url;
        private String label;
        private String secret;
        private Options options;

        @Override
        public Config.Builder setStatus(Status status) {
            this.status = status;
            return this;
        }

        @Override
        public Config.Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public Config.Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        @Override
        public Config.Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        @Override
        public Config.Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        @Override
        public Config build() {
            return new AutoValue_Config(status, url, label, secret, options);
        }
    }
}
