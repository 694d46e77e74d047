package app.marker2;

/** An error that carries a code, reported with the exception (see app.error.ErrorReport). */
public interface PromoItem {
	int getCode();
}
