/*
 * Contract for running a unit of work; the generic type ties the work's result type to the type
 * that run returns.
 */
package app.exec;

public interface Runner {

    <T> T run(Work<T> work);

    interface Work<T> {
        T execute();
    }

}
