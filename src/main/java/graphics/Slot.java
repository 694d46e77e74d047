/*
 * Batches textured triangles into CPU-side vertex and index arrays and submits them in one mesh
 * render when flush runs. A flush happens when the texture changes, the next draw would not fit,
 * the scissor changes or premultiplied alpha is toggled. Each of these flushes first so queued
 * geometry is drawn under the old state. The shader uniforms come from projection, transform and
 * the premultiplied-alpha flag.
 */
package graphics;

import com.badlogic.gdx.math.Matrix4;

import core.Gdx;

import shader.Shader;
import render.Mesh;
import render.Texture;

public class Slot {
    private Matrix4 projection;
    /**
     * Together with scissorX, scissorWidth and scissorHeight this is the rectangle applied on each
     * flush; a scissorX of -1 makes flush skip glScissor.
     */
    private int scissorY;
    private int scissorWidth;
    private int scissorHeight;
    private int scissorX;
    /**
     * Counts floats, not vertices; draw treats every 6 floats as one vertex when rebasing indices.
     */
    private int vertexFloatCount;
    private int indexCount;
    private short[] indices;
    private float[] vertices;
    private Matrix4 combined;
    private Matrix4 transform;
    private boolean premultipliedAlpha;
    private Shader shader;
    private Texture texture;
    private Mesh mesh;
    private boolean begun;

    /**
     * Returns early when the value is unchanged, so no needless flush happens. Otherwise it
     * flushes while begun so already queued triangles are drawn with the old u_pma, then re-sends
     * the uniforms.
     */
    public void setPremultipliedAlpha(boolean use) {
        if (this.premultipliedAlpha == use) {
            return;
        }
        if (this.begun) {
            flush();
        }
        this.premultipliedAlpha = use;
        if (this.begun) {
            applyUniforms();
        }
    }

    /**
     * Rebuilds combined as projection times transform before uploading, so the shader always sees
     * the current product of both matrices.
     */
    private void applyUniforms() {
        combined.set(projection).mul(transform);
        shader.setUniformf("u_pma", premultipliedAlpha ? 1 : 0);
        shader.setUniformMatrix("u_projTrans", combined);
        shader.setUniformi("u_texture", 0);
    }

    /**
     * Returns before binding anything when nothing is queued, so a null texture is never touched
     * on an empty batch. Otherwise it uploads only the used prefix of both arrays and renders
     * indexCount indices as triangles.
     */
    public void flush() {
        if (vertexFloatCount == 0) {
            return;
        }
        texture.bind();
        Mesh mesh = this.mesh;
        mesh.setVertices(vertices, 0, vertexFloatCount);
        mesh.setIndices(indices, 0, indexCount);
        // GL_BLEND
        Gdx.gl.glEnable(3042);
        if (scissorX != -1) {
            Gdx.gl.glScissor(scissorX, scissorY, scissorWidth, scissorHeight);
        }
        // GL_TRIANGLES
        mesh.render(shader, 4, 0, indexCount);
        // Resetting both counters lets the next draw fill the arrays from the start again.
        vertexFloatCount = 0;
        indexCount = 0;
    }

    /**
     * Flushes before storing a different rectangle so queued triangles keep the rectangle they
     * were queued under; an identical rectangle costs nothing.
     */
    public void setScissor(int x, int y, int width, int height) {
        if (scissorX == x && scissorY == y && scissorWidth == width && scissorHeight == height) {
            return;
        }
        flush();
        this.scissorX = x;
        this.scissorY = y;
        this.scissorWidth = width;
        this.scissorHeight = height;
    }

    /**
     * Requires begun; appends count floats and indexCount indices, shifting each incoming index by
     * the number of vertices already queued.
     */
    public void draw(Texture texture, float[] spriteVertices, int offset, int count, short[] spriteIndices, int indexOffset, int indexCount) {
        if (!begun) throw new IllegalStateException("begin must be called before draw.");
        int verticesLength = vertices.length;

        // A texture switch always flushes, even when space remains, because one flush binds a
        // single texture; otherwise it flushes only when either array would overflow.
        if (texture != this.texture) {
            flush();
            this.texture = texture;
        } else if (this.indexCount + indexCount > indices.length || vertexFloatCount + count > verticesLength) {
            flush();
        }

        int indexStart = this.indexCount;
        int vertexStart = vertexFloatCount;

        // Example: 60 queued floats mean 10 queued vertices, so an incoming index 0 is stored as
        // 10 and points at the first new vertex.
        int indexBase = vertexStart / 6;
        int indexEnd = indexOffset + indexCount;

        int i = indexOffset;
        int j = indexStart;

        while (i < indexEnd) {
            indices[j++] = (short) (spriteIndices[i++] + indexBase);
        }

        this.indexCount = j;

        System.arraycopy(spriteVertices, offset, vertices, vertexStart, count);
        vertexFloatCount += count;
    }

    /**
     * Sets the scissor to the full width by height area at the origin.
     */
    public void setSize(int width, int height) {
        setScissor(0, 0, width, height);
    }
}
