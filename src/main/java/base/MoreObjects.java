package base;

/** toString helper: the simple class name, then the values added, as ClassName{value, value}. */
public final class MoreObjects {
    private MoreObjects() {
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        private final StringBuilder builder;
        private boolean first = true;

        private ToStringHelper(String className) {
            builder = new StringBuilder(className).append('{');
        }

        public ToStringHelper addValue(Object value) {
            if (!first) {
                builder.append(", ");
            }
            builder.append(value);
            first = false;
            return this;
        }

        @Override
        public String toString() {
            return builder.toString() + '}';
        }
    }
}
