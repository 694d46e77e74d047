package app.reflect2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import reflect.TypeResolver;
import reflect.TypeUtil;

/**
 * Captures a generic type {@code T}. Getting a type instance of a generic class is simple.
 * Simply create a subclass with the type derived from the type of interest. Ex.
 * <code>new TypeCapture<List<User>>() {}</code>. The actual type arguments are preserved at runtime by generating
 * them as part of the class's metadata.
 *
 * @param <T> The type to capture. Can be an interface, array, enum, or generic type.
 */
public class TypeCapture<T> {

	/**
	 * Canonical form of the captured type. equals and hashCode both depend on it, so it never
	 * changes after construction.
	 */
	final Type type;

	final Class<? super T> rawType;

	/**
	 * Cached once because the type is final. It agrees with equals only while equalTypes treats
	 * canonical types as equal exactly when their hashCodes match.
	 */
	final int typeHash;

	protected TypeCapture() {
		this.type = superTypeArgument(getClass());
		// Unchecked cast. For a parameterized type such as List<User> this yields List.
		this.rawType = (Class<? super T>) TypeUtil.getRawType(type);
		this.typeHash = type.hashCode();
	}

	/**
	 * Reads the first type argument of the class's generic superclass
	 * @param superclass The class whose generic superclass is read
	 * @return The canonical type argument
	 */
	static Type superTypeArgument(Class<?> superclass) {
		// Reads the type argument written in the anonymous subclass declaration, e.g. User in new
		// TypeCapture<User>() {}.
		Type superClass = superclass.getGenericSuperclass();
		// A plain Class means the subclass was declared without a type argument, so there is
		// nothing to capture.
		if (superClass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superClass;
		// Index 0 is T, because TypeCapture declares exactly one type parameter.
		return TypeUtil.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	/**
	 * Builds a typed instance of {@link TypeCapture} from an untyped {@link Type}.
	 */
	public static TypeCapture<?> fromType(Type type) {
		return new TypeCapture<Object>(type);
	}

	/**
	 * Builds a typed instance of {@link TypeCapture} from a statically typed {@link Class}.
	 */
	public static <T> TypeCapture<T> fromClass(Class<T> type) {
		return new TypeCapture<T>(type);
	}

	/**
	 * Gets the captured type.
	 */
	public final Type getType() {
		return type;
	}

	/**
	 * Check if the captured type is the same as the type representation
	 *
	 * @param object The object to be compared to the captured type
	 * @return Whether the captured type is the same as the type representation
	 */
	@Override
	public final boolean equals(Object object) {
		return object instanceof TypeCapture && TypeUtil.equalTypes(type, ((TypeCapture<?>) object).type);
	}

	/**
	 * Get the hashCode
	 *
	 * @return The integer representation of the captured type
	 */
	@Override
	public final int hashCode() {
		return this.typeHash;
	}

	/**
	 * Get the string representation of the captured type
	 *
	 * @return The string representation of the captured type
	 */
	@Override
	public final String toString() {
		return TypeUtil.typeToString(type);
	}

	/**
	 * Get the raw type of the captured type. For the type of a class this method returns
	 * the class itself, otherwise the raw type of any parameterization is returned.
	 * 
	 * @return The raw type
	 */
	public final Class<? super T> getRawType() {
		return rawType;
	}

	TypeCapture(Type type) {
		// Unlike the subclass path, this resolves the type before canonicalizing, so both
		// construction routes compare through the same canonical form.
		this.type = TypeUtil.canonicalize(TypeResolver.resolve(type));
		this.rawType = (Class<? super T>) TypeUtil.getRawType(this.type);
		this.typeHash = this.type.hashCode();
	}
}
