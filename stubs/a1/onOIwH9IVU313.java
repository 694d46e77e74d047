// Stand-in for libGDX's ShaderProgram under its scrambled name a1.onOIwH9IVU313: a shader.Shader that can be
// disposed; nothing is compiled.
package a1;

public class onOIwH9IVU313 extends shader.Shader {
	private boolean disposed;

	public onOIwH9IVU313(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
	}

	/** dispose() */
	public void tOY352() {
		disposed = true;
	}
}
