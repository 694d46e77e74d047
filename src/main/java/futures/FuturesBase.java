/*
 * Empty package-private base type that Futures extends; it adds no members.
 */
package futures;

abstract class FuturesBase {
}
