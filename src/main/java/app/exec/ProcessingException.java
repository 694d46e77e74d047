/*
 * Unchecked exception that carries a message together with the underlying cause that triggered it.
 */
package app.exec;

public class ProcessingException extends RuntimeException {
    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
