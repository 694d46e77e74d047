// Stand-in for libGDX's Mesh as graphics.Slot names it (render.Mesh): keeps the vertices and indices set on it;
// render() draws nothing.
package render;

public class Mesh {
	private float[] vertices = new float[0];
	private short[] indices = new short[0];

	public void setVertices(float[] source, int offset, int count) {
		vertices = java.util.Arrays.copyOfRange(source, offset, offset + count);
	}

	public void setIndices(short[] source, int offset, int count) {
		indices = java.util.Arrays.copyOfRange(source, offset, offset + count);
	}

	public void render(shader.Shader shader, int primitiveType, int offset, int count) {
	}
}
