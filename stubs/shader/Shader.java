// Stand-in for libGDX's ShaderProgram as graphics.Slot names it (shader.Shader): keeps its sources and the
// uniforms set on it; nothing is compiled.
package shader;

import java.util.HashMap;

import com.badlogic.gdx.math.Matrix4;

public class Shader {
	protected final String vertexShader, fragmentShader;
	protected final HashMap<String, Object> uniforms = new HashMap<String, Object>();

	public Shader(String vertexShader, String fragmentShader) {
		this.vertexShader = vertexShader;
		this.fragmentShader = fragmentShader;
	}

	public void setUniformf(String name, float value) {
		uniforms.put(name, value);
	}

	public void setUniformi(String name, int value) {
		uniforms.put(name, value);
	}

	public void setUniformMatrix(String name, Matrix4 matrix) {
		uniforms.put(name, new Matrix4(matrix));
	}
}
