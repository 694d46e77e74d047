// Stand-in for libGDX's ObjectSet under its scrambled name f1.aITTd0r317: an unordered set.
package f1;

public class aITTd0r317<T> extends java.util.HashSet<T> {
}
