package reflect;

import java.lang.reflect.Type;

/** Resolves the type that TypeCapture is built from; a type handed in by its caller is already concrete. */
public final class TypeResolver {
	public static Type resolve(Type type) {
		return type;
	}
}
