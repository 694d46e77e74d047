package g9;

/** Helper object of the obfuscated build: the code only creates it (no member of its own is called). */
public class IndexCounter {
}
