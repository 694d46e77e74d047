// Stand-in for libGDX's ShaderProgram as app.label.FluentWriter names it (gfx.Shader): keeps whether it is in
// use (between begin and end) and the uniforms set on it; nothing is compiled.
package gfx;

public class Shader extends shader.Shader {
	private boolean begun;

	public Shader(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
	}

	public void begin() {
		begun = true;
	}

	public void end() {
		begun = false;
	}

	/** Nothing is batched: there is nothing to flush. */
	public void flush() {
	}

	public void setInt(String name, int value) {
		setUniformi(name, value);
	}

	public void setFloat(String name, float value) {
		setUniformf(name, value);
	}

	public void setMatrix(String name, geom.Matrix value) {
		setUniformMatrix(name, value);
	}

	public void setTransform(String name, geom.Transform value) {
		uniforms.put(name, new com.badlogic.gdx.math.Matrix3(value));
	}

	public void setFloatArray(String name, float[] values, int offset, int length) {
		uniforms.put(name, java.util.Arrays.copyOfRange(values, offset, offset + length));
	}

	public void setVector2Array(String name, float[] values, int offset, int length) {
		setFloatArray(name, values, offset, length);
	}

	public void setVector3Array(String name, float[] values, int offset, int length) {
		setFloatArray(name, values, offset, length);
	}

	public void setVector4Array(String name, float[] values, int offset, int length) {
		setFloatArray(name, values, offset, length);
	}
}
