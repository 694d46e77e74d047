package config;

/** The options part of a configuration (Config.getOptions); the code reads none of it yet. */
public final class Options {
}
