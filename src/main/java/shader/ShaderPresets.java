package shader;

import java.util.HashMap;

/**
 * The built-in shader programs (grayscale, brightness) by name, made once and kept until dispose().
 * Also holds the name of the game's font, handed from the Controller to the drawing code.
 */
public final class ShaderPresets {
    public static String fontName;

    private static final HashMap<String, a1.onOIwH9IVU313> cache = new HashMap<String, a1.onOIwH9IVU313>();

    private static final String VERTEX = "attribute vec4 a_position;\n"
            + "attribute vec4 a_color;\n"
            + "attribute vec2 a_texCoord0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = a_color;\n"
            + "  v_texCoords = a_texCoord0;\n"
            + "  gl_Position = u_projTrans * a_position;\n"
            + "}\n";

    private static final String HEADER = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n";

    private static final String GRAYSCALE = HEADER
            + "void main() {\n"
            + "  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "  float g = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  gl_FragColor = vec4(g, g, g, c.a);\n"
            + "}\n";

    private static final String BRIGHTNESS = HEADER
            + "void main() {\n"
            + "  vec4 c = texture2D(u_texture, v_texCoords);\n"
            + "  gl_FragColor = vec4(min(c.rgb + v_color.rgb, vec3(1.0)), c.a * v_color.a);\n"
            + "}\n";

    private ShaderPresets() {
    }

    private static String source(String name) {
        if ("grayscale".equals(name)) {
            return GRAYSCALE;
        }
        if ("brightness".equals(name)) {
            return BRIGHTNESS;
        }
        throw new IllegalArgumentException("no shader preset " + name);
    }

    /** The program made of the default vertex shader and the fragment preset named. */
    public static a1.onOIwH9IVU313 get(String vertexName, String fragmentName) {
        String key = vertexName + "/" + fragmentName;
        a1.onOIwH9IVU313 program = cache.get(key);
        if (program == null) {
            program = new a1.onOIwH9IVU313(VERTEX, source(fragmentName));
            cache.put(key, program);
        }
        return program;
    }

    public static void dispose() {
        for (a1.onOIwH9IVU313 program : cache.values()) {
            program.tOY352();
        }
        cache.clear();
    }
}
