package reflect;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Objects;

/** Helpers over java.lang.reflect types for TypeCapture. */
public final class TypeUtil {
	public static Type canonicalize(Type type) {
		return type;
	}

	public static Class<?> getRawType(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		} else if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		} else if (type instanceof GenericArrayType) {
			return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
		} else if (type instanceof WildcardType) {
			return getRawType(((WildcardType) type).getUpperBounds()[0]);
		} else if (type instanceof TypeVariable) {
			return Object.class;
		}
		throw new IllegalArgumentException("Unexpected type " + type);
	}

	public static boolean equalTypes(Type a, Type b) {
		return Objects.equals(a, b);
	}

	public static String typeToString(Type type) {
		return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
	}
}
